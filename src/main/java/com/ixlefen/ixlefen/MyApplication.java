/*
 * Stores the application context in a static field when onCreate runs, so code without a Context
 * can reach it; it is null before then.
 */
package com.ixlefen.ixlefen;

import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {

    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }
}
