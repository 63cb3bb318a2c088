/*
 * Looks up each required view of a ReportActivity by id, stores it in the matching target field,
 * and attaches debouncing click listeners to the report type label and the confirm button that
 * forward to the activity's handlers. unbind clears the same four fields so the views can be
 * released; bind must run before any of these fields is used.
 */
package com.ixlefen.ixlefen.home;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class ReportActivity$$ViewBinder<T extends ReportActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if the id is absent from the layout,
        // so all four ids must exist in the inflated content.
        view = finder.findRequiredView(source, R.id.textview_report_type, "field 'reportTypeTv' and method 'onViewClicked'");
        target.reportTypeTv = finder.castView(view, R.id.textview_report_type, "field 'reportTypeTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.rv_add_photo, "field 'rvAddPhoto'");
        target.rvAddPhoto = finder.castView(view, R.id.rv_add_photo, "field 'rvAddPhoto'");
        view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_content, "field 'etContent'");
        target.etContent = finder.castView(view, R.id.et_content, "field 'etContent'");
    }

    @Override
    public void unbind(T target) {
        target.reportTypeTv = null;
        target.rvAddPhoto = null;
        target.btnSure = null;
        target.etContent = null;
    }
}
