/*
 * A builder made by from(activity): the chained setters only record fields, and process() applies
 * them. On Lollipop and later it clears the translucent flags, makes the bars transparent and adds
 * layout flags to the decor view's existing system UI flags. On KitKat it falls back to
 * translucent window flags, and below KitKat it does nothing. Each call to process() adds the
 * status bar height to the title view again.
 */
package com.ixlefen.ixlefen.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lets a screen draw under a transparent status bar (and navigation bar): the title view named by
 * setActionbarView is moved down by the status bar's height, so its content stays visible.
 * Settings are collected and applied by process().
 */
public class StatusBarUtils {
    private final Activity activity;
    /**
     * The fields start as false and null. With no setter called, process() only adds
     * FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS and, on Android 6 and later, clears the light status bar
     * flag.
     */
    private boolean transparentStatusbar;
    private boolean transparentNavigationbar;
    private boolean lightStatusBar;
    private View actionbarView;

    private StatusBarUtils(Activity activity) {
        this.activity = activity;
    }

    public static StatusBarUtils from(Activity activity) {
        return new StatusBarUtils(activity);
    }

    public StatusBarUtils setTransparentStatusbar(boolean transparent) {
        transparentStatusbar = transparent;
        return this;
    }

    public StatusBarUtils setTransparentNavigationbar(boolean transparent) {
        transparentNavigationbar = transparent;
        return this;
    }

    /**
     * Dark status bar icons, for a light title view (Android 6 and later).
     */
    public StatusBarUtils setLightStatusBar(boolean light) {
        lightStatusBar = light;
        return this;
    }

    public StatusBarUtils setActionbarView(View view) {
        actionbarView = view;
        return this;
    }

    public void process() {
        // The title view offset is skipped here too, since content below KitKat never draws under
        // the status bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decor = window.getDecorView();
            // Starts from the current flags so that flags set elsewhere on the decor view are
            // kept.
            int flags = decor.getSystemUiVisibility();
            // Needed for setStatusBarColor and setNavigationBarColor to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            if (transparentStatusbar) {
                // While the translucent flag is set, the system ignores the status bar color, so
                // the flag is cleared first.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(Color.TRANSPARENT);
                // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE
                // keeps the insets steady when the bars show or hide.
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            if (transparentNavigationbar) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.setNavigationBarColor(Color.TRANSPARENT);
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (lightStatusBar) {
                    flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                } else {
                    // Cleared explicitly, so a light flag left by the theme or an earlier call
                    // does not stay when light is false.
                    flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                }
            }
            decor.setSystemUiVisibility(flags);
        } else {
            // KitKat has no bar color API, so the translucent flags are what let content draw
            // under the bars.
            if (transparentStatusbar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (transparentNavigationbar) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
        // A transparent navigation bar alone does not shift the title view.
        if (transparentStatusbar && actionbarView != null) {
            int statusBarHeight = statusBarHeight();
            ViewGroup.LayoutParams params = actionbarView.getLayoutParams();
            // Only a fixed height grows; MATCH_PARENT (-1) and WRAP_CONTENT (-2) are skipped, and
            // a wrap_content view grows through the added padding. For example, a 144px bar with a
            // 72px status bar becomes 216px with 72px more top padding, so the content keeps its
            // 144px.
            if (params != null && params.height > 0) {
                params.height += statusBarHeight;
                actionbarView.setLayoutParams(params);
            }
            actionbarView.setPadding(actionbarView.getPaddingLeft(), actionbarView.getPaddingTop() + statusBarHeight,
                    actionbarView.getPaddingRight(), actionbarView.getPaddingBottom());
        }
    }

    private int statusBarHeight() {
        // Reads the platform's status_bar_height dimension by name. When the resource is absent
        // this gives 0 and no offset is applied.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
