package com.evlerex.interfaces;

import android.support.v4.app.Fragment;

/**
 *  Interface declared for passing out commands to MainActivity from fragments
 */
public interface MainActivityInterface {

    void changeDrawerMenuState();

    /**
     * Switches the displayed fragment; the two flags choose back stack use and whether a fragment
     * of the class already shown is shown again.
     */
    void changeFragment(Fragment fragment, boolean addToBackStack, boolean preventSameFragment);

    void topBarVisibility(boolean status);
}
