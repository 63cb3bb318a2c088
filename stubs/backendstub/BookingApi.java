/*
 * Stand-in for the app's backend: appointments: types, publishing, applications, audits, history.
 * A member with IP certification offers appointments; another activated member applies on the
 * apply-appointment.html page (served here); the publisher agrees (2) or refuses (3) and confirms
 * the meeting (5). A pending application (1) that nobody handles in two days times out (4).
 */
package backendstub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class BookingApi {

    static final long TIMEOUT = 48L * 3600 * 1000;

    static class Offer {
        String appointmentId;
        String memberId;
        String appointmentType;
        String chargeStandard;
        String attention;
        String canAppointmentTime;
        String canAppointmentCity;
        String publishDate = Store.today();
    }

    static class Application {
        String applicationId;
        Offer offer;
        String applicantId;
        String time;
        String city;
        int duration;
        String leaveMessage;
        String status = "1";
        long applyTime = System.currentTimeMillis();
        String appointmentTime = "";
        String appointmentPlace = "";
        String contactNumber = "";
        String userSuretime = "";
    }

    static final Map<String, Offer> offers = new LinkedHashMap<>();
    static final Map<String, Application> applications = new LinkedHashMap<>();

    static void register() {
        Backend.HANDLERS.put("mm_appointment_data_get.do", BookingApi::types);
        Backend.HANDLERS.put("mm_appointment_publish.do", BookingApi::publish);
        Backend.HANDLERS.put("mm_appointment_publish_list.do", BookingApi::publishList);
        Backend.HANDLERS.put("mm_appointment_del.do", BookingApi::delete);
        Backend.HANDLERS.put("apply-appointment.html", BookingApi::applyPage);
        Backend.HANDLERS.put("mm_appointment_apply.do", BookingApi::apply);
        Backend.HANDLERS.put("mm_appointment_apply_list.do", BookingApi::applyList);
        Backend.HANDLERS.put("mm_appointment_apply_audit.do", BookingApi::audit);
        Backend.HANDLERS.put("mm_appointment_sure.do", BookingApi::sure);
        Backend.HANDLERS.put("mm_appointment_history_list.do", BookingApi::history);
    }

    static MockResponse types(Map<String, String> f) {
        if (Backend.member(f) == null) {
            return Backend.relogin();
        }
        JSONObject info = new JSONObject();
        info.put("appointmentTypes", Store.DATA.getJSONArray("appointmentTypes"));
        info.put("appointmentTimes", Store.DATA.getJSONArray("appointmentTimes"));
        return Backend.ok(info);
    }

    static MockResponse publish(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        if (!"1".equals(m.ipcert)) {
            return Backend.refuse("请先进行IP认证");
        }
        Offer o = new Offer();
        o.appointmentType = Backend.dec(f, "appointmentType");
        o.chargeStandard = Backend.str(f, "chargeStandard");
        o.attention = Backend.dec(f, "attention");
        o.canAppointmentTime = Backend.str(f, "canAppointmentTime");
        o.canAppointmentCity = Backend.dec(f, "canAppointmentCity");
        if (!Store.DATA.getJSONArray("appointmentTypes").contains(o.appointmentType)) {
            return Backend.refuse("请选择约见类型");
        }
        if (o.canAppointmentTime.isEmpty()
                || !Store.DATA.getJSONArray("appointmentTimes").containsAll(split(o.canAppointmentTime))) {
            return Backend.refuse("请选择约见时间");
        }
        if (o.canAppointmentCity.isEmpty()) {
            return Backend.refuse("请选择约见城市");
        }
        if (number(o.chargeStandard) <= 0) {
            return Backend.refuse("请输入正确的预约单价");
        }
        o.appointmentId = Store.serial();
        o.memberId = m.memberId;
        offers.put(o.appointmentId, o);
        return Backend.ok("发布成功", null);
    }

    static MockResponse publishList(Map<String, String> f) {
        if (Backend.member(f) == null) {
            return Backend.relogin();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Offer o : offers.values()) {
            if (o.memberId.equals(Backend.str(f, "memberId"))) {
                JSONObject row = new JSONObject(true);
                row.put("appointmentId", o.appointmentId);
                row.put("memberId", o.memberId);
                row.put("appointmentType", o.appointmentType);
                row.put("canAppointmentTime", o.canAppointmentTime);
                row.put("chargeStandard", o.chargeStandard);
                row.put("canAppointmentCity", o.canAppointmentCity);
                row.put("attention", o.attention);
                row.put("publishDate", o.publishDate);
                rows.add(0, row);
            }
        }
        JSONObject info = new JSONObject();
        info.put("appointmentPublishList", Backend.page(rows, f));
        return Backend.ok(info);
    }

    static MockResponse delete(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        Offer o = offers.get(Backend.str(f, "appointmentId"));
        if (o == null || !o.memberId.equals(m.memberId)) {
            return Backend.refuse("该预约不存在");
        }
        offers.remove(o.appointmentId);
        return Backend.ok("删除成功", null);
    }

    /** The page that H5AppointmentActivity shows: the offer and a form that posts the application. */
    static MockResponse applyPage(Map<String, String> f) {
        Offer o = offers.get(Backend.str(f, "appointmentId"));
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>申请预约</title></head><body>");
        if (o == null) {
            html.append("<p>该预约不存在</p>");
        } else {
            html.append("<h3>").append(esc(o.appointmentType)).append("</h3><p>").append(esc(o.chargeStandard))
                    .append("/小时</p><p>").append(esc(o.attention)).append("</p><form id=\"f\">")
                    .append(select("可约时间", "canAppointmentTime", o.canAppointmentTime))
                    .append(select("约见城市", "canAppointmentCity", o.canAppointmentCity))
                    .append("<p>时长(小时) <input name=\"appointmentDuration\" type=\"number\" min=\"1\" value=\"1\"></p>")
                    .append("<p>留言 <input name=\"leaveMessage\"></p><button>申请预约</button></form><script>"
                            + "document.getElementById('f').onsubmit=function(e){e.preventDefault();"
                            + "var q=new URLSearchParams(location.search),d=new URLSearchParams(new FormData(this));"
                            + "d.append('token',q.get('token'));d.append('appointmentId',q.get('appointmentId'));"
                            + "var x=new XMLHttpRequest();x.open('POST','/mmapp/mm_appointment_apply.do');"
                            + "x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                            + "x.onload=function(){var r=JSON.parse(x.responseText);"
                            + "if(r.return_code=='00'){location.href='FM-channel.html'+location.search;}"
                            + "else{alert(r.return_msg);}};x.send(d.toString());};</script>");
        }
        return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                .setBody(html.append("</body></html>").toString());
    }

    static MockResponse apply(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        Offer o = offers.get(Backend.str(f, "appointmentId"));
        if (o == null) {
            return Backend.refuse("该预约不存在");
        }
        if (o.memberId.equals(m.memberId)) {
            return Backend.refuse("不能预约自己发布的约见");
        }
        if (!"1".equals(m.activateLevel)) {
            return Backend.refuse("请先激活会员");
        }
        Application a = new Application();
        a.time = Backend.str(f, "canAppointmentTime");
        a.city = Backend.str(f, "canAppointmentCity");
        a.duration = number(Backend.str(f, "appointmentDuration"));
        a.leaveMessage = Backend.str(f, "leaveMessage");
        if (!split(o.canAppointmentTime).contains(a.time) || !split(o.canAppointmentCity).contains(a.city)) {
            return Backend.refuse("请选择可约的时间和城市");
        }
        if (a.duration <= 0) {
            return Backend.refuse("请填写约见时长");
        }
        for (Application b : applications.values()) {
            if (b.offer == o && b.applicantId.equals(m.memberId) && "1".equals(b.status)) {
                return Backend.refuse("您已申请过该预约，请等待对方处理");
            }
        }
        a.applicationId = Store.serial();
        a.offer = o;
        a.applicantId = m.memberId;
        applications.put(a.applicationId, a);
        JSONObject info = new JSONObject();
        info.put("applicationId", a.applicationId);
        return Backend.ok("申请成功", info);
    }

    /** queryType "1": the applications to my offers; otherwise the ones I made. */
    static MockResponse applyList(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        boolean mine = "1".equals(Backend.str(f, "queryType"));
        List<JSONObject> rows = new ArrayList<>();
        for (Application a : applications.values()) {
            if (m.memberId.equals(mine ? a.offer.memberId : a.applicantId)) {
                JSONObject row = row(a, m);
                row.put("userSuretime", a.userSuretime);
                row.put("appointmentUserSuretime", "");
                row.put("appointmentPlace", a.appointmentPlace);
                row.put("contactNumber", a.contactNumber);
                row.put("leaveMessage", a.leaveMessage);
                Store.Member other = Store.members.get(row.getString("memberId"));
                row.put("mobile", other.account);
                row.put("isAllowedPersonalLetter", other.blocks.contains(m.memberId) ? "0" : "1");
                rows.add(0, row);
            }
        }
        JSONObject info = new JSONObject();
        info.put("appointmentApplyList", Backend.page(rows, f));
        return Backend.ok(info);
    }

    static MockResponse audit(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        Application a = applications.get(Backend.str(f, "applicationId"));
        if (a == null || !a.offer.memberId.equals(m.memberId)) {
            return Backend.refuse("该申请不存在");
        }
        if (!"1".equals(status(a))) {
            return Backend.refuse("该申请已处理");
        }
        String audit = Backend.str(f, "auditStatus");
        if ("2".equals(audit)) {
            String time = Backend.str(f, "appointmentTime");
            String place = Backend.dec(f, "appointmentPlace");
            String phone = Backend.str(f, "contactNumber");
            if (time.isEmpty() || place.isEmpty() || phone.isEmpty()) {
                return Backend.refuse("请填写赴约时间、地点和联系方式");
            }
            a.appointmentTime = time;
            a.appointmentPlace = place;
            a.contactNumber = phone;
        } else if (!"3".equals(audit)) {
            return Backend.refuse("审批状态错误");
        }
        a.status = audit;
        MessageApi.send(a.applicantId, "预约结果", "2".equals(audit) ? "对方已同意您的预约，赴约时间：" + a.appointmentTime
                + "，地点：" + a.appointmentPlace + "，联系电话：" + a.contactNumber : "对方已拒绝您的预约");
        return Backend.ok("审批成功", null);
    }

    static MockResponse sure(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        Application a = applications.get(Backend.str(f, "applicationId"));
        if (a == null || !a.offer.memberId.equals(m.memberId)) {
            return Backend.refuse("该申请不存在");
        }
        if (!"2".equals(a.status)) {
            return Backend.refuse("该预约尚未同意");
        }
        a.status = "5";
        a.userSuretime = Store.now();
        MessageApi.send(a.applicantId, "预约结果", "对方已确认赴约");
        return Backend.ok("确认成功", null);
    }

    /** queryType "1": agreed and met; otherwise refused and timed out; my offers' and my own. */
    static MockResponse history(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        List<String> wanted = "1".equals(Backend.str(f, "queryType")) ? Arrays.asList("2", "5") : Arrays.asList("3", "4");
        List<JSONObject> rows = new ArrayList<>();
        long payed = 0;
        long received = 0;
        for (Application a : applications.values()) {
            boolean publisher = a.offer.memberId.equals(m.memberId);
            if ((publisher || a.applicantId.equals(m.memberId)) && wanted.contains(status(a))) {
                rows.add(0, row(a, m));
                if ("5".equals(a.status)) {
                    received += publisher ? amount(a) : 0;
                    payed += publisher ? 0 : amount(a);
                }
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("appointmentCount", String.valueOf(rows.size()));
        info.put("payedAmount", String.valueOf(payed));
        info.put("receivedAmount", String.valueOf(received));
        info.put("historyList", Backend.page(rows, f));
        return Backend.ok(info);
    }

    /** The keys that an application row and a history row share; the member is the other side. */
    static JSONObject row(Application a, Store.Member me) {
        Store.Member other = Store.members.get(a.applicantId.equals(me.memberId) ? a.offer.memberId : a.applicantId);
        JSONObject row = new JSONObject(true);
        row.put("applicationId", a.applicationId);
        row.put("appointmentType", a.offer.appointmentType);
        row.put("canAppointmentTime", a.time);
        row.put("paymentAmount", String.valueOf(amount(a)));
        row.put("canAppointmentCity", a.city);
        row.put("appointmentDuration", String.valueOf(a.duration));
        row.put("applicationStatus", status(a));
        row.put("appointmentTime", a.appointmentTime);
        row.put("memberId", other.memberId);
        row.put("nickname", other.nickname);
        row.put("headSculpture", other.headSculpture);
        row.put("positionCity", other.positionCity);
        return row;
    }

    /** The status, after a pending application's time ran out. */
    static String status(Application a) {
        if ("1".equals(a.status) && System.currentTimeMillis() - a.applyTime > TIMEOUT) {
            a.status = "4";
        }
        return a.status;
    }

    static long amount(Application a) {
        return (long) number(a.offer.chargeStandard) * a.duration;
    }

    static List<String> split(String s) {
        return Arrays.asList(s.split(","));
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String select(String label, String name, String values) {
        StringBuilder sb = new StringBuilder("<p>" + label + " <select name=\"" + name + "\">");
        for (String v : split(values)) {
            sb.append("<option>").append(esc(v)).append("</option>");
        }
        return sb.append("</select></p>").toString();
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
