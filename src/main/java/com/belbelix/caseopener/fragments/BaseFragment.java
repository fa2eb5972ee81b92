package com.belbelix.caseopener.fragments;

import android.app.Fragment;

import com.belbelix.caseopener.activities.MainActivity;

public abstract class BaseFragment extends Fragment {

    /**
     * Uses the runtime class, so each subclass logs under its own tag.
     */
    protected final String TAG = "TAG_" + this.getClass().getSimpleName();

    /**
     * The activity that holds the balance, the ads and the achievements.
     */
    public MainActivity getParent() {
        // Throws ClassCastException under any other activity, and returns null while the fragment
        // is detached.
        return (MainActivity) getActivity();
    }
}
