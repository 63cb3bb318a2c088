/*
 * Stand-in for the app's backend: the personal centre and homepage: profile changes, photos, video, achievements, tags, e-mail, WeChat card, system messages.
 */
package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

class ProfileApi {

    /** One photo of a member's homepage album. */
    static class Photo {
        int photoId;
        String path;
        boolean shown;
    }

    /** At most this many photos are shown on the homepage. */
    static final int MAX_SHOWN = 6;
    static final Map<String, List<Photo>> photos = new HashMap<>();
    /** The member's style video: its OSS key and the key of its frame. */
    static final Map<String, String[]> videos = new HashMap<>();
    static final Map<String, List<JSONObject>> achievements = new HashMap<>();
    private static int nextPhotoId = 1;

    static void register() {
        put("mm_personal_center.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                Store.Member owner = owner(m, f);
                return owner == null ? Backend.refuse("该用户不存在") : Backend.ok(center(owner, m));
            }
        });
        put("mm_personal_homepage.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                Store.Member owner = owner(m, f);
                return owner == null ? Backend.refuse("该用户不存在") : Backend.ok(homepage(owner, m));
            }
        });
        put("mm_feature_tag_list.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                JSONObject info = new JSONObject();
                info.put("tagList", Store.DATA.getJSONArray("featureTags"));
                return Backend.ok(info);
            }
        });
        put("mm_homepage_add_email.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                String email = Backend.str(f, "email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return Backend.refuse("邮箱格式不正确");
                }
                m.email = email;
                return Backend.ok("邮箱保存成功", null);
            }
        });
        put("mm_homepage_email_visibility.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                String type = Backend.str(f, "emailVisibility");
                if (!type.matches("[0-4]")) {
                    return Backend.refuse("可见范围不正确");
                }
                m.emailVisibility = type;
                return Backend.ok("设置成功", null);
            }
        });
        put("mm_homepage_upload_wechat.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                if (Backend.str(f, "wechatCode").isEmpty()) {
                    return Backend.refuse("请选择微信二维码图片");
                }
                m.wechatCode = Backend.str(f, "wechatCode");
                return Backend.ok("上传成功", null);
            }
        });
        put("mm_homepage_album_list.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                JSONArray list = new JSONArray();
                for (Photo p : photosOf(m)) {
                    JSONObject o = new JSONObject(true);
                    o.put("photoId", p.photoId);
                    o.put("photoPath", p.path);
                    o.put("isHomepageShow", p.shown ? "1" : "0");
                    list.add(o);
                }
                JSONObject info = new JSONObject();
                info.put("albumList", list);
                return Backend.ok(info);
            }
        });
        put("mm_homepage_album_upload.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                List<Photo> list = photosOf(m);
                int shown = shownIds(list).size();
                int added = 0;
                for (String key : Backend.str(f, "photoPath").split(";")) {
                    if (!key.trim().isEmpty()) {
                        Photo p = new Photo();
                        p.photoId = nextPhotoId++;
                        p.path = key.trim();
                        // the first photos fill the homepage until it shows six
                        p.shown = shown++ < MAX_SHOWN;
                        list.add(p);
                        added++;
                    }
                }
                return added == 0 ? Backend.refuse("没有选择图片") : Backend.ok("上传成功", null);
            }
        });
        put("mm_homepage_album_show.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                Set<Integer> ids = ids(f);
                if (ids == null) {
                    return Backend.refuse("照片不存在");
                }
                if (ids.size() > MAX_SHOWN) {
                    return Backend.refuse("最多可选择六张图片");
                }
                List<Photo> list = photosOf(m);
                Set<Integer> own = new LinkedHashSet<>();
                for (Photo p : list) {
                    own.add(p.photoId);
                }
                if (!own.containsAll(ids)) {
                    return Backend.refuse("照片不存在");
                }
                for (Photo p : list) {
                    p.shown = ids.contains(p.photoId);
                }
                return Backend.ok("设置成功", null);
            }
        });
        put("mm_homepage_album_del.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                Set<Integer> ids = ids(f);
                if (ids == null || ids.isEmpty()) {
                    return Backend.refuse("请选择要删除的照片");
                }
                List<Photo> kept = new ArrayList<>();
                for (Photo p : photosOf(m)) {
                    if (!ids.contains(p.photoId)) {
                        kept.add(p);
                    }
                }
                photos.put(m.memberId, kept);
                return Backend.ok("删除成功", null);
            }
        });
        put("mm_homepage_video_get.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                JSONObject info = new JSONObject(true);
                info.put("videoPath", video(m)[0]);
                info.put("videoFrame", video(m)[1]);
                return Backend.ok(info);
            }
        });
        put("mm_homepage_video_upload.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                String path = Backend.str(f, "videoPath");
                if (path.isEmpty()) {
                    return Backend.refuse("没有选择视频");
                }
                videos.put(m.memberId, new String[]{path, Backend.str(f, "videoFrame")});
                return Backend.ok("上传成功", null);
            }
        });
        put("mm_homepage_video_del.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                if (videos.remove(m.memberId) == null) {
                    return Backend.refuse("暂无视频");
                }
                return Backend.ok("删除成功", null);
            }
        });
        put("mm_homepage_achievement_edit.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                JSONArray sent;
                try {
                    sent = JSON.parseArray(Backend.str(f, "achievement"));
                } catch (RuntimeException e) {
                    sent = null;
                }
                if (sent == null) {
                    return Backend.refuse("成就格式不正确");
                }
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < sent.size(); i++) {
                    JSONObject a = sent.getJSONObject(i);
                    String time = a.getString("achievementTime");
                    String text = a.getString("achievementInfo");
                    if (time == null || time.trim().isEmpty() || text == null || text.trim().isEmpty()) {
                        return Backend.refuse("请输入时间和经历");
                    }
                    list.add(achievement(time, text));
                }
                achievements.put(m.memberId, list);
                return Backend.ok("保存成功", null);
            }
        });
        put("mm_homepage_achievement_del.do", new Action() {
            MockResponse run(Store.Member m, Map<String, String> f) {
                String id = Backend.str(f, "achievementId");
                List<JSONObject> list = achievementsOf(m);
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getString("achievementId").equals(id)) {
                        list.remove(i);
                        return Backend.ok("删除成功", null);
                    }
                }
                return Backend.refuse("该成就不存在");
            }
        });
    }

    /** An endpoint for a logged-in member: a missing or unknown token answers "01". */
    abstract static class Action implements Backend.Handler {
        abstract MockResponse run(Store.Member m, Map<String, String> f) throws Exception;

        public MockResponse handle(Map<String, String> f) throws Exception {
            Store.Member m = Backend.member(f);
            return m == null ? Backend.relogin() : run(m, f);
        }
    }

    private static void put(String name, Action action) {
        Backend.HANDLERS.put(name, action);
    }

    /** The member that channelMemberId names, or the viewer himself without it; null if unknown. */
    static Store.Member owner(Store.Member viewer, Map<String, String> f) {
        String id = Backend.str(f, "channelMemberId");
        return id.isEmpty() ? viewer : Store.members.get(id);
    }

    static JSONObject center(Store.Member m, Store.Member viewer) {
        boolean activated = "1".equals(m.isActived);
        JSONObject level = activated ? Store.DATA.getJSONObject("activateLevels").getJSONObject(m.activateLevel) : null;
        JSONObject o = new JSONObject(true);
        o.put("nickname", m.nickname);
        o.put("birthDate", m.birthDate);
        o.put("headsculpture", m.headSculpture);
        o.put("positioncity", m.positionCity);
        o.put("permanentPlace", m.permanentPlace);
        o.put("featuretag", m.featureTag);
        o.put("mingmencode", m.memberId);
        o.put("gender", m.gender);
        o.put("userlevel", level == null ? "" : level.getString("name"));
        o.put("realcert", m.realcert);
        o.put("haoCert", m.haoCert);
        o.put("ipcert", m.ipcert);
        o.put("talentCert", m.talentCert);
        o.put("pgcCert", m.pgcCert);
        o.put("personalitysign", m.personalitySign);
        o.put("fansAmount", String.valueOf(fans(m).size()));
        o.put("closeFriendAmount", String.valueOf(closeFriends(m).size()));
        // "-1" until a paid order activated the member
        o.put("activateLevel", activated ? m.activateLevel : "-1");
        o.put("activateLevelImg", level == null ? "" : level.getString("img"));
        o.put("activateLevelName", level == null ? "" : level.getString("name"));
        o.put("goldBalance", String.valueOf(m.goldBalance));
        o.put("diamondBalance", String.valueOf(m.diamondBalance));
        o.put("integralBalance", String.valueOf(m.integralBalance));
        o.put("isFollowed", isFollowed(m, viewer));
        return o;
    }

    /** "-1" own page or joined without following, "0" neither, "1" followed, "2" followed and joined. */
    static String isFollowed(Store.Member m, Store.Member viewer) {
        if (m == viewer) {
            return "-1";
        }
        boolean follows = viewer.follows.contains(m.memberId);
        if (viewer.joinedChannels.contains(m.memberId)) {
            return follows ? "2" : "-1";
        }
        return follows ? "1" : "0";
    }

    static JSONObject homepage(Store.Member m, Store.Member viewer) {
        JSONObject o = new JSONObject(true);
        o.put("nickname", m.nickname);
        o.put("headSculpture", m.headSculpture);
        o.put("gender", m.gender);
        o.put("personalitySign", m.personalitySign);
        o.put("featureTag", m.featureTag);
        o.put("permanentPlace", m.permanentPlace);
        o.put("nativePlace", m.nativePlace);
        o.put("highestEducation", m.highestEducation);
        o.put("profession", m.profession);
        o.put("occupation", m.occupation);
        o.put("honor1", m.honor1);
        o.put("honor2", m.honor2);
        o.put("serviceUnit", m.serviceUnit);
        o.put("goodField", m.goodField);
        o.put("email", emailVisible(m, viewer) ? m.email : "");
        o.put("emailVisibility", m.emailVisibility);
        o.put("wechatCode", m.wechatCode);
        o.put("personalStyleVideo", video(m)[0]);
        JSONArray album = new JSONArray();
        for (Photo p : photosOf(m)) {
            if (p.shown) {
                JSONObject a = new JSONObject();
                a.put("photoPath", p.path);
                album.add(a);
            }
        }
        o.put("album", album);
        o.put("achievement", achievementsOf(m));
        return o;
    }

    /** "0"/"4" everyone, "1" close friends (who follow each other), "2" the same level and up, "3" no one. */
    static boolean emailVisible(Store.Member m, Store.Member viewer) {
        switch (m.emailVisibility) {
            case "1":
                return m == viewer || closeFriends(m).contains(viewer.memberId);
            case "2":
                return m == viewer || level(viewer) >= level(m);
            case "3":
                return m == viewer;
            default:
                return true;
        }
    }

    static int level(Store.Member m) {
        return "1".equals(m.isActived) ? Integer.parseInt(m.activateLevel) : -1;
    }

    static List<String> fans(Store.Member m) {
        List<String> fans = new ArrayList<>();
        for (Store.Member other : Store.all()) {
            if (other.follows.contains(m.memberId)) {
                fans.add(other.memberId);
            }
        }
        return fans;
    }

    static List<String> closeFriends(Store.Member m) {
        List<String> friends = fans(m);
        friends.retainAll(m.follows);
        return friends;
    }

    static List<Photo> photosOf(Store.Member m) {
        List<Photo> list = photos.get(m.memberId);
        if (list == null) {
            list = new ArrayList<>();
            photos.put(m.memberId, list);
        }
        return list;
    }

    static String[] video(Store.Member m) {
        String[] v = videos.get(m.memberId);
        return v == null ? new String[]{"", ""} : v;
    }

    static List<JSONObject> achievementsOf(Store.Member m) {
        List<JSONObject> list = achievements.get(m.memberId);
        if (list == null) {
            list = new ArrayList<>();
            achievements.put(m.memberId, list);
        }
        return list;
    }

    static JSONObject achievement(String time, String text) {
        JSONObject a = new JSONObject(true);
        a.put("achievementId", Store.serial());
        a.put("achievementTime", time.trim());
        a.put("achievementInfo", text.trim());
        return a;
    }

    private static Set<Integer> shownIds(List<Photo> list) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (Photo p : list) {
            if (p.shown) {
                ids.add(p.photoId);
            }
        }
        return ids;
    }

    /** The comma-joined photoIds of the form; null when one is not a number. */
    private static Set<Integer> ids(Map<String, String> f) {
        Set<Integer> ids = new LinkedHashSet<>();
        for (String s : Backend.str(f, "photoIds").split(",")) {
            if (!s.trim().isEmpty()) {
                try {
                    ids.add(Integer.valueOf(s.trim()));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return ids;
    }
}
