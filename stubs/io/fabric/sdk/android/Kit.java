/* Stand-in for Fabric (a crash-reporting service, not had here): logs what it is given; no network. */
package io.fabric.sdk.android;

public abstract class Kit {
}
