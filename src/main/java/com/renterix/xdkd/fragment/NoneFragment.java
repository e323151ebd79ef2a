/*
 * Empty-state placeholder for the collection screen; it only inflates fragment_none and keeps no
 * state.
 */
package com.renterix.xdkd.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renterix.xdkd.R;

/**
 * Shown in my_collection_fragment while no book is collected.
 */
public class NoneFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_none, container, false);
    }
}
