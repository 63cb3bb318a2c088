/*
 * Hosts the UIKit contacts list: onCreate sets the layout and adds a ContactsFragment to the
 * contact_fragment container.
 */
package com.ixlefen.ixlefen.main;

import android.os.Bundle;

import com.ixlefen.ixlefen.R;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.contact.ContactsFragment;

public class ContactActivity extends UI {

    private ContactsFragment fragment; // 联系人列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contacts_list);
        addContactsFragment();
    }

    private void addContactsFragment() {
        fragment = new ContactsFragment();
        fragment.setContainerId(R.id.contact_fragment);
        // Keeps the instance that addFragment returns, not the one just built.
        fragment = (ContactsFragment) addFragment(fragment);
    }
}
