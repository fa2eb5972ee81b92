/*
 * Shows one case, its possible drops and a horizontal roulette row, and runs the open-then-confirm
 * cycle. onViewCreated loads the case by the id stored by newInstance, fills the drop grid one
 * item at a time and builds the first roulette row. Each tap on the main button calls openCase or
 * confirm, depending on curState. openCase charges the price and scrolls the row, then stopScroll
 * saves the item at the stop index and switches to the confirm state. confirm may show an ad,
 * rebuilds the row and returns to the open state. Tapping the case image goes back to the case
 * list.
 */
package com.belbelix.caseopener.fragments;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.adapters.RecycleInventoryAdapter;
import com.belbelix.caseopener.adapters.RecyclerGunsAdapter;
import com.belbelix.caseopener.database.CasesSQLiteHelper;
import com.belbelix.caseopener.database.DBHelper;
import com.belbelix.caseopener.model.Case;
import com.belbelix.caseopener.model.CaseType;
import com.belbelix.caseopener.model.GunQuality;
import com.belbelix.caseopener.model.GunType;
import com.belbelix.caseopener.model.Inventory;
import com.belbelix.caseopener.utils.GunUtils;
import com.belbelix.caseopener.views.ConfirmPanel;
import com.belbelix.caseopener.views.recyclerview.CustomLinearLayoutManager;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import nl.qbusict.cupboard.CupboardFactory;

