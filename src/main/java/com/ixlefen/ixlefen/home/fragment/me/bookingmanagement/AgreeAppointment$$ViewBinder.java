/*
 * Wires the agree-appointment screen's views into its activity: bind finds four required views by
 * id and stores each in the matching target field. It gives the finish and time views a debounced
 * click listener that both call the same target.onViewClicked. unbind nulls the same four fields
 * so the activity no longer holds the views.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class AgreeAppointment$$ViewBinder<T extends com.ixlefen.ixlefen.home.fragment.me.bookingmanagement.AgreeAppointment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // ButterKnife's findRequiredView fails with this description if the id is absent, so every
        // id bound here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.finish, "field 'finish' and method 'onViewClicked'");
        target.finish = finder.castView(view, R.id.finish, "field 'finish'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime' and method 'onViewClicked'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The two text fields get no listener; only their references are stored for reading their
        // text later.
        view = finder.findRequiredView(source, R.id.et_location, "field 'etLocation'");
        target.etLocation = finder.castView(view, R.id.et_location, "field 'etLocation'");
        view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    }

    @Override public void unbind(T target) {
        target.finish = null;
        target.tvTime = null;
        target.etLocation = null;
        target.etPhone = null;
    }
}
