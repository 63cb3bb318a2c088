/*
 * Empty FragmentActivity subclass that adds no behavior of its own.
 */
package com.ixlefen.ixlefen.util.alipay;

import android.support.v4.app.FragmentActivity;

public class PayDemoActivity extends FragmentActivity {
}
