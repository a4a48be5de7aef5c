/*
 * Marker type for an action that is both Runnable and Serializable.
 */
package com.bravivia.adsdk.core.interfaces;

import java.io.Serializable;

public interface AdAction extends Serializable, Runnable {
}
