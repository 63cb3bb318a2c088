/*
 * Stand-in for the app's backend: invitations: the invitation card, QR code, scores, ranking, banners.
 * A member's invitations are the members who registered with the member's referral code
 * (Store.Member.referrer); "activated" ones have isActived "1". The score of this period counts
 * the ones who registered this month. The banner pictures (placeholders) are served as OSS objects.
 */
package backendstub;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class InviteApi {

    static void register() {
        Backend.HANDLERS.put("mm_invitation_info.do", InviteApi::info);
        Backend.HANDLERS.put("mmGenerateQrCodeApp.do", InviteApi::qrCode);
        Backend.HANDLERS.put("mm_invitation_score.do", InviteApi::score);
        Backend.HANDLERS.put("mm_invitation_rank.do", InviteApi::rank);
        Backend.HANDLERS.put("mm_banner_list.do", InviteApi::banners);
        for (Object b : Store.DATA.getJSONArray("banners")) {
            String key = ((JSONObject) b).getString("bannerPicture");
            OssStore.objects.put(key, resource(key));
        }
        for (Object key : Store.DATA.getJSONArray("homeBanners")) {
            OssStore.objects.put((String) key, resource((String) key));
        }
    }

    static MockResponse info(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        JSONObject data = Store.DATA.getJSONObject("invitation");
        JSONObject info = new JSONObject(true);
        info.put("invitationTitle", data.getString("title"));
        info.put("invitationMsg", data.getString("msg"));
        info.put("invitationLink", data.getString("link") + m.recommendCode);
        info.put("invitationPicture", data.getString("picture"));
        info.put("recommendCode", m.recommendCode);
        info.put("qrCode", m.qrCode);
        return Backend.ok(info);
    }

    /** Records the uploaded QR image (an OSS key) as the member's QR code. */
    static MockResponse qrCode(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        String key = Backend.str(f, "ixlefenQrCode");
        if (OssStore.object(key) == null) {
            return Backend.refuse("二维码图片未上传");
        }
        m.qrCode = key;
        return Backend.ok("保存成功", null);
    }

    /** The members I invited, activated ("1") or not ("0"), newest first. */
    static MockResponse score(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        Calendar month = Calendar.getInstance();
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        int current = 0;
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Member o : invited(m)) {
            if (o.isActived.equals("1".equals(Backend.str(f, "isActivate")) ? "1" : "0")) {
                current += o.registerTime >= month.getTimeInMillis() ? 1 : 0;
                JSONObject row = new JSONObject(true);
                row.put("memberId", o.memberId);
                row.put("nickname", o.nickname);
                row.put("headSculpture", o.headSculpture);
                row.put("positionCity", o.positionCity);
                row.put("timeInterval", interval(o.registerTime));
                rows.add(0, row);
            }
        }
        JSONObject info = new JSONObject(true);
        info.put("currentScore", String.valueOf(current));
        info.put("totalScore", String.valueOf(rows.size()));
        info.put("memberList", Backend.page(rows, f));
        return Backend.ok(info);
    }

    /** The members who invited anyone, most invitations first (ties: the earlier member). */
    static MockResponse rank(Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        List<Store.Member> ranked = new ArrayList<>();
        for (Store.Member o : Store.all()) {
            if (!invited(o).isEmpty()) {
                ranked.add(o);
            }
        }
        ranked.sort((a, b) -> invited(b).size() - invited(a).size());
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Member o : ranked) {
            JSONObject row = entry(o, ranked);
            row.put("memberId", o.memberId);
            rows.add(row);
        }
        JSONObject info = new JSONObject(true);
        info.put("rankList", Backend.page(rows, f));
        info.put("currentRank", entry(m, ranked));
        return Backend.ok(info);
    }

    static JSONObject entry(Store.Member o, List<Store.Member> ranked) {
        JSONObject row = new JSONObject(true);
        row.put("nickname", o.nickname);
        row.put("headSculpture", o.headSculpture);
        row.put("invitationCount", String.valueOf(invited(o).size()));
        row.put("rank", ranked.contains(o) ? String.valueOf(ranked.indexOf(o) + 1) : "");
        return row;
    }

    static MockResponse banners(Map<String, String> f) {
        if (Backend.member(f) == null) {
            return Backend.relogin();
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Object b : Store.DATA.getJSONArray("banners")) {
            JSONObject banner = (JSONObject) b;
            if (banner.getString("bannerType").equals(Backend.str(f, "bannerType"))) {
                JSONObject row = new JSONObject();
                row.put("bannerPicture", banner.getString("bannerPicture"));
                rows.add(row);
            }
        }
        JSONObject info = new JSONObject();
        info.put("bannerList", rows);
        return Backend.ok(info);
    }

    static List<Store.Member> invited(Store.Member m) {
        List<Store.Member> list = new ArrayList<>();
        for (Store.Member o : Store.all()) {
            if (m.memberId.equals(o.referrer)) {
                list.add(o);
            }
        }
        return list;
    }

    static String interval(long time) {
        long minutes = (System.currentTimeMillis() - time) / 60000;
        return minutes < 1 ? "刚刚" : minutes < 60 ? minutes + "分钟前"
                : minutes < 1440 ? minutes / 60 + "小时前" : minutes / 1440 + "天前";
    }

    static byte[] resource(String name) {
        try (InputStream in = InviteApi.class.getResourceAsStream(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/backendstub/" + name + " missing", e);
        }
    }
}
