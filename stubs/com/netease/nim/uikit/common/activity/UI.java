/*
 * Stand-in for the NetEase IM UI kit: the activity base that hosts the kit's fragments.
 */
package com.netease.nim.uikit.common.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import com.netease.nim.uikit.common.fragment.TFragment;

public class UI extends AppCompatActivity {

    /**
     * Puts the fragment into its container; a fragment of the same class already there (kept over a
     * recreation) is returned instead.
     */
    public TFragment addFragment(TFragment fragment) {
        FragmentManager fm = getSupportFragmentManager();
        String tag = fragment.getClass().getName();
        Fragment existing = fm.findFragmentByTag(tag);
        if (existing != null) {
            return (TFragment) existing;
        }
        fm.beginTransaction().add(fragment.getContainerId(), fragment, tag).commit();
        return fragment;
    }
}
