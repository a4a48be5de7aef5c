/*
 * Contract for objects that write into a Bundle and handle integer states.
 */
package com.bravivia.adsdk.core.interfaces;

import android.os.Bundle;

public interface ActionHandler {

    Bundle writeTo(Bundle bundle);

    void onState(int state) throws Exception;
}
