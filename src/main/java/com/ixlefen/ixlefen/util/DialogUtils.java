/*
 * Shows a two-button alert about the upgrade: the positive button opens UserUpgrade, and the
 * negative one only closes the alert. The same context builds the dialog and starts the activity,
 * so it must be one that can host an AlertDialog, such as an activity.
 */
package com.ixlefen.ixlefen.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.home.fragment.me.useractivation.UserUpgrade;

/**
 * The notice shown where a function needs the senior membership: it offers the upgrade screen.
 */
public class DialogUtils {

    public static void showDialog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.util_upgrade_notice)
                .setPositiveButton(R.string.util_upgrade, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The alert is dismissed before the upgrade screen starts, so it is not
                        // left open when the user comes back.
                        dialog.dismiss();
                        context.startActivity(new Intent(context, UserUpgrade.class));
                    }
                })
                .setNegativeButton(R.string.util_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
