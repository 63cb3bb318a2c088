/*
 * Stand-in for the NetEase IM UI kit: the kit's fragment base, which knows the container view it
 * goes into.
 */
package com.netease.nim.uikit.common.fragment;

import android.support.v4.app.Fragment;

public class TFragment extends Fragment {
    private int containerId;

    public int getContainerId() {
        return containerId;
    }

    public void setContainerId(int containerId) {
        this.containerId = containerId;
    }
}
