/*
 * Shows the saved inventory in a five-column grid, with a top panel describing the selected item,
 * and lets the user sell that item. Items are read from the database, rebuilt and ordered by
 * GunUtils.sortInventory, then handed to RecycleInventoryAdapter. Grid clicks and selling both
 * fill the panel through showInfo. The static isUpdate flag marks the list as stale, and
 * updateInventory reloads only while it is set, clearing it afterwards. Selling asks for
 * confirmation, credits the host via getParent(), updates achievement progress, deletes the row
 * and reloads.
 */
package com.belbelix.caseopener.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.adapters.RecycleInventoryAdapter;
import com.belbelix.caseopener.database.DBHelper;
import com.belbelix.caseopener.database.Preferences;
import com.belbelix.caseopener.model.Inventory;
import com.belbelix.caseopener.utils.GunUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class InventoryFragment extends BaseFragment implements View.OnClickListener, RecycleInventoryAdapter.OnItemClickListener {

    /**
     * Shared stale marker: any code can set it so that the next updateInventory call reloads from
     * the database. It starts true and is set to true again for each new view.
     */
    public static boolean isUpdate = true;

    private TextView gunState;
    private TextView gunName;
    private TextView buttonSell;
    private ImageView gunImage;

    private View topPanel;
    private View infoView;

    private RecyclerView gridGuns;
    private RecycleInventoryAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inventory, container, false);
    }

    @Override
    public void onDestroyView() {
        // Releases the adapter created in onViewCreated before the view is torn down.
        adapter.release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        topPanel = view.findViewById(R.id.top_panel);
        infoView = view.findViewById(R.id.default_message);

        gunImage = (ImageView) view.findViewById(R.id.gun_image);
        gunState = (TextView) view.findViewById(R.id.gun_state);
        gunName = (TextView) view.findViewById(R.id.gun_name);
        buttonSell = (TextView) view.findViewById(R.id.button_sell);

        adapter = new RecycleInventoryAdapter(new ArrayList<Inventory>());
        adapter.setOnItemClickListener(this);

        gridGuns = (RecyclerView) view.findViewById(R.id.grid_guns);
        gridGuns.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        gridGuns.setAdapter(adapter);

        // Forces a reload, because a new view starts with an empty adapter even if an earlier view
        // already cleared the flag.
        isUpdate = true;
        updateInventory();

        buttonSell.setOnClickListener(this);
    }

    /**
     * Reloads only while isUpdate is set. An empty result hides the top panel and shows the
     * default message; otherwise the first item is shown and selected. Clearing the flag at the
     * end means repeated calls do nothing until the data is marked stale again.
     */
    public void updateInventory() {
        if (isUpdate) {
            List<Inventory> inventories = GunUtils.sortInventory(DBHelper.getRead().query(Inventory.class).list());

            adapter.updateInventory(inventories);

            if (adapter.getItemCount() == 0) {
                topPanel.setVisibility(View.INVISIBLE);
                infoView.setVisibility(View.VISIBLE);
            } else {
                showInfo(0);
                adapter.setSelectedPosition(0);
                topPanel.setVisibility(View.VISIBLE);
                infoView.setVisibility(View.INVISIBLE);
            }

            isUpdate = false;
        }
    }

    @Override
    public void onClicked(int position) {
        showInfo(position);
    }

    private void showInfo(int position) {
        // Reads inventory.type directly rather than calling getType(). This works because
        // sortInventory has already called init on every item the adapter holds.
        final Inventory inventory = adapter.getItem(position);

        Picasso.with(getActivity()).load("file:///android_asset/guns/" + inventory.type.image).into(gunImage);

        // StatTrack items get the localised StatTrack label and a space in front of the wear name.
        String stateLabel = inventory.isStatTrack ? getString(R.string.is_stat_track) + " " : "";
        gunState.setText(stateLabel + getString(inventory.state.name));

        gunName.setText(inventory.type.name);

        // The price is formatted with two decimals before it is placed into the sell button's
        // string resource.
        String money = String.format("%.2f%n", inventory.price);
        buttonSell.setText(getString(R.string.button_sell, money));
    }

    private void showSellDialog() {
        // Nothing happens when the adapter has no selection, so the dialog only opens for an
        // existing item.
        final Inventory selected = adapter.getSelectedItem();

        if (selected != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.dialog_sell_title)
                    .setMessage(getString(R.string.dialog_sell_description, selected.getType().name))
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // The position is captured before the reload, because updateInventory
                            // selects item 0 again.
                            int selectedPosition = adapter.getSelectedPosition();

                            getParent().addMoney(selected.price);

                            float onlySellMoney = Preferences.getOnlySellMoney();
                            // Only whole units crossed by this sale count toward achievements: a
                            // running total of 3.8 plus a sale of 0.5 reaches 4.3 and counts 1.
                            // The next 0.5 sale, to 4.8, then counts 0.
                            int money = (int) Preferences.incrementGetOnlySellMoney(selected.price) - (int) onlySellMoney;
                            if (money > 0) {
                                getParent().incrementAchieve(R.string.achievement_newbie, money);
                                getParent().incrementAchieve(R.string.achievement_expirienced, money);
                                getParent().incrementAchieve(R.string.achievement_dealer, money);
                                getParent().incrementAchieve(R.string.achievement_lord_of_war, money);
                            }

                            // The row is deleted before isUpdate is set, so the reload no longer
                            // includes the sold item.
                            DBHelper.getWrite().delete(selected);

                            isUpdate = true;
                            updateInventory();

                            // After the reload the selection sits at 0. For any other old
                            // position, the item just before it is reselected: selling at position
                            // 3 leaves position 2 selected. Selling at position 0 keeps slot 0,
                            // which now holds the next item.
                            if (selectedPosition != 0) {
                                adapter.setSelectedPosition(selectedPosition - 1);
                                showInfo(selectedPosition - 1);
                            }

                        }
                    }).show();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the sell button is wired to this listener.
        switch (v.getId()) {
            case R.id.button_sell:
                showSellDialog();
                break;
        }
    }
}
