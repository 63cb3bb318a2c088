/*
 * Shows any value as a short toast centered on screen, using the application-wide context from
 * MyApplication.
 */
package com.ixlefen.ixlefen.webview;

import android.view.Gravity;
import android.widget.Toast;

import com.ixlefen.ixlefen.MyApplication;

public class ToastUtil {

	public static void show(Object object) {
		Toast toast=Toast.makeText(MyApplication.context, object + "", Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
