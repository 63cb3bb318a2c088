/*
 * Lets the user publish a meeting offer: it loads the available meeting types and time slots from
 * the server, then collects one type, up to three time slots, up to three cities, a positive
 * price, optional notes and agreement to the service terms, and posts them. Three grids show
 * MyAdapter instances over shared lists: meetingTypeGridview over mMeetingTypeList with
 * lastPosition as the single selection, meetTimeGridview over mMeetingTimeList, and gridview over
 * mList for cities. chooseMeetingTime and setMeetingCity add to those lists, and tapping a grid
 * entry removes it. commit validates the lists and joins them into the request map. initData
 * attaches adapters to views that initContentView binds, so the binding has to happen first.
 */
package com.ixlefen.ixlefen.home.fragment.me.bookingmanagement;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.ixlefen.ixlefen.BaseActivity;
import com.ixlefen.ixlefen.R;
import com.ixlefen.ixlefen.adapter.MyAdapter;
import com.ixlefen.ixlefen.adapter.ViewHolder;
import com.ixlefen.ixlefen.bean.bookingmanagement.AppointmentType;
import com.ixlefen.ixlefen.bean.center.TwoBean;
import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.bookingmanagement.BookManagementConn;
import com.ixlefen.ixlefen.login.LoginActivity;
import com.ixlefen.ixlefen.util.CommUtil;
import com.ixlefen.ixlefen.util.ToastUtils;
import com.ixlefen.ixlefen.util.loading.StyledDialog;
import com.ixlefen.ixlefen.view.TTMyGridView;
import com.ixlefen.ixlefen.webview.h5.H5Url;
import com.ixlefen.ixlefen.webview.h5.deal.ActivateDealActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会面管理-发布会面界面
 */
