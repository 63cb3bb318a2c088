package com.ixlefen.ixlefen.util.sms;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store (register it on content://sms/) for the verification code that the
 * backend sends: when a text arrives after the observer was made, the first 4 to 6 digit number in
 * it goes to the listener, on the handler's thread, and the observer stops watching. Without the
 * right to read texts, or where none arrives, it does nothing.
 */
public class SmsObserver extends ContentObserver {
    private static final Uri INBOX = Uri.parse("content://sms/inbox");
    private static final Pattern CODE = Pattern.compile("(?<!\\d)\\d{4,6}(?!\\d)");

    public interface SmsListener {
        void onResult(String smsContent);
    }

    private final Context context;
    private final SmsListener listener;
    private final long since;

    public SmsObserver(Context context, Handler handler, SmsListener listener) {
        super(handler);
        this.context = context;
        this.listener = listener;
        since = System.currentTimeMillis();
    }

    @Override
    public void onChange(boolean selfChange) {
        String code = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(INBOX, new String[]{"body"}, "date>=?",
                    new String[]{String.valueOf(since)}, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                code = findCode(cursor.getString(0));
            }
        } catch (RuntimeException e) {
            // No right to read texts, or no SMS store: the code is typed by hand.
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (code != null) {
            context.getContentResolver().unregisterContentObserver(this);
            listener.onResult(code);
        }
    }

    /**
     * The first number of 4 to 6 digits standing alone in the text, or null.
     */
    static String findCode(String body) {
        if (body == null) {
            return null;
        }
        Matcher matcher = CODE.matcher(body);
        return matcher.find() ? matcher.group() : null;
    }
}
