package com.ixlefen.ixlefen.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import java.util.List;

/**
 * Shows one fragment of the list in the container at a time, the one whose radio button is
 * checked: the i-th button of the group switches to the i-th fragment. A fragment is added the
 * first time it is shown and only hidden afterwards, so each tab keeps its state.
 */
public class FragmentTabAdapter implements RadioGroup.OnCheckedChangeListener {

    private final FragmentActivity activity;
    private final List<Fragment> fragments;
    private final int containerId;
    private final RadioGroup radioGroup;
    private int currentTab = -1;

    public FragmentTabAdapter(FragmentActivity activity, List<Fragment> fragments, int containerId, RadioGroup radioGroup) {
        this.activity = activity;
        this.fragments = fragments;
        this.containerId = containerId;
        this.radioGroup = radioGroup;
        int checked = indexOf(radioGroup.getCheckedRadioButtonId());
        showTab(checked < 0 ? 0 : checked);
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int index = indexOf(checkedId);
        if (index >= 0) {
            showTab(index);
        }
    }

    private int indexOf(int checkedId) {
        for (int i = 0; i < radioGroup.getChildCount() && i < fragments.size(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                return i;
            }
        }
        return -1;
    }

    private void showTab(int index) {
        if (index == currentTab || index >= fragments.size()) {
            return;
        }
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0) {
            ft.hide(fragments.get(currentTab));
        }
        Fragment target = fragments.get(index);
        if (target.isAdded()) {
            // A shown-again tab refreshes the way it does when its activity resumes.
            target.onResume();
            ft.show(target);
        } else {
            ft.add(containerId, target);
        }
        ft.commitAllowingStateLoss();
        currentTab = index;
    }
}
