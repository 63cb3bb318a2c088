package com.ixlefen.ixlefen;

import android.os.Bundle;

/**
 * The screens' base: onCreate runs the hooks in order, initContentView (which calls
 * setContentView), initView, initData and setListener. The permission helpers come from
 * global.BaseActivity.
 */
public abstract class BaseActivity extends com.ixlefen.ixlefen.global.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initView();
        initData();
        setListener();
    }

    /**
     * Sets the screen's layout.
     */
    public abstract void initContentView();

    /**
     * Looks up the views of the layout.
     */
    public abstract void initView();

    /**
     * Fills the views and starts the first loads.
     */
    public abstract void initData();

    /**
     * Sets the views' listeners.
     */
    public abstract void setListener();
}
