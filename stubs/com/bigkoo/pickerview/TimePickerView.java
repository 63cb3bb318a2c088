/*
 * Stand-in for the Android-PickerView library's TimePickerView: a dialog with three wheels (day,
 * hour, minute) around the date given to setDate, a year either way; OK calls the listener with
 * the chosen moment, seconds at zero.
 */
package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public TimePickerView build() {
            return new TimePickerView(context, listener);
        }
    }

    private static final int DAYS_EACH_WAY = 365;

    private final Context context;
    private final OnTimeSelectListener listener;
    private Calendar date = Calendar.getInstance();

    private TimePickerView(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The moment the wheels open at. */
    public void setDate(Calendar date) {
        this.date = (Calendar) date.clone();
    }

    public void show() {
        final Calendar first = (Calendar) date.clone();
        // The day wheel spans only DAYS_EACH_WAY days on either side of the date given to setDate,
        // 731 days in all, and the stub has no way to change that span; in the library, the
        // selectable range comes from setRangDate.
        first.add(Calendar.DAY_OF_MONTH, -DAYS_EACH_WAY);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String[] days = new String[2 * DAYS_EACH_WAY + 1];
        Calendar day = (Calendar) first.clone();
        for (int i = 0; i < days.length; i++) {
            days[i] = format.format(day.getTime());
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        final LinearLayout layout = new LinearLayout(context);
        final NumberPicker dayPicker = wheel(layout, 0, days.length - 1, DAYS_EACH_WAY);
        dayPicker.setDisplayedValues(days);
        final NumberPicker hourPicker = wheel(layout, 0, 23, date.get(Calendar.HOUR_OF_DAY));
        final NumberPicker minutePicker = wheel(layout, 0, 59, date.get(Calendar.MINUTE));
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Calendar chosen = (Calendar) first.clone();
                        chosen.add(Calendar.DAY_OF_MONTH, dayPicker.getValue());
                        chosen.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
                        chosen.set(Calendar.MINUTE, minutePicker.getValue());
                        chosen.set(Calendar.SECOND, 0);
                        chosen.set(Calendar.MILLISECOND, 0);
                        listener.onTimeSelect(chosen.getTime(), layout);
                    }
                })
                .show();
    }

    private NumberPicker wheel(LinearLayout layout, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT,
                max > 59 ? 2 : 1));
        return picker;
    }
}
