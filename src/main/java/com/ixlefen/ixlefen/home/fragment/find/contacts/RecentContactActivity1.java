/*
 * Hosts the recent-contacts list by inflating the activity layout and attaching a new
 * RecentContactsFragment1 into its activity_recent_contact container.
 */
package com.ixlefen.ixlefen.home.fragment.find.contacts;

import android.os.Bundle;

import com.ixlefen.ixlefen.R;
import com.netease.nim.uikit.common.activity.UI;

public class RecentContactActivity1 extends UI {
    private RecentContactsFragment1 contactsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_contact);
        addRecentContactsFragment();
    }

    private void addRecentContactsFragment() {
        contactsFragment = new RecentContactsFragment1();
        contactsFragment.setContainerId(R.id.activity_recent_contact);
        // The field is reassigned to what addFragment returns, so it refers to the fragment the
        // base class actually attached.
        contactsFragment = (RecentContactsFragment1) addFragment(contactsFragment);
    }
}
