/*
 * Wraps each booking-management endpoint in a static method that sends a form POST. Each POST
 * carries the device and token fields from TotalConn.setTokenMap() plus that call's own fields.
 * Requests run asynchronously through execute with a StringCallback, so each method returns before
 * any result arrives, and the outcome comes later through the given ConnCall.DataCall. The
 * response body is passed on as an unparsed string and any failure as the exception's toString()
 * text, so parsing and return-code checks are left to the caller. No state is shared between
 * calls.
 */
package com.ixlefen.ixlefen.call.bookingmanagement;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.call.url.bookingmanagement.BookingManagementUrl;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Map;

import okhttp3.Call;

/**
 * 预约管理的网络请求
 */

public class BookManagementConn {
    /**
     * 获得预约类型接口
     */
    public static void getAppointmentType(final ConnCall.DataCall dataCall) {
        // The token map goes in through params() before any addParams(); params() takes a whole
        // map as the parameter set, so reversing the order would drop fields added earlier.
        OkHttpUtils.post().url(BookingManagementUrl.MM_APPOINTMENT_DATA_GET)
                .params(TotalConn.setTokenMap())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Throwable.toString() gives the exception class name, plus ": " and the
                        // message when there is one, so this text is not a user-facing message.
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // Reached when the server returns a successful HTTP response; a failure
                        // return code inside the body still arrives here, not in fail.
                        dataCall.success(response);
                    }
                });
    }

    /**
     * 发布微预约
     */
    public static void appointmentPublish(Map<String, String> resMap, final ConnCall.DataCall dataCall) {
        // A missing key gives null, so the map keys must match these names exactly.
        String appointmentType = resMap.get("appointmentType");
        String chargeStandard = resMap.get("chargeStandard");
        String attention = resMap.get("attention");
        String canAppointmentTime = resMap.get("canAppointmentTime");
        String canAppointmentCity = resMap.get("canAppointmentCity");
        // appointmentType, attention and canAppointmentCity go through EncoderUtil.setEncoder,
        // while chargeStandard and canAppointmentTime are sent as given; keep that split in mind
        // when adding fields.
        OkHttpUtils.post().url(BookingManagementUrl.MM_APPOINTMENT_PUBLISH)
                .params(TotalConn.setTokenMap())
                .addParams("appointmentType", EncoderUtil.setEncoder(appointmentType))
                .addParams("chargeStandard", chargeStandard)
                .addParams("attention", EncoderUtil.setEncoder(attention))
                .addParams("canAppointmentTime", canAppointmentTime)
                .addParams("canAppointmentCity", EncoderUtil.setEncoder(canAppointmentCity))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * 获取发布的预约列表
     */
    public static void getAppointmentPublishList(int pageSize, int pageNo, String memberId, final ConnCall.DataCall dataCall) {
        // pageSize comes before pageNo in the signature but is added after it; for example, pageNo
        // 2 and pageSize 10 become the text fields "2" and "10".
        OkHttpUtils.post().url(BookingManagementUrl.MM_APPOINTMENT_PUBLISH_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", pageSize + "")
                .addParams("memberId", memberId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * 删除微预约
     */
    public static void appointmentDel(String appointmentId, final ConnCall.DataCall dataCall) {
        // Deletes by id alone, and the id is sent as given, without encoding.
        OkHttpUtils.post().url(BookingManagementUrl.MM_APPOINTMENT_DEL)
                .params(TotalConn.setTokenMap())
                .addParams("appointmentId", appointmentId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * 获取微预约申请列表
     */
    public static void appointmentApplyList(String queryType, int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // queryType is forwarded as given, with no check of its value; the page numbers become
        // decimal text.
        OkHttpUtils.post().url(BookingManagementUrl.MM_APPOINTMENT_APPLY_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("queryType", queryType)
                .addParams("pageNo", pageNo + "")
                .addParams("pageSize", pageSize + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * 审批
     * <p>
     * applicationId 申请ID
     * auditStatus 审批状态
     * appointmentTime 约见时间
     * appointmentPlace 约见地点
     * contactNumber 联系电话
     */
    public static void appointmentApplyAudit(String applicationId, String auditStatus, Map<String, String> resMap, final ConnCall.DataCall dataCall) {
        // Only these three keys are read from resMap; other entries are ignored, and a missing key
        // yields null for its field.
        String appointmentTime = resMap.get("appointmentTime");
        String appointmentPlace = resMap.get("appointmentPlace");
        String contactNumber = resMap.get("contactNumber");
        // Of the fields below, only appointmentPlace is encoded; applicationId, auditStatus, the
        // time and the phone number go as given.
        OkHttpUtils.post().url(BookingManagementUrl.MM_APPOINTMENT_APPLY_AUDIT)
                .params(TotalConn.setTokenMap())
                .addParams("applicationId", applicationId)
                .addParams("auditStatus", auditStatus)
                .addParams("appointmentTime", appointmentTime)
                .addParams("appointmentPlace", EncoderUtil.setEncoder(appointmentPlace))
                .addParams("contactNumber", contactNumber)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * 确认约见
     */
    public static void appointmentSure(String applicationId, final ConnCall.DataCall dataCall) {
        // Sends only the application id alongside the token fields.
        OkHttpUtils.post().url(BookingManagementUrl.MM_APPOINTMENT_SURE)
                .params(TotalConn.setTokenMap())
                .addParams("applicationId", applicationId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }

    /**
     * 获取历史微预约
     */
    public static void appointmentHistoryList(String queryType, int pageSize, int pageNo, final ConnCall.DataCall dataCall) {
        // Same fields as appointmentApplyList, but pageSize is added before pageNo here; the order
        // of form fields does not change their names or values.
        OkHttpUtils.post().url(BookingManagementUrl.MM_APPOINTMENT_HISTORY_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("queryType", queryType)
                .addParams("pageSize", pageSize + "")
                .addParams("pageNo", pageNo + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dataCall.fail(e.toString());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        dataCall.success(response);
                    }
                });
    }
}
