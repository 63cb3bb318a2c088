package com.ixlefen.ixlefen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.EditText;

import com.ixlefen.ixlefen.R;

/**
 * "Send code" button. It can be pressed only while its phone field holds an 11-digit number
 * (spaces ignored); sendHandler then keeps it disabled for the given seconds, showing the seconds
 * left, after which it offers to send again.
 */
public class Verification extends Button {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private EditText edit;
    private int remaining;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining > 0) {
                setText(getResources().getString(R.string.verification_countdown, remaining));
                remaining--;
                handler.postDelayed(this, 1000);
            } else {
                counting = false;
                setText(R.string.verification_again);
                updateEnabled();
            }
        }
    };

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateEnabled();
        }
    };

    public Verification(Context context) {
        this(context, null);
    }

    public Verification(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public Verification(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.verification_send);
        }
    }

    /** The field whose phone number the code goes to. */
    public void setEdit(EditText edit) {
        if (this.edit != null) {
            this.edit.removeTextChangedListener(watcher);
        }
        this.edit = edit;
        edit.addTextChangedListener(watcher);
        updateEnabled();
    }

    /** Makes the button pressable now, unless a countdown runs. */
    public void setClick() {
        if (!counting) {
            setEnabled(true);
        }
    }

    /** Starts the countdown of the given seconds after a code was asked for. */
    public void sendHandler(int seconds) {
        handler.removeCallbacks(tick);
        remaining = seconds;
        counting = true;
        setEnabled(false);
        tick.run();
    }

    private void updateEnabled() {
        if (counting) {
            return;
        }
        setEnabled(edit == null || isPhone(edit.getText().toString()));
    }

    private static boolean isPhone(String text) {
        return text.replace(" ", "").matches("\\d{11}");
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.4f);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
