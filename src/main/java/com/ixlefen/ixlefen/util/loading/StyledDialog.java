package com.ixlefen.ixlefen.util.loading;

import android.app.Dialog;
import android.content.Context;

/**
 * The loading dialog of the screens: init(context) names the screen that shows it, and
 * buildLoading(msg).show() shows one, which dismissLoading closes again. One loading dialog is up at
 * a time; a new one replaces the last.
 */
public class StyledDialog {
    private static Context context;
    private static LoadingDialog loading;

    public static void init(Context context) {
        StyledDialog.context = context;
    }

    /**
     * A loading dialog on the screen last given to init; it can be left with the back key.
     */
    public static LoadingDialog buildLoading(CharSequence msg) {
        dismissLoading();
        loading = new LoadingDialog(context, msg, true, null);
        return loading;
    }

    public static void dismissLoading() {
        if (loading != null) {
            loading.close();
            loading = null;
        }
    }

    /**
     * Closes the given dialogs; null ones are skipped.
     */
    public static void dismiss(Dialog... dialogs) {
        for (Dialog dialog : dialogs) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
