/*
 * Enum with two targets, ExternalBrowser and InternalBrowser.
 */
package com.bravivia.adsdk.core.model;

public enum RedirectTarget {

    ExternalBrowser, InternalBrowser;
}
