package com.ixlefen.ixlefen.call.url.bookingmanagement;

/**
 * Endpoint addresses for BookManagementConn, all on one backend host under /mmapp/.
 */
public class BookingManagementUrl {

    //获得预约类型
    public static final String MM_APPOINTMENT_DATA_GET = "http://app.backend.example/mmapp/mm_appointment_data_get.do";

    //发布微预约
    public static final String MM_APPOINTMENT_PUBLISH = "http://app.backend.example/mmapp/mm_appointment_publish.do";

    //获取发布的预约列表
    public static final String MM_APPOINTMENT_PUBLISH_LIST = "http://app.backend.example/mmapp/mm_appointment_publish_list.do";

    //删除微预约
    public static final String MM_APPOINTMENT_DEL = "http://app.backend.example/mmapp/mm_appointment_del.do";

    //获取微预约申请列表
    public static final String MM_APPOINTMENT_APPLY_LIST = "http://app.backend.example/mmapp/mm_appointment_apply_list.do";

    //审批预约申请
    public static final String MM_APPOINTMENT_APPLY_AUDIT = "http://app.backend.example/mmapp/mm_appointment_apply_audit.do";

    //确认约见
    public static final String MM_APPOINTMENT_SURE = "http://app.backend.example/mmapp/mm_appointment_sure.do";

    //获取历史微预约
    public static final String MM_APPOINTMENT_HISTORY_LIST = "http://app.backend.example/mmapp/mm_appointment_history_list.do";
}
