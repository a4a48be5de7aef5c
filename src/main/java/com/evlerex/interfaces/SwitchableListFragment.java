/*
 * Fragment contract to switch list layout, returning an int.
 */
package com.evlerex.interfaces;

public interface SwitchableListFragment {

    int switchListLayout();
}
