/*
 * An ImageView whose AnimationDrawable background plays while the view is visible and stops when
 * it is hidden or gone, driven entirely by setVisibility.
 */
package com.ixlefen.ixlefen.live.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class AudioAnimateView extends ImageView {

    /**
     * Captured once in the field initializer, after the ImageView constructor has applied
     * attributes, so the background must already be an AnimationDrawable by then; a background set
     * later is not used.
     */
    AnimationDrawable animationDrawable = (AnimationDrawable) getBackground();

    public AudioAnimateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AudioAnimateView(Context context) {
        super(context);
    }

    @Override
    public void setVisibility(int visibility) {
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            if (animationDrawable.isRunning()) {
                animationDrawable.stop();
            }

        }else if(visibility == View.VISIBLE){

            post(new Runnable() {
                @Override
                public void run() {
                    if(!animationDrawable.isRunning()){
                        animationDrawable.start();
                    }
                }
            });

        }
        if (getVisibility() != visibility) {
            super.setVisibility(visibility);
        }
    }
}
