/*
 * Activity whose onCreate only calls AppCompatActivity's version and sets no layout, so it shows
 * an empty screen.
 */
package com.ixlefen.ixlefen.personal.set;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * 找回密码.
 */
public class FindPasswordActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
