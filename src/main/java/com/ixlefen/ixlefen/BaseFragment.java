package com.ixlefen.ixlefen;

import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages' base: a subclass's onCreateView returns initCreateView(inflater, container, layout),
 * which inflates the layout and runs the hooks in order, initView, initData, initListener and
 * initAdapter, before the root view is handed back.
 */
public abstract class BaseFragment extends Fragment {

    protected View initCreateView(LayoutInflater inflater, ViewGroup container, @LayoutRes int layoutId) {
        View view = inflater.inflate(layoutId, container, false);
        initView(view);
        initData();
        initListener();
        initAdapter();
        return view;
    }

    /**
     * Looks up the views under the inflated root.
     */
    public abstract void initView(View view);

    /**
     * Creates the page's lists and starts the first loads.
     */
    public abstract void initData();

    /**
     * Sets the views' listeners.
     */
    public abstract void initListener();

    /**
     * Builds the adapters over the lists made in initData.
     */
    public abstract void initAdapter();
}
