/*
 * Stand-in for the app's backend: the Home tab: hot and personage member lists, categories, search, the position city, hot and searched albums.
 */
package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class PeopleApi {

    /** How many members one "switch" shows. */
    private static final int BATCH = 10;
    /** Where the last "switch" batch that each member saw starts in the hot list. */
    private static final Map<String, Integer> switchFrom = new HashMap<>();

    interface Call {
        MockResponse answer(Store.Member me, Map<String, String> f);
    }

    /** The endpoint answers for the logged-in member only; no token or an unknown one: log in again. */
    private static void put(String name, final Call call) {
        Backend.HANDLERS.put(name, new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                Store.Member me = Backend.member(f);
                return me == null ? Backend.relogin() : call.answer(me, f);
            }
        });
    }

    static void register() {
        put("mm_switch_position_city.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                me.positionCity = Backend.dec(f, "positionCity");
                return Backend.ok("定位城市已更新", null);
            }
        });
        put("mm_hot_member_list.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                List<Store.Member> hot = new ArrayList<>();
                String classify = Backend.dec(f, "classifys");
                String gender = Backend.str(f, "gender");
                String place = Backend.dec(f, "permanentPlace");
                for (Store.Member m : others(me)) {
                    if ((classify.isEmpty() || inClassifys(m, classify))
                            && (gender.isEmpty() || gender.equals(m.gender))
                            && (place.isEmpty() || m.positionCity.contains(place) || m.permanentPlace.contains(place))) {
                        hot.add(m);
                    }
                }
                return Backend.ok(withBanners(members("hotMemberList", Backend.page(hot, f))));
            }
        });
        put("mm_switch_hot_member_list.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                List<Store.Member> hot = others(me);
                // the list's first page shows the first batch, so a switch starts with the second
                Integer last = switchFrom.get(me.memberId);
                int from = (last == null ? 0 : last) + BATCH;
                from = from >= hot.size() ? 0 : from;
                switchFrom.put(me.memberId, from);
                return Backend.ok(withBanners(members("hotMemberList", hot.subList(from, Math.min(hot.size(), from + BATCH)))));
            }
        });
        put("mm_personage_member_list.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                String classifys = Backend.dec(f, "classifys");
                List<Store.Member> found = new ArrayList<>();
                for (Store.Member m : personages(me)) {
                    boolean hit = classifys.isEmpty();
                    for (String c : classifys.split(",")) {
                        hit |= !c.trim().isEmpty() && inClassifys(m, c.trim());
                    }
                    if (hit) {
                        found.add(m);
                    }
                }
                JSONObject info = withBanners(members("personageMemberList", Backend.page(found, f)));
                info.put("hotClassifysList", hotClassifys());
                return Backend.ok(info);
            }
        });
        put("mmChannelClassifysList.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                String parent = Backend.str(f, "parentChannel");
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject c : classifys()) {
                    if (parent.isEmpty() || parent.equals(c.getString("parentChannel"))) {
                        JSONObject o = new JSONObject(true);
                        o.put("channelName", c.getString("channelName"));
                        o.put("uChannelName", c.getString("uChannelName"));
                        list.add(o);
                    }
                }
                JSONObject info = new JSONObject();
                info.put("classifysList", Backend.page(list, f));
                return Backend.ok(info);
            }
        });
        put("mm_search_hot_member_list.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                return searchMembers(others(me), f);
            }
        });
        put("mm_search_personage_member_list.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                return searchMembers(personages(me), f);
            }
        });
        put("mmChannelHotAlbumList.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                String topic = Backend.dec(f, "topicClassify");
                List<Store.Album> found = new ArrayList<>();
                for (Store.Album a : newestAlbums()) {
                    if (chosen(f, "contentType", a.contentType) && chosen(f, "updateFrequency", a.updateFrequency)
                            && chosen(f, "productCycle", a.productCycle) && chosen(f, "isAllowContract", a.isAllowContract)
                            && chosen(f, "isNeedSubscribe", a.isNeedSubscribe) && a.topicClassify.contains(topic)) {
                        found.add(a);
                    }
                }
                return Backend.ok(withBanners(albums(me, Backend.page(found, f))));
            }
        });
        put("mmChannelSearchAlbumList.do", new Call() {
            public MockResponse answer(Store.Member me, Map<String, String> f) {
                String keyWord = Backend.dec(f, "keyWord");
                if (keyWord.isEmpty()) {
                    return Backend.refuse("请输入搜索内容");
                }
                List<Store.Album> found = new ArrayList<>();
                for (Store.Album a : newestAlbums()) {
                    if (a.albumName.contains(keyWord)) {
                        found.add(a);
                    }
                }
                return Backend.ok(albums(me, Backend.page(found, f)));
            }
        });
    }

    /** Every member but the one asking, the newest first. */
    static List<Store.Member> others(Store.Member me) {
        List<Store.Member> list = Store.all();
        list.remove(me);
        Collections.reverse(list);
        return list;
    }

    /** The members with channel categories (certified), the newest first. */
    static List<Store.Member> personages(Store.Member me) {
        List<Store.Member> list = new ArrayList<>();
        for (Store.Member m : others(me)) {
            if (!m.classifys.isEmpty()) {
                list.add(m);
            }
        }
        return list;
    }

    /** The reference categories; the app names one by its channelName or its uChannelName. */
    static List<JSONObject> classifys() {
        return Store.DATA.getJSONArray("channelClassifys").toJavaList(JSONObject.class);
    }

    static boolean inClassifys(Store.Member m, String classify) {
        String name = classify;
        for (JSONObject c : classifys()) {
            if (classify.equalsIgnoreCase(c.getString("uChannelName"))) {
                name = c.getString("channelName");
            }
        }
        return Arrays.asList(m.classifys.split(",")).contains(name);
    }

    /** The five categories that most members hold, then the cell that opens the whole list. */
    static JSONArray hotClassifys() {
        List<JSONObject> all = classifys();
        final Map<String, Integer> held = new HashMap<>();
        for (JSONObject c : all) {
            int n = 0;
            for (Store.Member m : Store.all()) {
                n += inClassifys(m, c.getString("channelName")) ? 1 : 0;
            }
            held.put(c.getString("channelName"), n);
        }
        Collections.sort(all, new Comparator<JSONObject>() {
            public int compare(JSONObject a, JSONObject b) {
                return held.get(b.getString("channelName")) - held.get(a.getString("channelName"));
            }
        });
        JSONArray hot = new JSONArray();
        for (JSONObject c : all.subList(0, Math.min(5, all.size()))) {
            hot.add(classify(c.getString("channelName")));
        }
        hot.add(classify("更多"));
        return hot;
    }

    static JSONObject classify(String name) {
        JSONObject o = new JSONObject(true);
        o.put("classifyName", name);
        o.put("classifyIcon", "");
        return o;
    }

    static MockResponse searchMembers(List<Store.Member> among, Map<String, String> f) {
        String keyWord = Backend.dec(f, "keyWord");
        if (keyWord.isEmpty()) {
            return Backend.refuse("请输入搜索内容");
        }
        List<Store.Member> found = new ArrayList<>();
        for (Store.Member m : among) {
            if (m.nickname.contains(keyWord)) {
                found.add(m);
            }
        }
        return Backend.ok(members("hotMemberList", Backend.page(found, f)));
    }

    static JSONObject members(String key, List<Store.Member> list) {
        JSONArray rows = new JSONArray();
        for (Store.Member m : list) {
            JSONObject o = new JSONObject(true);
            o.put("memberId", m.memberId);
            o.put("nickname", m.nickname);
            o.put("headSculpture", m.headSculpture);
            o.put("positionCity", m.positionCity);
            o.put("occupation", m.occupation);
            o.put("honor1", m.honor1);
            o.put("goodField", m.goodField);
            rows.add(o);
        }
        JSONObject info = new JSONObject(true);
        info.put(key, rows);
        return info;
    }

    static JSONObject withBanners(JSONObject info) {
        JSONArray banners = new JSONArray();
        for (Object picture : Store.DATA.getJSONArray("homeBanners")) {
            JSONObject o = new JSONObject();
            o.put("bannerPicture", picture);
            banners.add(o);
        }
        info.put("bannerList", banners);
        return info;
    }

    /** A filter value of "-1" or "" leaves that filter out. */
    static boolean chosen(Map<String, String> f, String key, String value) {
        String want = Backend.str(f, key);
        return want.isEmpty() || "-1".equals(want) || want.equals(value);
    }

    static List<Store.Album> newestAlbums() {
        List<Store.Album> list = new ArrayList<>(Store.albums.values());
        Collections.reverse(list);
        return list;
    }

    /** The rows of SpecialBean (Home) and AlbumBean (Find): counts and the asker's own state. */
    static JSONObject albums(Store.Member me, List<Store.Album> list) {
        JSONArray rows = new JSONArray();
        for (Store.Album a : list) {
            Store.Member owner = Store.members.get(a.memberId);
            JSONObject o = new JSONObject(true);
            o.put("albumId", a.albumId);
            o.put("albumName", a.albumName);
            o.put("introduction", a.introduction);
            o.put("nickname", owner == null ? "" : owner.nickname);
            o.put("cover", a.cover);
            o.put("publishDate", a.publishDate);
            o.put("subscribeCount", String.valueOf(a.subscribers.size()));
            o.put("contractCount", String.valueOf(a.contractors.size()));
            o.put("isAllowContract", a.isAllowContract);
            o.put("isSubscribe", a.subscribers.contains(me.memberId) ? "1" : "0");
            o.put("isContract", a.contractors.contains(me.memberId) ? "1" : "0");
            rows.add(o);
        }
        JSONObject info = new JSONObject(true);
        info.put("albumList", rows);
        return info;
    }
}
