package com.evlerex.fragments;

import android.support.v4.app.Fragment;

public class AboutAppFragment extends Fragment {

    public static AboutAppFragment newInstance() {
        return new AboutAppFragment();
    }
}
