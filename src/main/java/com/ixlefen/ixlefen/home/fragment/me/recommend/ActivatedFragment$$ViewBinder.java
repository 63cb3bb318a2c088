/*
 * Binds ActivatedFragment's currentScore and totalScore fields to the TextViews with those ids in
 * the source view, and on unbind sets both back to null so later callbacks can tell the views are
 * gone.
 */
package com.ixlefen.ixlefen.home.fragment.me.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixlefen.ixlefen.R;

public class ActivatedFragment$$ViewBinder<T extends ActivatedFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, naming the field in its
        // message.
        view = finder.findRequiredView(source, R.id.currentScore, "field 'currentScore'");
        target.currentScore = finder.castView(view, R.id.currentScore, "field 'currentScore'");
        view = finder.findRequiredView(source, R.id.totalScore, "field 'totalScore'");
        target.totalScore = finder.castView(view, R.id.totalScore, "field 'totalScore'");
    }

    @Override public void unbind(T target) {
        target.currentScore = null;
        target.totalScore = null;
    }
}
