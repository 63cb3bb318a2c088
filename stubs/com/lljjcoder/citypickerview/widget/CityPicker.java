/*
 * Stand-in for the CityPickerView library's CityPicker: a dialog with province, city and district
 * wheels (NumberPickers) over the small data file com/lljjcoder/citypickerview/cities.json, opened
 * at the province and city given to the builder. OK calls the listener with province and city,
 * plus the district unless onlyShowProvinceAndCity; Cancel, Back or a tap outside call onCancel.
 */
package com.lljjcoder.citypickerview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CityPicker {

    public interface OnCityItemClickListener {
        void onSelected(String... citySelected);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private int textSize = 18;
        private int textColor = Color.BLACK;
        private String titleTextColor = "#000000";
        private int backgroundPop = 0xa0000000;
        private String province;
        private String city;
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private boolean onlyShowProvinceAndCity;

        public Builder(Context context) {
            this.context = context;
        }

        /** Text size of the wheels and the title, in sp. */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder titleTextColor(String titleTextColor) {
            this.titleTextColor = titleTextColor;
            return this;
        }

        /** Colour laid over the screen behind the dialog; its alpha sets how dark. */
        public Builder backgroundPop(int backgroundPop) {
            this.backgroundPop = backgroundPop;
            return this;
        }

        public Builder province(String province) {
            this.province = province;
            return this;
        }

        public Builder city(String city) {
            this.city = city;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            districtCyclic = cyclic;
            return this;
        }

        /** The wheels always show three rows, so this has no effect. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        /** The wheels space their rows themselves, so this has no effect. */
        public Builder itemPadding(int padding) {
            return this;
        }

        public Builder onlyShowProvinceAndCity(boolean only) {
            onlyShowProvinceAndCity = only;
            return this;
        }

        public CityPicker build() {
            return new CityPicker(this);
        }
    }

    private final Builder config;
    private final JSONArray provinces;
    private OnCityItemClickListener listener;
    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    private CityPicker(Builder config) {
        this.config = config;
        this.provinces = load();
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        Context context = config.context;
        LinearLayout wheels = new LinearLayout(context);
        provincePicker = wheel(wheels);
        cityPicker = wheel(wheels);
        districtPicker = wheel(wheels);
        districtPicker.setVisibility(config.onlyShowProvinceAndCity ? View.GONE : View.VISIBLE);
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showCities(0);
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                showDistricts();
            }
        });
        String[] names = names(provinces, "name");
        setValues(provincePicker, names, Math.max(0, indexOf(names, config.province)), config.provinceCyclic);
        showCities(Math.max(0, indexOf(names(cities(), "name"), config.city)));

        TextView title = new TextView(context);
        title.setText("选择城市");
        title.setTextColor(Color.parseColor(config.titleTextColor));
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.textSize);
        title.setPadding(32, 32, 32, 0);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(wheels)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onSelected(selection());
                        }
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) {
                            listener.onCancel();
                        }
                    }
                })
                .create();
        dialog.show();
        dialog.getWindow().setDimAmount(Color.alpha(config.backgroundPop) / 255f);
    }

    private String[] selection() {
        String province = provincePicker.getDisplayedValues()[provincePicker.getValue()];
        String city = cityPicker.getDisplayedValues()[cityPicker.getValue()];
        if (config.onlyShowProvinceAndCity) {
            return new String[]{province, city};
        }
        return new String[]{province, city, districtPicker.getDisplayedValues()[districtPicker.getValue()]};
    }

    private void showCities(int index) {
        setValues(cityPicker, names(cities(), "name"), index, config.cityCyclic);
        showDistricts();
    }

    private void showDistricts() {
        JSONArray districts = cities().optJSONObject(cityPicker.getValue()).optJSONArray("districts");
        setValues(districtPicker, names(districts, null), 0, config.districtCyclic);
    }

    private JSONArray cities() {
        return provinces.optJSONObject(provincePicker.getValue()).optJSONArray("cities");
    }

    private NumberPicker wheel(LinearLayout parent) {
        NumberPicker picker = new NumberPicker(config.context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // NumberPicker gained setTextColor and setTextSize only in API 29, so on older versions
        // textColor and textSize reach the title alone and the wheels keep the platform's look,
        // unlike the library, whose own wheels take both on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            picker.setTextColor(config.textColor);
            picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, config.textSize,
                    config.context.getResources().getDisplayMetrics()));
        }
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    private static void setValues(NumberPicker picker, String[] values, int index, boolean cyclic) {
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(index);
        picker.setWrapSelectorWheel(cyclic);
    }

    /** The strings of array, or the given key of each of its objects. */
    private static String[] names(JSONArray array, String key) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            names[i] = key == null ? array.optString(i) : array.optJSONObject(i).optString(key);
        }
        return names;
    }

    private static int indexOf(String[] names, String name) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private static JSONArray load() {
        InputStream in = CityPicker.class.getResourceAsStream("/com/lljjcoder/citypickerview/cities.json");
        if (in == null) {
            throw new IllegalStateException("com/lljjcoder/citypickerview/cities.json is not on the class path");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new JSONArray(out.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read the city data", e);
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }
}
