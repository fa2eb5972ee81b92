/*
 * Lists every stored case in three grids, one per case type, and opens the detail screen for a
 * tapped case. onViewCreated reads the whole Case table once and hands it to initCases three
 * times. Each call filters by type, and either hides the title and grid when nothing matches or
 * builds a five-column CasesAdapter. That adapter's click listener swaps the root frame for a
 * DetailCaseFragment carrying the case id. The adapters are kept in fields so onDestroyView can
 * drop their listeners.
 */
package com.belbelix.caseopener.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.caseopener.R;
import com.belbelix.caseopener.database.CasesSQLiteHelper;
import com.belbelix.caseopener.model.Case;
import com.belbelix.caseopener.model.CaseType;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nl.qbusict.cupboard.CupboardFactory;

public class CasesFragment extends BaseFragment {
	private RecyclerView gridCases;
	private RecyclerView gridSouvenirs;
	private RecyclerView gridSpecial;
	/**
	 * Each adapter field is null when its category has no cases (see initCases).
	 */
	private CasesAdapter casesAdapter;
	private CasesAdapter souvenirsAdapter;
	private CasesAdapter specialAdapter;
	
	/**
	 * Keeps source order and compares enum identity; an empty source or no match gives an empty
	 * list, never null.
	 */
	private List<Case> filter(List<Case> src, CaseType type) {
		List<Case> dst = new ArrayList<>();
		for (Case aCase : src) {
			if (aCase.type == type) {
				dst.add(aCase);
			}
		}
		return dst;
	}
	
	private CasesAdapter initCases(List<Case> cases, RecyclerView list, View title, CaseType type) {
		CasesAdapter adapter;
		// Reassigning the parameter only replaces the local reference, so the caller's full list
		// stays intact for the next category.
		cases = filter(cases, type);
		if (cases.isEmpty()) {
			title.setVisibility(View.GONE);
			list.setVisibility(View.GONE);
			// Returning null here is why onDestroyView checks each adapter before releasing it.
			adapter = null;
		} else {
			adapter = new CasesAdapter(cases);
			adapter.setListener(new CasesAdapter.OnCaseClickListener() {
				@Override
				public void onClick(int position, View view, Case item) {
					// item.id is the key DetailCaseFragment later loads the case by.
					getFragmentManager().beginTransaction()
							.replace(R.id.root_frame, DetailCaseFragment.newInstance(item.id))
				            .commit();
				}
			});
			list.setLayoutManager(new GridLayoutManager(getActivity(), 5));
			list.setAdapter(adapter);
		}
		return adapter;
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_cases, container, false);
	}
	
	@Override
	public void onDestroyView() {
		if (casesAdapter != null) {
			casesAdapter.release();
		}
		if (souvenirsAdapter != null) {
			souvenirsAdapter.release();
		}
		if (specialAdapter != null) {
			specialAdapter.release();
		}
		super.onDestroyView();
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		final View titleCases = view.findViewById(R.id.title_cases);
		View titleSouvenirs = view.findViewById(R.id.title_souvenirs);
		View titleSpecial = view.findViewById(R.id.title_special);
		
		gridCases = (RecyclerView) view.findViewById(R.id.grid_cases);
		gridSouvenirs = (RecyclerView) view.findViewById(R.id.grid_souvenirs);
		gridSpecial = (RecyclerView) view.findViewById(R.id.grid_special);
		
		
		// The full table is read once and shared by the three filters below.
		List<Case> cases = CupboardFactory.cupboard().withDatabase(CasesSQLiteHelper.getInstance().getReadableDatabase()).query(Case.class).list();
		
		casesAdapter = initCases(cases, gridCases, titleCases, CaseType.CASES);
		souvenirsAdapter = initCases(cases, gridSouvenirs, titleSouvenirs, CaseType.SOUVENIRS);
		specialAdapter = initCases(cases, gridSpecial, titleSpecial, CaseType.SPECIAL);
	}
	
	/**
	 * The listener is the adapter's only link back to the fragment, since the anonymous listener
	 * captures it.
	 */
	private static class CasesAdapter extends RecyclerView.Adapter<CasesAdapter.Holder> {
		private List<Case> cases;
		private OnCaseClickListener listener;
		
		public CasesAdapter(List<Case> cases) {
			this.cases = cases;
		}
		
		@Override
		public int getItemCount() {
			return cases.size();
		}
		
		@Override
		public void onBindViewHolder(Holder holder, int position) {
			holder.inject(cases.get(position));
		}
		
		@Override
		public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_case_item, parent, false));
		}
		
		/**
		 * After this the null check in Holder.onClick ignores further taps, and the adapter no
		 * longer references the fragment.
		 */
		public void release() {
			listener = null;
		}
		
		public void setListener(OnCaseClickListener listener) {
			this.listener = listener;
		}
		
		public interface OnCaseClickListener {
			void onClick(int position, View view, Case item);
		}
		
		/**
		 * A non-static inner class, so it reads the adapter's cases and listener directly.
		 */
		public class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
			ImageView image;
			TextView title;
			
			Holder(View itemView) {
				super(itemView);
				image = (ImageView) itemView.findViewById(R.id.image);
				title = (TextView) itemView.findViewById(R.id.text);
			}
			
			void inject(Case aCase) {
				// Icons are loaded from the app's bundled assets under cases/, named by the case's
				// icon field.
				Picasso.with(itemView.getContext()).load("file:///android_asset/cases/" + aCase.icon).into(image);
				title.setText(aCase.name);
				itemView.setOnClickListener(this);
			}
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					// getAdapterPosition gives the holder's current place in cases, not
					// necessarily the one it was bound at.
					Case aCase = cases.get(getAdapterPosition());
					listener.onClick(getAdapterPosition(), v, aCase);
				}
			}
		}
	}
}
