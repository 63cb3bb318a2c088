package com.ixlefen.ixlefen.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.text.TextUtils;

import com.ixlefen.ixlefen.R;

/**
 * Shares a link with a title and a text through the system's share sheet (any app that takes
 * text: messengers, mail, notes). The icon is for share boards that show one; the system sheet
 * shares text only.
 */
public class UMutils {
    private final Activity activity;
    private final String title;
    private final String text;
    private final String url;

    public UMutils(Activity activity, String title, String text, int icon, String url) {
        this.activity = activity;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    public void showSysShare() {
        StringBuilder body = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            if (!TextUtils.isEmpty(part)) {
                if (body.length() > 0) {
                    body.append('\n');
                }
                body.append(part);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());
        try {
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.util_share_to)));
        } catch (ActivityNotFoundException e) {
            ToastUtils.show(activity, activity.getString(R.string.util_share_none));
        }
    }
}
