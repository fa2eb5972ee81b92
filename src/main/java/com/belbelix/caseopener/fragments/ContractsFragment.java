/*
 * Builds a trade-up contract: the user picks a quality, moves exactly ten inventory items of that
 * quality into the contract, and trades them for one result item. fullInventory is read from the
 * database, and a filtered copy fills the inventory grid. Taps move items between that grid and
 * the contract grid, and the trade button is enabled only while the contract holds ten. When
 * GunUtils returns a result, tradeUp deletes the ten items, stores the result, reloads
 * fullInventory and shows the result in the confirm panel. Switching quality clears the contract
 * and refills the inventory grid from fullInventory.
 */
package com.belbelix.caseopener.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.adapters.RecyclerQualityAdapter;
import com.belbelix.caseopener.adapters.SimpleInventoryAdapter;
import com.belbelix.caseopener.database.DBHelper;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.Inventory;
import com.belbelix.caseopener.utils.GunUtils;
import com.belbelix.caseopener.views.ConfirmPanel;

import java.util.ArrayList;
import java.util.List;

public class ContractsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The trade button turns on when the contract reaches this count, and the inventory grid
     * refuses more items after that.
     */
    private static final int COUNT_ITEMS_IN_CONTRACT = 10;
    private RecyclerQualityAdapter qualityAdapter;
    private RecyclerView qualityList;

    private SimpleInventoryAdapter inventoryAdapter;
    private SimpleInventoryAdapter contractAdapter;
    private GridView inventoryGrid;
    private GridView contractGrid;
    /**
     * Every item eligible for contracts, across all qualities; the grids hold filtered copies, so
     * moving items between them never changes this list.
     */
    private List<Inventory> fullInventory;

    /**
     * Initial quality; its ordinal is also the row first selected in the quality list.
     */
    private GunQuality curQuality = GunQuality.DARK_BLUE;
    private TextView buttonTradeUp;
    private MediaPlayer openGunSound;
    public static final int SHOW_ADS_EDGE = 2;
    private ConfirmPanel confirmPanel;

    /**
     * Static, so the count of confirmed trades carries over to new instances of this fragment.
     */
    public static int openCounter = 0;

    /**
     * Returns a new list in source order with only items of the given quality; no match gives an
     * empty list.
     */
    private List<Inventory> filter(List<Inventory> src, GunQuality quality) {
        List<Inventory> dst = new ArrayList<>();
        for (Inventory inventory : src) {
            if (inventory.type.quality == quality) {
                dst.add(inventory);
            }
        }
        return dst;
    }

    private void setButtonState(TextView button, boolean enabled) {
        if (enabled) {
            button.getBackground().setColorFilter(null);
            button.setEnabled(true);
            button.setTextColor(getResources().getColor(R.color.main_text_color));
        } else {
            button.setEnabled(false);
            // The disabled look multiplies the background by gray so its shape stays visible; the
            // enabled branch clears that filter.
            button.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
            button.setTextColor(Color.GRAY);
        }
    }

    private void tradeUp() {
        List<Inventory> listGuns = contractAdapter.getGuns();
        Inventory result = GunUtils.tradeUp(listGuns);
        // A null result leaves everything untouched: the contract keeps its items and the button
        // keeps its state.
        if (result != null) {
            openGunSound.start();
            DBHelper.deleteInventories(listGuns);
            DBHelper.getWrite().put(result);
            contractAdapter.clear();
            InventoryFragment.isUpdate = true;
            confirmPanel.inject(result);
            confirmPanel.setVisibility(View.VISIBLE);
            setButtonState(buttonTradeUp, false);

            // Reloaded because the inputs are gone and the result may itself qualify; only the
            // current quality is shown, so a result of another quality appears after switching to
            // it.
            fullInventory = DBHelper.getInventoriesForContracts();
            inventoryAdapter.clear();
            inventoryAdapter.addAll(filter(fullInventory, curQuality));    // refresh inventory list
            getParent().incrementAchieve(R.string.achievement_hope_it_is_worth_it, 1);
            getParent().incrementAchieve(R.string.achievement_collector, 1);
            getParent().incrementAchieve(R.string.achievement_impressing, 1);
            // achievements for specific guns
            switch (result.getType().id.intValue()) {
                case 513: {
                    getParent().unlockAchieve(R.string.achievement_solid_as_a_rock);
                    break;
                }
                case 588: {
                    getParent().unlockAchieve(R.string.achievement_may_i_see_your_dragon);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_trade_up:
                tradeUp();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_contracts, container, false);
    }

    @Override
    public void onDestroyView() {
        qualityAdapter.release();
        openGunSound.release();
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        confirmPanel = (ConfirmPanel) view.findViewById(R.id.confirm_panel);
        confirmPanel.setConfirmListener(new ConfirmPanel.OnConfirmListener() {
            @Override
            public void onConfirm() {
                confirmPanel.setVisibility(View.GONE);
                // Every second confirmation shows an interstitial and resets the counter to 0,
                // e.g. confirms 1 and 2 give one ad at 2, then the next two count as 1 and 2
                // again.
                openCounter++;
                if (openCounter % SHOW_ADS_EDGE == 0) {
                    getParent().showInterstitial();
                    openCounter = 0;
                }
            }
        });

        qualityList = (RecyclerView) view.findViewById(R.id.quality_list);
        inventoryGrid = (GridView) view.findViewById(R.id.inventory_grid);
        contractGrid = (GridView) view.findViewById(R.id.contract_grid);

        buttonTradeUp = (TextView) view.findViewById(R.id.button_trade_up);
        setButtonState(buttonTradeUp, false);
        buttonTradeUp.setOnClickListener(this);

        fullInventory = DBHelper.getInventoriesForContracts();
        // Row positions index GunQuality.values(), so the list's rows must follow the enum's
        // declaration order.
        qualityAdapter = new RecyclerQualityAdapter(curQuality.ordinal());
        qualityAdapter.setOnItemClickListener(new RecyclerQualityAdapter.OnItemClickListener() {
            @Override
            public void onClicked(int position) {
                setButtonState(buttonTradeUp, false);
                // Items are not handed back from the contract, because the refill below comes from
                // fullInventory, which still holds them.
                contractAdapter.clear();
                curQuality = GunQuality.values()[position];
                qualityAdapter.setSelectedItem(position);  // update graphic
                inventoryAdapter.clear();
                inventoryAdapter.addAll(filter(fullInventory, curQuality));    // show necessary category
            }
        });
        qualityList.setLayoutManager(new LinearLayoutManager(getActivity()));

        qualityList.setAdapter(qualityAdapter);

        inventoryAdapter = new SimpleInventoryAdapter(getActivity(), filter(fullInventory, curQuality));
        inventoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Once ten items are in, further taps are ignored; the count grows by one per tap,
                // so it never passes ten.
                if (contractAdapter.getCount() != COUNT_ITEMS_IN_CONTRACT) {
                    Inventory inv = inventoryAdapter.getItem(position);
                    inventoryAdapter.remove(inv);
                    contractAdapter.add(inv);
                    if (contractAdapter.getCount() == COUNT_ITEMS_IN_CONTRACT) {
                        setButtonState(buttonTradeUp, true);
                    }
                }
            }
        });
        inventoryGrid.setAdapter(inventoryAdapter);

        contractAdapter = new SimpleInventoryAdapter(getActivity(), new ArrayList<Inventory>());
        contractGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any removal drops the contract below ten, so the button is disabled first.
                setButtonState(buttonTradeUp, false);
                Inventory inv = contractAdapter.getItem(position);
                contractAdapter.remove(inv);
                inventoryAdapter.add(inv);
            }
        });
        contractGrid.setAdapter(contractAdapter);

        // Created last; onDestroyView releases it together with the quality adapter.
        openGunSound = MediaPlayer.create(getActivity(), R.raw.open_gun);
    }
}
