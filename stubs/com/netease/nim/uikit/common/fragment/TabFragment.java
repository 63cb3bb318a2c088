/*
 * Stand-in for the NetEase IM UI kit: a fragment shown as a tab page, told when its tab becomes
 * current, is left, scrolled to, clicked or double-tapped; each hook does nothing until a subclass
 * overrides it.
 */
package com.netease.nim.uikit.common.fragment;

public class TabFragment extends TFragment {

    public interface State {
        boolean isCurrent(TabFragment fragment);
    }

    public void onCurrent() {
    }

    public void onLeave() {
    }

    public void onCurrentScrolled() {
    }

    public void onCurrentTabClicked() {
    }

    public void onCurrentTabDoubleTap() {
    }
}
