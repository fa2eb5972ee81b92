package com.belbelix.caseopener.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belbelix.caseopener.R;

/**
 * The Cases tab: root_frame holds the case list, or the detail of one case in its place.
 */
public class CasesRootFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_cases_root, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On recreation the child fragment manager restores the shown child itself; replacing here
        // would drop a detail the player had open.
        if (savedInstanceState == null) {
            showCases();
        }
    }

    private void showCases() {
        // Replace, not add, so root_frame holds one child; there is no back stack entry, so back
        // goes through onBackPressed.
        getChildFragmentManager().beginTransaction().replace(R.id.root_frame, new CasesFragment()).commit();
    }

    /**
     * Returns to the case list and answers true while a case detail is shown, false on the list.
     */
    public boolean onBackPressed() {
        if (getChildFragmentManager().findFragmentById(R.id.root_frame) instanceof DetailCaseFragment) {
            showCases();
            return true;
        }
        return false;
    }
}
