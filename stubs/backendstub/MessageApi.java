/*
 * Stand-in for the app's backend: system messages to members (the Me tab's 系统消息). The app only
 * reads them; send() puts one in a member's box where something happens to the member: a welcome on
 * registration (MemberApi), an appointment application's result (BookingApi), a certification
 * application's receipt (PayApi).
 */
package backendstub;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

public class MessageApi {

    /** Each member's system messages by memberId, newest first. */
    private static final Map<String, List<JSONObject>> BOXES = new HashMap<>();

    static void register() {
        Backend.HANDLERS.put("mm_get_message_list.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                Store.Member m = Backend.member(f);
                if (m == null) {
                    return Backend.relogin();
                }
                JSONObject info = new JSONObject();
                info.put("messageList", Backend.page(box(m.memberId), f));
                return Backend.ok(info);
            }
        });
        Backend.HANDLERS.put("mm_get_message_info.do", new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                Store.Member m = Backend.member(f);
                if (m == null) {
                    return Backend.relogin();
                }
                for (JSONObject msg : box(m.memberId)) {
                    if (msg.getString("msgId").equals(Backend.str(f, "msgId"))) {
                        return Backend.ok(msg);
                    }
                }
                return Backend.refuse("该消息不存在");
            }
        });
    }

    /** Puts a system message at the top of the member's box; returns its msgId. */
    public static String send(String memberId, String title, String content) {
        synchronized (Store.class) {
            JSONObject msg = new JSONObject(true);
            msg.put("msgId", Store.serial());
            msg.put("msgTitle", title);
            msg.put("msgTime", Store.now());
            msg.put("msgContent", content);
            box(memberId).add(0, msg);
            return msg.getString("msgId");
        }
    }

    private static List<JSONObject> box(String memberId) {
        List<JSONObject> box = BOXES.get(memberId);
        if (box == null) {
            box = new ArrayList<>();
            BOXES.put(memberId, box);
        }
        return box;
    }
}
