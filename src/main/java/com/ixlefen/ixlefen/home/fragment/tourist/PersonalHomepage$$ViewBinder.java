/*
 * Binds four views of the PersonalHomepage layout into the target's fields, and sends clicks on
 * the attention and tvReport views to target.OnClick. unbind later clears the same fields.
 */
package com.ixlefen.ixlefen.home.fragment.tourist;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class PersonalHomepage$$ViewBinder<T extends PersonalHomepage> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView throws an exception naming the quoted field if the id is
        // not in the layout, so each of these four views must exist.
        view = finder.findRequiredView(source, R.id.ll_toruist, "field 'llToruist'");
        target.llToruist = finder.castView(view, R.id.ll_toruist, "field 'llToruist'");
        view = finder.findRequiredView(source, R.id.attention, "field 'attention' and method 'OnClick'");
        target.attention = finder.castView(view, R.id.attention, "field 'attention'");
        // The debouncing listener drops clicks that come in quick succession, so a fast double tap
        // sends a single follow or block request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'OnClick'");
        target.tvReport = finder.castView(view, R.id.tv_report, "field 'tvReport'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_tag, "field 'llTag'");
        target.llTag = finder.castView(view, R.id.ll_tag, "field 'llTag'");
    }

    @Override
    public void unbind(T target) {
        // Nulls each bound field so the target keeps no view references after unbinding.
        target.llToruist = null;
        target.attention = null;
        target.tvReport = null;
        target.llTag = null;
    }
}
