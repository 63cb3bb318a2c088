package com.ixlefen.ixlefen.util.loading;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

/**
 * A spinner with a message over the screen while a request or an upload runs. show and close may
 * be called from any thread.
 */
public class LoadingDialog {
    private final Context context;
    private final ProgressDialog dialog;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public LoadingDialog(Context context, CharSequence msg, boolean cancelable,
                         DialogInterface.OnCancelListener cancelListener) {
        this.context = context;
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setIndeterminate(true);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
    }

    /**
     * Shows the dialog (unless its screen is already closing) and returns it.
     */
    public Dialog show() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showNow();
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    showNow();
                }
            });
        }
        return dialog;
    }

    private void showNow() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        dialog.show();
    }

    public void close() {
        // Dialog.dismiss hands itself to the dialog's own thread.
        dialog.dismiss();
    }
}