public class ReleaseAppointmentActivity extends BaseActivity {
    @Bind(R.id.tv_meeting_time)
    TextView tvMeetingTime;
    @Bind(R.id.ll_meeting_time)
    RelativeLayout llMeetingTime;
    @Bind(R.id.et_meeting_price)
    EditText etMeetingPrice;
    @Bind(R.id.ll_meeting_price)
    LinearLayout llMeetingPrice;
    @Bind(R.id.edit_attention)
    EditText editAttention;
    @Bind(R.id.gridview)
    TTMyGridView gridview;
    @Bind(R.id.ll_meeting_city)
    LinearLayout llMeetingCity;
    @Bind(R.id.meeting_type_gridview)
    TTMyGridView meetingTypeGridview;
    @Bind(R.id.meet_time_gridview)
    TTMyGridView meetTimeGridview;
    @Bind(R.id.commit)
    Button commit;
    @Bind(R.id.checkbox)
    CheckBox checkbox;
    @Bind(R.id.tv_deal)
    TextView tvDeal;
    /**
     * Renders mMeetingTypeList as checkboxes. Which one is ticked is driven by lastPosition.
     */
    private MyAdapter mTypeAdapter;
    private List<String> mMeetingTypeList;
    private List<String> mMeetingTimeList;
    /**
     * The chosen cities, shown in gridview. setMeetingCity caps it at three entries and refuses
     * duplicates.
     */
    private List<String> mList;
    private MyAdapter mPalceAdapter;
    private MyAdapter mTimeAdapter;
    /**
     * Index into mMeetingTypeList of the selected type, or -1 for none. commit rejects any value
     * below zero.
     */
    private int lastPosition = -1;
    /**
     * Every slot the server offers. The time dialog lists these, while mMeetingTimeList holds only
     * the picked ones.
     */
    private List<String> meetingTimeListAll;
    /**
     * Number of picked slots. Every path that changes mMeetingTimeList also adjusts it: a tick or
     * untick in the dialog, removal from the grid, and Cancel. This keeps the limit of three
     * checked against the real count.
     */
    private int timePickNum = 0;
    private int maxTimePickNum = 3;
    /**
     * Holds the latest loading dialog. It is closed through StyledDialog.dismissLoading(), not
     * through this reference.
     */
    private Dialog dialog;
    private Context mContext;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set for any code the base onCreate
        // runs.
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_release_appointment);
        // Must follow setContentView: the ids are looked up in the layout that was just inflated.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Prepares StyledDialog for this activity before getAppointmentType and commit call
        // buildLoading.
        StyledDialog.init(ReleaseAppointmentActivity.this);
        mList = new ArrayList<>();
        mMeetingTimeList = new ArrayList<>();
        mMeetingTypeList = new ArrayList<>();
        meetingTimeListAll = new ArrayList<>();
        // The success handler of this request uses mTypeAdapter and mTimeAdapter. initData assigns
        // both only after this call returns.
        getAppointmentType();

        mTypeAdapter = new MyAdapter<String>(ReleaseAppointmentActivity.this, mMeetingTypeList, R.layout.gridview_meeting_type_item) {

            @Override
            public void convert(final int position, ViewHolder holder, String item) {
                final CheckBox checkbox = (CheckBox) holder.getmConvertView().findViewById(R.id.rb_meeting_type);
                checkbox.setText(mMeetingTypeList.get(position).toString());

                // Only the selected row is set to checked here. For example, with lastPosition 2,
                // only the third checkbox is ticked.
                if (position == lastPosition) {
                    checkbox.setChecked(true);
                }
                /**
                 * 设置选择监听
                 */
                checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Ticking a box makes its row the single selection. Unticking clears the
                        // selection, so commit will ask for a type.
                        if (isChecked) {
                            lastPosition = position;
                        } else {
                            lastPosition = -1;
                        }
                        //更新列表
                        mTypeAdapter.notifyDataSetChanged();
                        // Re-attaching the adapter redraws every row from lastPosition, so a
                        // previously ticked box is shown unticked after another is chosen.
                        meetingTypeGridview.setAdapter(mTypeAdapter);
                    }
                });
            }
        };
        meetingTypeGridview.setAdapter(mTypeAdapter);
        mTimeAdapter = new MyAdapter<String>(ReleaseAppointmentActivity.this, mMeetingTimeList, R.layout.gridview_city_item) {
            @Override
            public void convert(final int position, ViewHolder holder, String item) {
                TextView textView = (TextView) holder.getmConvertView().findViewById(R.id.tv_city);
                //点击文字即删除该时间段
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the tapped slot by its position and lowers timePickNum with it.
                        // This frees a place under the limit of three for the time dialog.
                        if (mMeetingTimeList.size() >= 0) {
                            mMeetingTimeList.remove(position);
                            timePickNum--;
                            mTimeAdapter.notifyDataSetChanged();
                            meetTimeGridview.setAdapter(mTimeAdapter);
                        }
                    }
                });
                // The row text is the slot string itself. The time dialog also matches on this
                // string when it shows which slots are picked.
                holder.setTextView(R.id.tv_city, mMeetingTimeList.get(position));
            }
        };
        meetTimeGridview.setAdapter(mTimeAdapter);
        /**
         * 適配城市适配器
         */

        mPalceAdapter = new MyAdapter<String>(ReleaseAppointmentActivity.this, mList, R.layout.gridview_city_item) {
            @Override
            public void convert(final int position, ViewHolder holder, String item) {
                TextView textView = (TextView) holder.getmConvertView().findViewById(R.id.tv_city);
                //点击文字即删除该城市
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mList.size() >= 0) {
                            // Removing a city drops mList below three again, so setMeetingCity
                            // will open the picker on the next tap.
                            mList.remove(position);
                            mPalceAdapter.notifyDataSetChanged();
                            gridview.setAdapter(mPalceAdapter);
                        }
                    }
                });
                holder.setTextView(R.id.tv_city, mList.get(position));
            }
        };
        gridview.setAdapter(mPalceAdapter);
    }




    @Override
    public void setListener() {

    }


    /**
     * ll_meeting_price is listed here but has no case, so a tap on it reaches default and does
     * nothing. The commit button is handled by the no-argument overload.
     */
    @OnClick({R.id.tv_deal, R.id.ll_meeting_time, R.id.ll_meeting_price, R.id.ll_meeting_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_deal:
                Intent intent = new Intent(ReleaseAppointmentActivity.this, ActivateDealActivity.class);
                // Tells the terms page which agreement to load through the "deal" extra.
                intent.putExtra("deal", H5Url.MM_DEAL6);
                startActivity(intent);
                break;
            case R.id.ll_meeting_time:
                // Passes the full server slot list. The dialog's ticks write into
                // mMeetingTimeList.
                chooseMeetingTime(meetingTimeListAll);
                break;

            case R.id.ll_meeting_city:
                setMeetingCity();
                break;
            default:
                break;
        }
    }


    private void chooseMeetingTime(final List<String> meetingTimeListAll) {
        // Snapshot of the picks made before this dialog opened. The dialog's ticks change
        // mMeetingTimeList directly, so Cancel restores from this copy.
        final List<String> chosenBefore = new ArrayList<>(mMeetingTimeList);
        final Dialog dialog = new Dialog(ReleaseAppointmentActivity.this, R.style.dialog);
        View dialogView = View.inflate(ReleaseAppointmentActivity.this, R.layout.meeting_time_choose_dialog, null);
        dialog.setContentView(dialogView);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // A full-width panel anchored to the bottom of the screen, sized to its content height.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        Button cancelBt = (Button) dialogView.findViewById(R.id.user_cancel);
        Button determineBt = (Button) dialogView.findViewById(R.id.user_determine);
        cancelBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Cancel puts back the slots held before the dialog opened and resets the counter
                // to their number.
                mMeetingTimeList.clear();
                mMeetingTimeList.addAll(chosenBefore);
                timePickNum = mMeetingTimeList.size();
            }
        });
        // Confirm keeps the changes already made to mMeetingTimeList and re-attaches the grid so
        // the new picks appear.
        determineBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                meetTimeGridview.setAdapter(mTimeAdapter);
            }
        });
        ListView listview = (ListView) dialogView.findViewById(R.id.meeting_time_list);
        // Lists every offered slot. Each row's tick state and tap handling read and write the
        // shared picked list.
        final MyAdapter<String> adapter = new MyAdapter<String>(ReleaseAppointmentActivity.this, meetingTimeListAll, R.layout.meeting_time_list_item) {
            @Override
            public void convert(int position, ViewHolder holder, String item) {
                holder.setTextView(R.id.textView, meetingTimeListAll.get(position));
                final LinearLayout lin = (LinearLayout) holder.getmConvertView().findViewById(R.id.linearLayout);
                final TextView textView = (TextView) holder.getmConvertView().findViewById(R.id.textView);
                final CheckBox cb = (CheckBox) holder.getmConvertView().findViewById(R.id.checkbox);
                // The tick is derived from the picked list, so slots chosen earlier show as ticked
                // when the dialog reopens.
                cb.setChecked(mMeetingTimeList.contains(meetingTimeListAll.get(position)));
                // The tap is handled on the whole row, and the handler itself sets the checkbox
                // state.
                lin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ticking adds the row text and counts it. Once three are counted, further
                        // ticks are refused with a toast. Unticking removes the row text and lowers the count.
                        if (!cb.isChecked()) {
                            if (timePickNum < maxTimePickNum) {
                                timePickNum++;
                                cb.setChecked(true);
                                mMeetingTimeList.add(textView.getText().toString());
                            } else {
                                ToastUtils.show(ReleaseAppointmentActivity.this, "最多选择三个时间段");
                            }
                        } else {
                            cb.setChecked(false);
                            mMeetingTimeList.remove(textView.getText().toString());
                            timePickNum--;
                        }
                    }
                });
            }
        };
        listview.setAdapter(adapter);
        dialog.show();
    }

    /**
     * 会见城市选择
     */
    private void setMeetingCity() {
        // The picker opens only while fewer than three cities are chosen. With three in mList, the
        // user gets a toast instead.
        if (mList.size() < 3) {
            CityPicker cityPicker = new CityPicker.Builder(ReleaseAppointmentActivity.this)
                    .textSize(20)
                    .titleTextColor("#000000")
                    .backgroundPop(0xa0000000)
                    .textColor(Color.parseColor("#000000"))
                    .provinceCyclic(true)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .visibleItemsCount(7)
                    .itemPadding(10)
                    .onlyShowProvinceAndCity(true)
                    .build();
            cityPicker.show();
            //监听方法，获取选择结果
            cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
                @Override
                public void onSelected(String... citySelected) {
                    String city = CommUtil.modifyCityStyle(citySelected);
                    // Duplicates are checked on the formatted name, so picking the same province
                    // and city twice is refused.
                    if (mList.contains(city)) {
                        ToastUtils.show(ReleaseAppointmentActivity.this, "已经选择了该城市");
                    } else {
                        mList.add(city);
                        mPalceAdapter.notifyDataSetChanged();
                        // The city is appended, and the grid is refreshed so it appears at once.
                        gridview.setAdapter(mPalceAdapter);
                        ToastUtils.show(ReleaseAppointmentActivity.this, "添加成功");
                    }
                }

                @Override
                public void onCancel() {
                    ToastUtils.show(ReleaseAppointmentActivity.this, "已取消");
                }
            });
        } else {
            ToastUtils.show(ReleaseAppointmentActivity.this, "最多可选择三个城市");
        }


    }


    /**
     * 设置时间段的方法
     */
    private void setMeetingTime() {
        // 时间选择器
        TimePickerDialog timePickDialog = new TimePickerDialog(ReleaseAppointmentActivity.this,
                R.style.timePickerDialog,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        String statrHour = hourOfDay + "";
                        String startMinute = minute + "";
                        // Pads to two digits. For example, 9:05 becomes "09:05", which the
                        // substring comparison below depends on.
                        if (hourOfDay < 10) {
                            statrHour = "0" + statrHour;
                        }
                        if (minute < 10) {
                            startMinute = "0" + minute;
                        }
                        //活动开始时间
                        final String startTime = statrHour + ":" + startMinute;
                        // The end picker starts at 23:59, while the start picker started at 00:00.
                        TimePickerDialog timePickDialog = new TimePickerDialog(ReleaseAppointmentActivity.this,
                                R.style.timePickerDialog,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                        String hour = hourOfDay + "";
                                        String min = minute + "";
                                        if (hourOfDay < 10) {
                                            hour = "0" + hour;

                                        }
                                        if (minute < 10) {
                                            min = "0" + min;
                                        }
                                        //活动时间段
                                        final String meetingTime = startTime + "-" + hour + ":" + min;
                                        //将时间格式化，例如12:12 格式化为1212 才好比较大小
                                        String start = startTime.substring(0, 2) + startTime.substring(3, 5);
                                        String end = hour + min;
                                        //判断结束时间是否大于开始时间
                                        if (start.compareTo(end) < 0) {
                                            tvMeetingTime.setText(meetingTime);
                                        } else {
                                            ToastUtils.show(ReleaseAppointmentActivity.this, "设置错误，结束时间小于开始时间");
                                        }
                                    }
                                }, 23, 59, true);
                        timePickDialog.setTitle("选择结束时间");
                        timePickDialog.show();
                    }
                }, 0, 0, true);
        timePickDialog.setTitle("选择开始时间");
        timePickDialog.show();


    }

    /**
     * 会面管理-预约类型，预约可选时间 网络请求
     */
    private void getAppointmentType() {
        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        BookManagementConn.getAppointmentType(new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                AppointmentType type = JSON.parseObject(data, AppointmentType.class);
                // "00" fills the lists and "01" sends the user to log in. Any other code shows the
                // server message. A null parse shows nothing beyond closing the loading dialog.
                if (type != null && "00".equals(type.getReturn_code())) {
                    for (int i = 0; i < type.getData_info().getAppointmentTypes().size(); i++) {
                        // Server types are appended in order, so lastPosition indexes them as the
                        // server sent them.
                        mMeetingTypeList.add(type.getData_info().getAppointmentTypes().get(i));
                    }
                    mTypeAdapter.notifyDataSetChanged();
                    meetingTypeGridview.setAdapter(mTypeAdapter);
                    for (int i = 0; i < type.getData_info().getAppointmentTimes().size(); i++) {
                        // Offered slots go to meetingTimeListAll, which the dialog lists. The
                        // picked list stays empty until the user ticks slots.
                        meetingTimeListAll.add(type.getData_info().getAppointmentTimes().get(i));
                    }
                    mTimeAdapter.notifyDataSetChanged();
                    meetTimeGridview.setAdapter(mTimeAdapter);
                } else if (type != null && "01".equals(type.getReturn_code())) {
                    ToastUtils.show(ReleaseAppointmentActivity.this, getString(R.string.relogin));
                    // LoginActivity is started without finishing this screen.
                    startActivity(new Intent(ReleaseAppointmentActivity.this,LoginActivity.class));
                } else if (type != null) {
                    ToastUtils.show(ReleaseAppointmentActivity.this, type.getReturn_msg());
                }
            }

            @Override
            public void fail(String data) {
                // On a network failure, the loading dialog closes and a generic message appears.
                // The lists stay empty.
                StyledDialog.dismissLoading();
                ToastUtils.show(ReleaseAppointmentActivity.this, getResources().getString(R.string.network_fail));

            }
        });
    }





    /**
     * Bound to the commit button only. The other views go to onViewClicked(View).
     */
    @OnClick(R.id.commit)
    public void onViewClicked() {
        commit();
    }

    /**
     * 发布预约单信息
     */
    private void commit() {
        // Checks run in order: type, slots, cities, agreement, then price. Only the first failing
        // check shows its message.
        if (lastPosition < 0) {
            ToastUtils.show(mContext, "请选择约见类型");
            return;
        } if (mMeetingTimeList.size() <= 0) {
            ToastUtils.show(mContext, "请选择约见时间");
            return;
        }if (mList.size() <= 0) {
            ToastUtils.show(mContext, "请选择约见城市");
            return;
        }if (!checkbox.isChecked()) {
            ToastUtils.show(mContext, "请同意服务协议");
            return;
        }
        // Rejects an empty price and any value that parses to zero or less. For example, "0" is
        // refused and "150" passes.
        if (etMeetingPrice.getText().toString().equals("") || Integer.parseInt(etMeetingPrice.getText().toString()) <= 0) {
            ToastUtils.show(mContext, "请输入正确的预约单价");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // lastPosition was checked as non-negative above and indexes the server's type list.
        map.put("appointmentType", mMeetingTypeList.get(lastPosition).toString());
        map.put("chargeStandard", etMeetingPrice.getText().toString());
        map.put("attention", editAttention.getText().toString());
        // get(0) stays in range because empty lists were rejected above. For example, picks
        // ["09:00-10:00","14:00-15:00"] join to "09:00-10:00,14:00-15:00".
        String canAppointmentTime = mMeetingTimeList.get(0);
        for (int i = 1; i < mMeetingTimeList.size(); i++) {
            canAppointmentTime = canAppointmentTime + "," + mMeetingTimeList.get(i);
        }
        map.put("canAppointmentTime", canAppointmentTime);
        // Cities are joined with commas the same way as the slots.
        String canAppointmentCity = mList.get(0);
        for (int i = 1; i < mList.size(); i++) {
            canAppointmentCity = canAppointmentCity + "," + mList.get(i);
        }
        map.put("canAppointmentCity", canAppointmentCity);

        dialog = StyledDialog.buildLoading(getString(R.string.dialog_loading)).show();
        // On code "00" the screen closes. On other codes or a failure it stays open with the
        // user's input kept, so they can retry.
        BookManagementConn.appointmentPublish(map, new ConnCall.DataCall() {
            @Override
            public void success(String data) {
                StyledDialog.dismissLoading();
                TwoBean bean = JSON.parseObject(data, TwoBean.class);
                if (bean != null && bean.getReturn_code().equals("00")) {
                    ToastUtils.show(mContext, "发布成功");
                    ReleaseAppointmentActivity.this.finish();
                } else if (bean != null && "01".equals(bean.getReturn_code())) {
                    ToastUtils.show(ReleaseAppointmentActivity.this, getString(R.string.relogin));
                    startActivity(new Intent(ReleaseAppointmentActivity.this,LoginActivity.class));
                } else if (bean != null) {
                    ToastUtils.show(ReleaseAppointmentActivity.this, bean.getReturn_msg());
                }

            }

            @Override
            public void fail(String data) {
                StyledDialog.dismissLoading();
                ToastUtils.show(ReleaseAppointmentActivity.this, getResources().getString(R.string.network_fail));

            }
        });
    }


}
