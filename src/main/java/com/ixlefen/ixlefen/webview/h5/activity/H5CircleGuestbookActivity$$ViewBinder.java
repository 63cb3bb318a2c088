/*
 * Connects H5CircleGuestbookActivity to its layout for ButterKnife. bind finds each of ten views
 * by resource id in the given source, casts it to the field's widget type and stores it on the
 * target. unbind sets the same ten fields back to null. Three of the containers also get a click
 * listener that passes the clicked view to the target's onViewClicked, so that method tells them
 * apart by view id. bind must run before any code reads these fields, and the fields must not be
 * used after unbind.
 */
package com.ixlefen.ixlefen.webview.h5.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixlefen.ixlefen.R;

public class H5CircleGuestbookActivity$$ViewBinder<T extends H5CircleGuestbookActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the source, so every view here must exist in the inflated layout; castView then checks
        // the widget type in the same way.
        view = (View) finder.findRequiredView(source, R.id.commentList, "field 'commentListView'");
        target.commentListView = (ListView) finder.castView(view, R.id.commentList, "field 'commentListView'");
        view = (View) finder.findRequiredView(source, R.id.ll_fabulous, "field 'llFabulous' and method 'onViewClicked'");
        target.llFabulous = (LinearLayout) finder.castView(view, R.id.ll_fabulous, "field 'llFabulous'");
        // DebouncingOnClickListener drops further clicks that arrive before its reset runs on the
        // main thread, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_reward, "field 'llReward' and method 'onViewClicked'");
        target.llReward = (LinearLayout) finder.castView(view, R.id.ll_reward, "field 'llReward'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ll_message, "field 'llMessage' and method 'onViewClicked'");
        target.llMessage = (LinearLayout) finder.castView(view, R.id.ll_message, "field 'llMessage'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The views from here on are bound as fields only; no listener is attached to them.
        view = (View) finder.findRequiredView(source, R.id.ll_channel, "field 'channelLl'");
        target.channelLl = (LinearLayout) finder.castView(view, R.id.ll_channel, "field 'channelLl'");
        view = (View) finder.findRequiredView(source, R.id.tv_channel, "field 'channelTv'");
        target.channelTv = (TextView) finder.castView(view, R.id.tv_channel, "field 'channelTv'");
        view = (View) finder.findRequiredView(source, R.id.et_channel, "field 'channelEt'");
        target.channelEt = (EditText) finder.castView(view, R.id.et_channel, "field 'channelEt'");
        view = (View) finder.findRequiredView(source, R.id.iv_praised, "field 'praisedeIv'");
        target.praisedeIv = (ImageView) finder.castView(view, R.id.iv_praised, "field 'praisedeIv'");
        view = (View) finder.findRequiredView(source, R.id.tv_praised, "field 'praiseddTv'");
        target.praiseddTv = (TextView) finder.castView(view, R.id.tv_praised, "field 'praiseddTv'");
        view = (View) finder.findRequiredView(source, R.id.img_point, "field 'imgPoint'");
        target.imgPoint = (ImageView) finder.castView(view, R.id.img_point, "field 'imgPoint'");
    }

    @Override
    public void unbind(T target) {
        // Clears exactly the fields that bind set; the click listeners stay attached to the views
        // themselves.
        target.commentListView = null;
        target.llFabulous = null;
        target.llReward = null;
        target.llMessage = null;
        target.channelLl = null;
        target.channelTv = null;
        target.channelEt = null;
        target.praisedeIv = null;
        target.praiseddTv = null;
        target.imgPoint = null;
    }
}