public class DetailCaseFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Length requested for each generated roulette row; the scroll target and the stop index are
	 * both derived from it.
	 */
	private static final int NUM_GUNS_IN_ROW = 30;
	private static final String KEY_CASE_ID = "KEY_CASE_ID";
	/**
	 * curState holds one of these two values and decides what the main button does.
	 */
	private static final int STATE_OPEN_CASE = 1;
	private static final int STATE_CONFIRM = 2;
	private View buttonPanel;
	private View roulettePanel;
	private TextView mainButton;
	private ConfirmPanel confirmPanel;
	private ImageView keyImage;
	private ImageView caseImage;
	private TextView keyName;
	private TextView caseName;
	private RecyclerView rowGuns;
	private RecyclerView gridGuns;

	private Case aCase;
	private List<GunType> guns;
	private List<Inventory> generatedRow;

	private RecycleInventoryAdapter rowAdapter;
	private RecyclerGunsAdapter gunsAdapter;
	private MediaPlayer scrollSound;
	private MediaPlayer openGunSound;

	/**
	 * Set when a spin starts; used only to log how long the spin took.
	 */
	long startTime;
	private static final int OPEN_TIME = 10000;
	private int curState = STATE_OPEN_CASE;
	private Inventory curGun;
	public static final int SHOW_ADS_EDGE = 9;

	/**
	 * Static, so the number of confirmed openings carries over between instances of this fragment.
	 */
	public static int openCounter = 0;

	/**
	 * The id goes into the arguments bundle, which the framework keeps when it recreates the
	 * fragment; onViewCreated reads it back.
	 */
	public static DetailCaseFragment newInstance(long id) {
		DetailCaseFragment fragment = new DetailCaseFragment();
		Bundle bundle = new Bundle();
		bundle.putLong(KEY_CASE_ID, id);
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Enabling also switches the text to the confirm label; disabling keeps the current text and
	 * only grays the button.
	 */
	private void setEnable(boolean isEnable) {
		if (isEnable) {
			mainButton.getBackground().setColorFilter(null);
			mainButton.setEnabled(true);
			mainButton.setText(R.string.button_confirm);
			mainButton.setTextColor(getResources().getColor(R.color.main_text_color));
		} else {
			mainButton.setEnabled(false);
			mainButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
			mainButton.setTextColor(Color.GRAY);
		}
	}

	/**
	 * Runs once per spin when scrolling stops; stopPosition indexes generatedRow.
	 */
	private void stopScroll(int stopPosition) {
		openGunSound.start();
		long endTime = System.currentTimeMillis() - startTime;
		Log.e(TAG, "openCase time " + endTime);
		Inventory gun = generatedRow.get(stopPosition);
		// A yellow entry, like the one added in onViewCreated, is swapped for a knife picked
		// uniformly from the case's knife ids with a time-seeded Random.
		if (gun.getType().quality == GunQuality.YELLOW) {
			// a special item is replaced by a random knife of this case
			Random r = new Random(System.currentTimeMillis());
			gun = GunUtils.generateInventory(DBHelper.getRead().query(GunType.class).byId(aCase.knife[r.nextInt(aCase.knife.length)]).get(), r);
			getParent().unlockAchieve(R.string.achievement_first_blood);
			getParent().incrementAchieve(R.string.achievement_assassin, 1);
			getParent().incrementAchieve(R.string.achievement_fanatic, 1);
		}
		// achievements for specific guns
		switch (gun.getType().id.intValue()) {
			case 513: {
				getParent().unlockAchieve(R.string.achievement_solid_as_a_rock);
				break;
			}
			case 588: {
				getParent().unlockAchieve(R.string.achievement_may_i_see_your_dragon);
				break;
			}
		}
		curGun = gun;
		InventoryFragment.isUpdate = true;
		// The drop is stored as soon as the spin ends, before the user confirms.
		DBHelper.getWrite().put(curGun);
		setEnable(true);
		// From here the main button calls confirm instead of openCase.
		curState = STATE_CONFIRM;
		gridGuns.setVisibility(View.INVISIBLE);
		confirmPanel.inject(gun);
		confirmPanel.setVisibility(View.VISIBLE);
		getParent().incrementAchieve(R.string.achievement_welcome, 1);
		getParent().incrementAchieve(R.string.achievement_keep_trying, 1);
		getParent().incrementAchieve(R.string.achievement_enthusiasist, 1);
		getParent().incrementAchieve(R.string.achievement_road_to_global, 1);
		getParent().incrementAchieve(R.string.achievement_mvp, 1);
	}

	/**
	 * curGun is set by stopScroll, so confirm only makes sense in STATE_CONFIRM.
	 */
	public void confirm() {
		openCounter++;
		GunQuality quality = curGun.getType().quality;
		boolean isRare = (quality == GunQuality.YELLOW || quality == GunQuality.RED || quality == GunQuality.PINK);
		// Every ninth confirmation shows an ad, and so does any yellow, red or pink drop. After a
		// rare drop the counter becomes 9 / 2 = 4 in integer division, so the next scheduled ad
		// comes five ordinary confirms later. After a scheduled ad the counter restarts at 0.
		if ((openCounter % SHOW_ADS_EDGE == 0) || isRare) {
			getParent().showInterstitial();
			if (isRare) {
				openCounter = SHOW_ADS_EDGE / 2;
			} else {
				openCounter = 0;
			}
		}

		roulettePanel.setVisibility(View.INVISIBLE);
		// A fresh random row for the next spin; the old adapter is released before it is replaced.
		generatedRow = GunUtils.generateGunsRow(guns, NUM_GUNS_IN_ROW, aCase);
		rowAdapter.release();
		// The item count is twice the row length, which leaves room for the scroll target 55 when
		// the row holds 30 items (count 60).
		rowAdapter = new RecycleInventoryAdapter(generatedRow, generatedRow.size() * 2, R.layout.layout_gun_item);
		rowGuns.setAdapter(rowAdapter);
		buttonPanel.setVisibility(View.VISIBLE);
		confirmPanel.setVisibility(View.INVISIBLE);
		gridGuns.setVisibility(View.VISIBLE);
		String priceString = String.format("%.2f%n", aCase.price);
		mainButton.setText(getString(R.string.button_open_case, priceString));
		curState = STATE_OPEN_CASE;
		curGun = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_review: {
				switch (curState) {
					case STATE_OPEN_CASE: {
						openCase();
						break;
					}
					case STATE_CONFIRM: {
						confirm();
						break;
					}
				}
				break;
			}
			case R.id.case_image: {
				// Goes back to the case list by replacing the root frame with a new CasesFragment.
				getFragmentManager().beginTransaction().replace(R.id.root_frame, new CasesFragment()).commit();
				break;
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_detail_case, container, false);
	}

	@Override
	public void onDestroyView() {
		// Views and adapters are nulled here as well; pending grid runnables check gunsAdapter for
		// null, so any that fire later do nothing.
		scrollSound.release();
		openGunSound.release();
		rowAdapter.release();
		gunsAdapter.release();

		caseImage.setOnClickListener(null);
		mainButton.setOnClickListener(null);
		buttonPanel = null;
		roulettePanel = null;
		mainButton = null;
		confirmPanel = null;
		keyImage = null;
		caseImage = null;
		rowGuns = null;
		gridGuns = null;
		rowAdapter = null;
		gunsAdapter = null;
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		buttonPanel = view.findViewById(R.id.button_panel);
		roulettePanel = view.findViewById(R.id.roulette_panel);
		confirmPanel = (ConfirmPanel) view.findViewById(R.id.confirm_panel);
		mainButton = (TextView) view.findViewById(R.id.button_review);

		keyImage = (ImageView) view.findViewById(R.id.key_image);
		caseImage = (ImageView) view.findViewById(R.id.case_image);
		keyName = (TextView) view.findViewById(R.id.key_name);
		caseName = (TextView) view.findViewById(R.id.case_name);
		rowGuns = (RecyclerView) view.findViewById(R.id.row_guns);
		gridGuns = (RecyclerView) view.findViewById(R.id.grid_guns);

		// The arguments are set by newInstance; an instance built with the plain constructor would
		// have none here.
		long caseId = getArguments().getLong(KEY_CASE_ID);

		aCase = CupboardFactory.cupboard().withDatabase(CasesSQLiteHelper.getInstance().getReadableDatabase())
				.get(Case.class, caseId);

		keyName.setText(getString(R.string.simulated_key, aCase.name));
		caseName.setText(getString(R.string.simulated_case, aCase.name));
		Picasso.with(getActivity()).load("file:///android_asset/cases/" + aCase.icon).into(caseImage);
		String priceString = String.format("%.2f%n", aCase.price);
		mainButton.setText(getString(R.string.button_open_case, priceString));

		gunsAdapter = new RecyclerGunsAdapter(new ArrayList<GunType>());
		gridGuns.setLayoutManager(new GridLayoutManager(getActivity(), 5));
		gridGuns.setAdapter(gunsAdapter);
		guns = DBHelper.getGunTypesBy(aCase, true);
		// Only regular cases get the extra yellow entry with a null id and the special-item label;
		// stopScroll swaps it for one of the case's knives.
		if (aCase.type == CaseType.CASES) {
			guns.add(new GunType(null, getString(R.string.special_item), "rare.png", GunQuality.YELLOW, 0));
		}
		// Drops appear one by one, item i after i * 50 ms, e.g. 20 items finish at 950 ms; each
		// runnable reads guns at run time.
		for (int i = 0; i < guns.size(); i++) {
			final int position = i;
			gridGuns.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (gunsAdapter != null) {
						gunsAdapter.addGun(guns.get(position));
					}
				}
			}, i * 50);
		}

		rowGuns.setClickable(false);
		final CustomLinearLayoutManager layoutManager = new CustomLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		rowGuns.setLayoutManager(layoutManager);

		// The first row is built up front so the strip is filled before any spin.
		generatedRow = GunUtils.generateGunsRow(guns, NUM_GUNS_IN_ROW, aCase);

		rowAdapter = new RecycleInventoryAdapter(generatedRow, generatedRow.size() * 2, R.layout.layout_gun_item);
		rowGuns.setAdapter(rowAdapter);
		caseImage.setOnClickListener(this);
		mainButton.setOnClickListener(this);

		scrollSound = MediaPlayer.create(getActivity(), R.raw.roll);
		openGunSound = MediaPlayer.create(getActivity(), R.raw.open_gun);
	}

	/**
	 * Does nothing if checkMoney rejects the price; otherwise it charges the price and disables
	 * the main button so it cannot be tapped mid-spin.
	 */
	public void openCase() {
		if (getParent().checkMoney(aCase.price)) {
			getParent().addMoney(-1 * aCase.price);
			scrollSound.start();
			startTime = System.currentTimeMillis();
			setEnable(false);
			roulettePanel.setVisibility(View.VISIBLE);
			buttonPanel.setVisibility(View.INVISIBLE);
			// Target position is 30 * 2 - 5 = 55.
			rowGuns.smoothScrollToPosition(NUM_GUNS_IN_ROW * 2 - 5);
			rowGuns.addOnScrollListener(new RecyclerView.OnScrollListener() {
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					if (newState == RecyclerView.SCROLL_STATE_IDLE) {
						// The listener is cleared at the first idle state so stopScroll runs once
						// per spin; each openCase adds a new listener.
						rowGuns.clearOnScrollListeners();
						// Maps the target back into generatedRow: with a 30-item row, 55 - 30 - 1
						// = 24.
						stopScroll(NUM_GUNS_IN_ROW * 2 - 5 - generatedRow.size() - 1);
					}
				}
			});
		}
	}
}
