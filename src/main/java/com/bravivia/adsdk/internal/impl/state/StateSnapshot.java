/*
 * Mutable snapshot of an AdState: current state, time left, entry time, repeat count, modification
 * counter and a view Bundle. writeTo and readFrom copy every field to and from a Bundle under
 * matching keys. saveState persists that Bundle through StateTable, and setEnabled reads it back
 * on restore. setCurrentState stamps the entry time that adjustTimeLeft subtracts from.
 */
package com.bravivia.adsdk.internal.impl.state;

import android.os.Bundle;

public class StateSnapshot {
    public int modifications;
    public int current;
    public long stateTimeLeft;
    public long stateEnterTime;
    public long repeatCount;
    public Bundle viewState = new Bundle();

    StateSnapshot() {
    }

    Bundle writeTo(Bundle bundle) {
        bundle.putInt("modifications", this.modifications);
        bundle.putInt("current", this.current);
        bundle.putLong("stateTimeLeft", this.stateTimeLeft);
        bundle.putLong("stateEnterTime", this.stateEnterTime);
        bundle.putLong("repeatCount", this.repeatCount);
        bundle.putParcelable("viewState", this.viewState);
        return bundle;
    }

    /**
     * 设置当前状态state
     */
    public void setCurrentState(int state) {
        this.current = state;
        stateEnterTime = System.currentTimeMillis();
    }

    Bundle readFrom(Bundle bundle) {
        this.modifications = bundle.getInt("modifications");
        this.current = bundle.getInt("current");
        this.stateTimeLeft = bundle.getLong("stateTimeLeft");
        this.stateEnterTime = bundle.getLong("stateEnterTime");
        this.repeatCount = bundle.getLong("repeatCount");
        this.viewState = bundle.getParcelable("viewState");
        return bundle;
    }
}
