/*
 * Wires the publish-meeting screen's layout to ReleaseAppointmentActivity: bind looks up twelve
 * views by id, casts each to its field's type and stores it on the activity, and attaches click
 * handlers to five of them. Four of those handlers call onViewClicked(View) with the clicked view,
 * while the commit button calls the no-argument onViewClicked(). unbind clears the same twelve
 * fields.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class ReleaseAppointmentActivity$$ViewBinder<T extends com.ixlefen.ixlefen.home.fragment.me.bookingmanagement.ReleaseAppointmentActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_meeting_time, "field 'tvMeetingTime'");
        target.tvMeetingTime = finder.castView(view, R.id.tv_meeting_time, "field 'tvMeetingTime'");
        view = finder.findRequiredView(source, R.id.ll_meeting_time, "field 'llMeetingTime' and method 'onViewClicked'");
        target.llMeetingTime = finder.castView(view, R.id.ll_meeting_time, "field 'llMeetingTime'");
        // The debouncing listener drops taps that follow each other very quickly, so one tap on
        // the row opens the time dialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Forwards the real view so the activity's switch on getId() can pick the action.
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.et_meeting_price, "field 'etMeetingPrice'");
        target.etMeetingPrice = finder.castView(view, R.id.et_meeting_price, "field 'etMeetingPrice'");
        view = finder.findRequiredView(source, R.id.ll_meeting_price, "field 'llMeetingPrice' and method 'onViewClicked'");
        target.llMeetingPrice = finder.castView(view, R.id.ll_meeting_price, "field 'llMeetingPrice'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.edit_attention, "field 'editAttention'");
        target.editAttention = finder.castView(view, R.id.edit_attention, "field 'editAttention'");
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.ll_meeting_city, "field 'llMeetingCity' and method 'onViewClicked'");
        target.llMeetingCity = finder.castView(view, R.id.ll_meeting_city, "field 'llMeetingCity'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.meeting_type_gridview, "field 'meetingTypeGridview'");
        target.meetingTypeGridview = finder.castView(view, R.id.meeting_type_gridview, "field 'meetingTypeGridview'");
        view = finder.findRequiredView(source, R.id.meet_time_gridview, "field 'meetTimeGridview'");
        target.meetTimeGridview = finder.castView(view, R.id.meet_time_gridview, "field 'meetTimeGridview'");
        // The description names onViewClicked, but the listener below calls the overload without
        // arguments, which submits the form.
        view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
        target.commit = finder.castView(view, R.id.commit, "field 'commit'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Calls the no-argument overload, so the commit button never reaches the switch in
                // onViewClicked(View).
                target.onViewClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
        target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
        view = finder.findRequiredView(source, R.id.tv_deal, "field 'tvDeal' and method 'onViewClicked'");
        target.tvDeal = finder.castView(view, R.id.tv_deal, "field 'tvDeal'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.tvMeetingTime = null;
        target.llMeetingTime = null;
        target.etMeetingPrice = null;
        target.llMeetingPrice = null;
        target.editAttention = null;
        target.gridview = null;
        target.llMeetingCity = null;
        target.meetingTypeGridview = null;
        target.meetTimeGridview = null;
        target.commit = null;
        target.checkbox = null;
        target.tvDeal = null;
    }
}
