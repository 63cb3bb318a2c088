package com.ixlefen.ixlefen.util.loading;

/**
 * One item of a bottom sheet: an icon (a drawable id, or 0 for none) and its text.
 */
public class BottomSheetBean {
    public int icon;
    public CharSequence text;
}
