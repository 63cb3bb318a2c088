package com.ixlefen.ixlefen.util.loading;

import android.content.Context;
import android.view.View;

/**
 * A list row: the constructor inflates the subclass's layout into rootView (so the subclass's
 * fields can look their views up in it) and tags the row with this holder.
 */
public abstract class SuperLvHolder<T> {
    public View rootView;

    public SuperLvHolder(Context context) {
        rootView = View.inflate(context, setLayoutRes(), null);
        rootView.setTag(this);
    }

    protected abstract int setLayoutRes();

    /**
     * Shows the item in the row and sets its listeners.
     */
    public abstract void assingDatasAndEvents(Context context, T bean);
}
