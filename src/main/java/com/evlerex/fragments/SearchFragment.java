package com.evlerex.fragments;

import android.support.v4.app.Fragment;

public class SearchFragment extends Fragment {

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }
}
