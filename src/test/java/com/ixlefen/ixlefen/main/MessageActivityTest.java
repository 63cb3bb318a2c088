/*
 * Exercises MessageActivity's IM buttons after a login. It sends a text and an image, adds the
 * same friend twice, opens contacts and recent contacts, then logs out. A receive observer on the
 * NIM client's message observe service collects every outgoing message into sent. After logout the
 * test counts sent again to show a text no longer goes out, and it unregisters the observer at the
 * end.
 */
package com.ixlefen.ixlefen.main;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.TestSupport;
import com.ixlefen.ixlefen.home.fragment.find.contacts.RecentContactActivity1;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    /**
     * Messages the observer received, in arrival order; the checks index it by send order.
     */
    private final List<IMMessage> sent = new ArrayList<>();
    /**
     * The screen under test, assigned in the test before tap is first used.
     */
    private MessageActivity screen;

    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    @After
    public void settle() throws Exception {
        TestSupport.settle();
    }

    /**
     * Taps the view and idles the main looper, so toasts, messages and started intents posted by
     * the click exist before the checks.
     */
    private void tap(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesFriendsContactsAndLogOutOnTheIm() throws Exception {
        TestSupport.register("13700000032", "pass1234");
        TestSupport.logIn("13700000032", "pass1234");
        screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Observer<List<IMMessage>> seen = new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> messages) {
                sent.addAll(messages);
            }
        };
        // Registered after the screen is built and before any send. Passing true registers the
        // observer and passing false at the end removes it.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(seen, true);

        tap(R.id.btn_send_text);
        tap(R.id.btn_send_img);
        // One text tap and one image tap give exactly two messages. The text goes to the "iOS测试1号"
        // session with content "content" and comes from the logged-in account.
        assertEquals(2, sent.size());
        assertEquals("iOS测试1号", sent.get(0).getSessionId());
        assertEquals("content", sent.get(0).getContent());
        assertEquals("13700000032", sent.get(0).getFromAccount());
        assertEquals(MsgTypeEnum.image, sent.get(1).getMsgType());

        tap(R.id.btn_add_friend);
        assertEquals("添加好友成功", ShadowToast.getTextOfLatestToast());
        // Adding the same friend a second time is reported as already being a friend.
        tap(R.id.btn_add_friend);
        assertEquals("已经是好友", ShadowToast.getTextOfLatestToast());
        tap(R.id.btn_contact);
        ContactActivity contacts = Robolectric.buildActivity(ContactActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The contact list is the first child of the contact_fragment container, and its first
        // item is the expected account.
        ListView names = (ListView) ((android.view.ViewGroup) contacts.findViewById(R.id.contact_fragment)).getChildAt(0);
        assertEquals("10000000001", names.getAdapter().getItem(0));
        tap(R.id.btn_recent_contact);
        assertEquals(RecentContactActivity1.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        tap(R.id.btn_logout);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Logout opens LoginActivity with FLAG_ACTIVITY_CLEAR_TASK set, which is checked by
        // masking the flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // logged out of the IM: a text no longer goes out
        tap(R.id.btn_send_text);
        // The size is still two, so the send after logout produced no message.
        assertEquals(2, sent.size());
        // Removes the observer so it does not carry over into later tests.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(seen, false);
    }
}
