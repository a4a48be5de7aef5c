/*
 * Static shortcuts that swap the main screen to a given fragment through the activity returned by
 * Tools.getMainActivityInterface. Each method silently does nothing on screen when the current
 * activity does not implement MainActivityInterface. Every screen except the splash passes true as
 * the second changeFragment argument. goToHome also shows the top bar and records that the first
 * run is over.
 */
package com.evlerex.tools;

import com.evlerex.fragments.AboutAppFragment;
import com.evlerex.fragments.AboutUsFragment;
import com.evlerex.fragments.FavouritePostsFragment;
import com.evlerex.fragments.HomeFragment;
import com.evlerex.fragments.SearchFragment;
import com.evlerex.fragments.SplashFragment;
import com.evlerex.interfaces.MainActivityInterface;

import java.lang.ref.WeakReference;

public class MainFragmentNavigator {

    /**
     * Home is the one destination that turns the top bar back on, so it is the route to take after
     * a screen that hid it.
     */
    public static void goToHome() {
        WeakReference<MainActivityInterface> mainActivityInterface = Tools.getMainActivityInterface();
        if (mainActivityInterface != null) {
            mainActivityInterface.get().topBarVisibility(true);
            mainActivityInterface.get().changeFragment(HomeFragment.newInstance(), true, true);
        }
        // Runs even when no activity was found, so reaching this method marks the first run as
        // finished. After this call, SharedPrefs.isFirstTime returns false.
        SharedPrefs.setFirstTime(false);
    }

    public static void goToFavourites() {
        WeakReference<MainActivityInterface> mainActivityInterface = Tools.getMainActivityInterface();
        if (mainActivityInterface != null) {
            FavouritePostsFragment fragment = FavouritePostsFragment.newInstance();
            mainActivityInterface.get().changeFragment(fragment, true, true);
        }
    }

    public static void goToAboutApp() {
        WeakReference<MainActivityInterface> mainActivityInterface = Tools.getMainActivityInterface();
        if (mainActivityInterface != null) {
            AboutAppFragment fragment = AboutAppFragment.newInstance();
            mainActivityInterface.get().changeFragment(fragment, true, true);
        }
    }

    public static void goToAboutUs() {
        WeakReference<MainActivityInterface> mainActivityInterface = Tools.getMainActivityInterface();
        if (mainActivityInterface != null) {
            AboutUsFragment fragment = AboutUsFragment.newInstance();
            mainActivityInterface.get().changeFragment(fragment, true, true);
        }
    }

    public static void goToSplash() {
        WeakReference<MainActivityInterface> mainActivityInterface = Tools.getMainActivityInterface();
        if (mainActivityInterface != null) {
            // Differs from the other destinations only in passing false as the second
            // changeFragment argument.
            mainActivityInterface.get().changeFragment(SplashFragment.newInstance(), false, true);
        }
    }

    public static void goToSearch() {
        WeakReference<MainActivityInterface> mainActivityInterface = Tools.getMainActivityInterface();
        if (mainActivityInterface != null) {
            mainActivityInterface.get().changeFragment(SearchFragment.newInstance(), true, true);
        }
    }

}
