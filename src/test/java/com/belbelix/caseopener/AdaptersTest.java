/*
 * Tests the list adapters, the gap decoration and the confirm panel on their own, outside the
 * activity. Items are built from seeded gun types with AppTest.item(id, statTrack) and are not
 * stored. Each adapter is placed in a bare RecyclerView from list(), so rows can be read with
 * title() and tapped through AppTest.item(list, position). Every listener appends to the shared
 * clicks list, which the assertions compare with what was expected.
 */
package com.belbelix.caseopener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belbelix.caseopener.adapters.RecycleInventoryAdapter;
import com.belbelix.caseopener.adapters.RecyclerGunsAdapter;
import com.belbelix.caseopener.adapters.RecyclerQualityAdapter;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;
import com.belbelix.caseopener.views.ConfirmPanel;
import com.belbelix.caseopener.views.SpacesItemDecoration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdaptersTest extends AppTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private final List<Integer> clicks = new ArrayList<>();

    /**
     * Builds a RecyclerView with no parent and a LinearLayoutManager, so its rows can be read and
     * clicked.
     */
    private RecyclerView list(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context, null);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Text of the R.id.text view in the row at position.
     */
    private static String title(RecyclerView list, int position) {
        return ((TextView) item(list, position).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void inventoryAdapterWrapsAroundAndKeepsOneSelection() {
        List<Inventory> guns = new ArrayList<>(Arrays.asList(item(700, false), item(701, false), item(702, false)));
        // Three items shown over seven rows.
        RecycleInventoryAdapter adapter = new RecycleInventoryAdapter(guns, 7, R.layout.layout_gun_item);
        adapter.setOnItemClickListener(new RecycleInventoryAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int i) {
                clicks.add(i);
            }
        });
        RecyclerView list = list(adapter);
        // Row 6 shows item 6 % 3 = 0, gun 700, and row 5 shows 5 % 3 = 2, the same item as row 2.
        assertEquals("Pistol\nAlpha", title(list, 6));
        assertEquals(title(list, 2), title(list, 5));

        Inventory second = guns.get(1);
        item(list, 1).performClick();
        // A second tap on the row that is already selected reports nothing, so clicks holds
        // position 1 only once.
        item(list, 1).performClick();
        assertEquals(Arrays.asList(1), clicks);
        assertSame(second, adapter.getSelectedItem());

        // Row 5 lies past the three items, so remove returns null. Removing position 0 leaves two
        // items, and the selected object stays selected.
        assertNull(adapter.remove(5));
        adapter.remove(0);
        // After a removal the count is the number of items left, not the seven rows asked for at
        // the start.
        assertEquals(2, adapter.getItemCount());
        assertSame(second, adapter.getSelectedItem());

        // A row past the list size selects the item it shows; a new list drops the selection.
        adapter.updateInventory(Arrays.asList(item(700, false), second, item(702, false)), 6);
        // With three items over six rows, row 4 shows 4 % 3 = 1, which is the second item, so that
        // item is selected.
        item(list, 4).performClick();
        assertSame(second, adapter.getSelectedItem());
        // A new list given without a row count drops the selection.
        adapter.updateInventory(Arrays.asList(second));
        assertNull(adapter.getSelectedItem());

        RecycleInventoryAdapter empty = new RecycleInventoryAdapter(new ArrayList<Inventory>());
        // An empty list stays at 0 rows even when five are asked for.
        empty.updateInventory(new ArrayList<Inventory>(), 5);
        assertEquals(0, empty.getItemCount());
    }

    @Test
    public void gunsAdapterWrapsAroundUntilTheListChanges() {
        List<GunType> guns = new ArrayList<>(Arrays.asList(item(700, false).type, item(701, false).type));
        // Two gun types over five rows: row 3 shows 3 % 2 = 1, gun 701. After addGun the count is
        // three, the list's size, so the wrap no longer applies.
        RecyclerGunsAdapter adapter = new RecyclerGunsAdapter(guns, 5);
        RecyclerView list = list(adapter);
        assertEquals("SMG\nAlpha", title(list, 3));
        adapter.addGun(item(702, false).type);
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void qualityAdapterListsWhiteToPinkAndReportsOnlyNewSelections() {
        // Starts with quality 2 selected, so tapping row 2 reports nothing and only the tap on row
        // 4 reaches the listener.
        RecyclerQualityAdapter adapter = new RecyclerQualityAdapter(2);
        adapter.setOnItemClickListener(new RecyclerQualityAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int i) {
                clicks.add(i);
            }
        });
        RecyclerView list = list(adapter);
        // Five qualities are listed.
        assertEquals(5, adapter.getItemCount());
        item(list, 2).performClick();
        item(list, 4).performClick();
        assertEquals(Arrays.asList(4), clicks);
        assertEquals(4, adapter.getSelectedItem());
    }

    @Test
    public void spacesItemDecorationGivesHalfTheGapOnEverySide() {
        Rect offsets = new Rect();
        // Each side gets half the gap in integer division: 5 / 2 = 2 for left and right, 8 / 2 = 4
        // for top and bottom.
        new SpacesItemDecoration(5, 8).getItemOffsets(offsets, null, null, null);
        assertEquals(new Rect(2, 4, 2, 4), offsets);
    }

    @Test
    public void confirmPanelShowsTheItemAndItsButtonOnlyWithAListener() {
        ConfirmPanel panel = new ConfirmPanel(context);
        // A StatTrack item of gun 705: the state line puts StatTrack before the state, and the
        // name joins the gun and its skin with " | ".
        panel.inject(item(705, true));
        assertEquals("StatTrack Factory New", ((TextView) panel.findViewById(R.id.gun_state)).getText().toString());
        assertEquals("Carbine | Alpha", ((TextView) panel.findViewById(R.id.gun_name)).getText().toString());
        // With no listener the confirm button is GONE.
        panel.setConfirmListener(null);
        assertEquals(View.GONE, panel.findViewById(R.id.button_confirm).getVisibility());
        panel.setConfirmListener(new ConfirmPanel.OnConfirmListener() {
            @Override
            public void onConfirm() {
                clicks.add(0);
            }
        });
        // Once a listener is set, a tap on the button calls onConfirm once.
        panel.findViewById(R.id.button_confirm).performClick();
        assertEquals(Arrays.asList(0), clicks);
    }
}
