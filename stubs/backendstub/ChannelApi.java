/*
 * Stand-in for the app's backend: channels: albums and their contents, subscriptions and contracts, channel joins, talents, fans, live rooms, chat rooms, and the H5 pages.
 */
package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

class ChannelApi {

    /** A member's live room: one a member, made when the member first goes live. */
    static class Room {
        String memberId;
        String roomId;
        String cid;
        /** "1" live, "0" closed. */
        String status = "0";
    }

    /** An activity that a channel owner publishes on its H5 page. */
    static class Activity {
        String activitiesId;
        String memberId;
        String caption = "";
        String activitiesPlace = "";
        String beginTime = "";
        String endTime = "";
        String chargeStandard = "0";
        String highestPlaces = "0";
        String activitiesIntroduce = "";
        String publishDate = Store.today();
        final Set<String> signups = new LinkedHashSet<>();
    }

    static final Map<String, Room> rooms = new LinkedHashMap<>();
    static final Map<String, Activity> activities = new LinkedHashMap<>();
    /** When a member joined a channel or took an album, by "memberId/channelMemberId" or "memberId/albumId". */
    static final Map<String, Long> since = new HashMap<>();
    /** Fans a channel owner muted, as "ownerId/fanId". */
    static final Set<String> mutes = new HashSet<>();

    static final String H5 = "http://app.h5host.example/app/htmlpage/";

    private static final String[] ENDPOINTS = {"mmChannelJoinList.do", "mmChannelAlbumList.do",
            "mmChannelTalentMemberList.do", "mmFansOperateAppAction.do", "mmJoinChannelData.do", "mmJoinChannel.do",
            "mmUserFansListAppAction.do", "mmGetFansGroupAppAction.do", "mm_live_get_channel_data.do",
            "mm_live_channelList.do", "mm_live_get_channel_stats.do", "mm_live_create_channel.do",
            "mm_live_close_channel.do", "mmChannelAlbumPublishList.do", "mm_personal_recommend.do",
            "mm_activities_newest.do", "mmChannelAudioPublish.do", "mmChannelAlbumSubscribeMemberList.do",
            "mmChannelAlbumInfo.do", "mmChannelAlbumSubscribe.do", "mmChannelAlbumCancelSubscribe.do",
            "mmChannelAlbumCreate.do", "mmChannelAlbumEdit.do", "mmChannelGraphicPublish.do",
            "mm_activities_publish.do", "mm_activities_signup.do",
            // the H5 pages on app.h5host.example
            "myHOME.html", "album-agreement.html", "PGC-album.html", "PGC-albumList.html", "PGC-albumList1.html",
            "PGC-create-album.html", "PGC-Edit-album.html", "issue-imgT.html", "PGC-create-kept.html",
            "PGC-nurturingList.html", "PGC-voiceLists.html", "msg-details.html", "voice-playDetails.html",
            "channel-fans.html", "channel-fansADD.html", "history.html", "FM-channel.html",
            "apply-appointment.html", "message-details.html", "circle.html", "MM-impression.html",
            "activities-Lists.html", "post-activity.html", "post-activity-addAnpai.html",
            "activity-baomingList.html", "event-details.html"};

    static void register() {
        for (final String name : ENDPOINTS) {
            Backend.HANDLERS.put(name, new Backend.Handler() {
                public MockResponse handle(Map<String, String> f) {
                    return name.endsWith(".html") ? H5Pages.page(name, f) : handleCall(name, f);
                }
            });
        }
    }

    static MockResponse handleCall(String name, Map<String, String> f) {
        Store.Member m = Backend.member(f);
        if (m == null) {
            return Backend.relogin();
        }
        switch (name) {
            case "mmChannelJoinList.do":
                return joinList(m, f);
            case "mmChannelAlbumList.do":
                return albumList(m, f);
            case "mmChannelTalentMemberList.do":
                return talents(m, f);
            case "mmFansOperateAppAction.do":
                return fansOperate(m, f);
            case "mmJoinChannelData.do":
                return joinChannelData(m);
            case "mmJoinChannel.do":
                return joinChannel(m, f);
            case "mmUserFansListAppAction.do":
                return fansList(m, f);
            case "mmGetFansGroupAppAction.do":
                return fansGroups();
            case "mm_live_get_channel_data.do":
                return channelData(f);
            case "mm_live_channelList.do":
                return liveList(m, f);
            case "mm_live_get_channel_stats.do":
                return liveStats(m, f);
            case "mm_live_create_channel.do":
                return createLive(m);
            case "mm_live_close_channel.do":
                return closeLive(m);
            case "mmChannelAlbumPublishList.do":
                return publishList(f);
            case "mm_personal_recommend.do":
                return recommend(f);
            case "mm_activities_newest.do":
                return newestActivity(f);
            case "mmChannelAudioPublish.do":
                return publishAudio(m, f);
            case "mmChannelAlbumSubscribeMemberList.do":
                return subscribeMembers(m, f);
            case "mmChannelAlbumInfo.do":
                return albumInfo(m, f);
            case "mmChannelAlbumSubscribe.do":
                return subscribe(m, f);
            case "mmChannelAlbumCancelSubscribe.do":
                return cancelSubscribe(m, f);
            case "mmChannelAlbumCreate.do":
            case "mmChannelAlbumEdit.do":
                return saveAlbum(m, f, name.equals("mmChannelAlbumCreate.do"));
            case "mmChannelGraphicPublish.do":
                return publishGraphic(m, f);
            case "mm_activities_publish.do":
                return publishActivity(m, f);
            default:
                return signup(m, f);
        }
    }

    // ---- replies ----

    /** A "00" status answer that also carries develop_msg (shown by the FM channel list). */
    static MockResponse done(String msg) {
        JSONObject o = new JSONObject(true);
        o.put("return_code", "00");
        o.put("return_msg", msg);
        o.put("develop_msg", msg);
        o.put("data_info", new JSONObject());
        return Backend.json(o);
    }

    static JSONObject list(String key, List<?> rows) {
        JSONObject o = new JSONObject(true);
        o.put(key, rows);
        return o;
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    static Store.Member target(Map<String, String> f, String key) {
        return Store.members.get(Backend.str(f, key));
    }

    // ---- channels: joins, follows, fans ----

    static MockResponse joinChannelData(Store.Member m) {
        JSONObject balance = new JSONObject(true);
        balance.put("integralBalance", String.valueOf(m.integralBalance));
        JSONObject info = new JSONObject(true);
        info.put("chargeStandard", Store.DATA.getString("channelJoinCharge"));
        info.put("currencyBalance", balance);
        return Backend.ok(info);
    }

    /** Joining costs the platform's charge standard in points, paid to the channel owner; it also follows the owner. */
    static MockResponse joinChannel(Store.Member m, Map<String, String> f) {
        Store.Member owner = target(f, "channelMemberId");
        if (owner == null || !"1".equals(owner.ipcert)) {
            return Backend.refuse("该用户尚未开通频道");
        }
        if (owner == m) {
            return Backend.refuse("不能加入自己的频道");
        }
        if (m.joinedChannels.contains(owner.memberId)) {
            return Backend.refuse("您已加入该频道");
        }
        if (!"积分".equals(Backend.dec(f, "currency"))) {
            return Backend.refuse("不支持该币种");
        }
        long charge = num(Store.DATA.getString("channelJoinCharge"));
        if (m.integralBalance < charge) {
            return Backend.refuse("积分不足，请先充值");
        }
        WalletApi.spend(m, "积分", charge, "加入频道", "C" + owner.memberId);
        WalletApi.earn(owner, "积分", charge, "频道加入", "积分");
        m.joinedChannels.add(owner.memberId);
        m.follows.add(owner.memberId);
        since.put(m.memberId + "/" + owner.memberId, System.currentTimeMillis());
        return Backend.ok("加入频道成功", null);
    }

    /**
     * operateType: 1 block, 2 unblock, 3 mute, 4 unmute, 5 follow, 6 unfollow, 7 leave the channel.
     * A member whose channel I joined can be neither blocked nor unfollowed before I leave it ("03").
     */
    static MockResponse fansOperate(Store.Member m, Map<String, String> f) {
        Store.Member other = target(f, "fansId");
        if (other == null) {
            return Backend.refuse("该用户不存在");
        }
        if (other == m) {
            return Backend.refuse("不能对自己操作");
        }
        String id = other.memberId;
        switch (Backend.str(f, "operateType")) {
            case "1":
                if (m.joinedChannels.contains(id)) {
                    return Backend.fail("03", "您已加入TA的频道，请先退出频道");
                }
                m.blocks.add(id);
                return done("拉黑成功");
            case "2":
                m.blocks.remove(id);
                return done("取消拉黑成功");
            case "3":
                mutes.add(m.memberId + "/" + id);
                return done("禁言成功");
            case "4":
                mutes.remove(m.memberId + "/" + id);
                return done("取消禁言成功");
            case "5":
                if (other.blocks.contains(m.memberId)) {
                    return Backend.refuse("对方已将您拉黑，无法关注");
                }
                m.follows.add(id);
                return done("关注成功");
            case "6":
                if (m.joinedChannels.contains(id)) {
                    return Backend.fail("03", "您已加入TA的频道，请先退出频道");
                }
                m.follows.remove(id);
                return done("取消关注成功");
            case "7":
                if (!m.joinedChannels.remove(id)) {
                    return Backend.refuse("您未加入该频道");
                }
                since.remove(m.memberId + "/" + id);
                return done("已退出" + other.nickname + "的频道");
            default:
                return Backend.refuse("操作类型错误");
        }
    }

    static MockResponse joinList(Store.Member m, Map<String, String> f) {
        Store.Member of = Store.members.containsKey(Backend.str(f, "channelMemberId")) ? target(f, "channelMemberId") : m;
        List<JSONObject> rows = new ArrayList<>();
        for (String id : of.joinedChannels) {
            Store.Member c = Store.members.get(id);
            Long t = since.get(of.memberId + "/" + id);
            JSONObject o = brief(c);
            o.put("ixlefenCode", c.memberId);
            o.put("stayDays", String.valueOf((System.currentTimeMillis() - (t == null ? 0 : t)) / 86400000L + 1));
            o.put("graphicCount", String.valueOf(contents(id, "0").size()));
            o.put("audioCount", String.valueOf(contents(id, "3").size()));
            o.put("isAllowedDel", "1");
            o.put("liveStatus", rooms.containsKey(id) ? rooms.get(id).status : "0");
            rows.add(o);
        }
        return Backend.ok(list("joinList", Backend.page(rows, f)));
    }

    /** The members I follow, shown as talents on the FM tab. */
    static MockResponse talents(Store.Member m, Map<String, String> f) {
        List<JSONObject> rows = new ArrayList<>();
        for (String id : m.follows) {
            Store.Member t = Store.members.get(id);
            JSONObject o = brief(t);
            o.put("personalitySign", t.personalitySign);
            o.put("featureTag", t.featureTag);
            rows.add(o);
        }
        return Backend.ok(list("talentMemberList", Backend.page(rows, f)));
    }

    static MockResponse fansList(Store.Member m, Map<String, String> f) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Member fan : Store.all()) {
            if (fan.follows.contains(m.memberId)) {
                JSONObject o = brief(fan);
                o.put("eachFollowId", m.follows.contains(fan.memberId) ? fan.memberId : "0");
                o.put("isInBlack", m.blocks.contains(fan.memberId) ? "1" : "0");
                o.put("isNoSpeech", mutes.contains(m.memberId + "/" + fan.memberId) ? "1" : "0");
                rows.add(o);
            }
        }
        return Backend.ok(list("fanslist", Backend.page(rows, f)));
    }

    static MockResponse fansGroups() {
        List<JSONObject> rows = new ArrayList<>();
        for (Object name : Store.DATA.getJSONArray("fansGroups")) {
            JSONObject o = new JSONObject(true);
            o.put("groupName", name);
            rows.add(o);
        }
        return Backend.ok(list("fansGroupList", rows));
    }

    static JSONObject brief(Store.Member m) {
        JSONObject o = new JSONObject(true);
        o.put("memberId", m.memberId);
        o.put("nickname", m.nickname);
        o.put("headSculpture", m.headSculpture);
        return o;
    }

    // ---- live rooms and the club ----

    static JSONObject live(Room r, Store.Member viewer) {
        Store.Member owner = Store.members.get(r.memberId);
        JSONObject o = new JSONObject(true);
        o.put("roomId", r.roomId);
        o.put("nickname", owner.nickname);
        o.put("headSculpture", owner.headSculpture);
        o.put("viewNickname", viewer.nickname);
        o.put("status", r.status);
        o.put("pushUrl", "rtmp://app.backend.example/live/" + r.cid + "?push");
        o.put("rtmpPullUrl", "rtmp://app.backend.example/live/" + r.cid);
        o.put("httpPullUrl", "http://app.backend.example/live/" + r.cid + ".flv");
        o.put("hlsPullUrl", "http://app.backend.example/live/" + r.cid + ".m3u8");
        JSONObject info = new JSONObject(true);
        info.put("live", o);
        return info;
    }

    /** Going live: the IP-certified member's room is made once and marked live. */
    static MockResponse createLive(Store.Member m) {
        if (!"1".equals(m.ipcert)) {
            return Backend.refuse("请先进行IP认证");
        }
        Room r = rooms.get(m.memberId);
        if (r == null) {
            r = new Room();
            r.memberId = m.memberId;
            r.roomId = String.valueOf(100000 + rooms.size() + 1);
            r.cid = Store.randomHex(16);
            rooms.put(m.memberId, r);
        }
        r.status = "1";
        return Backend.ok("直播已开始", live(r, m));
    }

    static MockResponse closeLive(Store.Member m) {
        Room r = rooms.get(m.memberId);
        if (r == null) {
            return Backend.fail("03", "尚未开通直播");
        }
        r.status = "0";
        return Backend.ok("直播已关闭", null);
    }

    static MockResponse channelData(Map<String, String> f) {
        Room r = rooms.get(Backend.str(f, "channelMemberId"));
        if (r == null) {
            return Backend.fail("03", "该频道主尚未开通直播");
        }
        return Backend.ok(live(r, Store.members.get(r.memberId)));
    }

    /** The live rooms, live ones first, of the channel categories asked for ("" = all). */
    static MockResponse liveList(Store.Member m, Map<String, String> f) {
        Set<String> wanted = new HashSet<>();
        for (String c : Backend.dec(f, "classifys").split(",")) {
            if (!c.trim().isEmpty()) {
                wanted.add(c.trim());
            }
        }
        List<JSONObject> rows = new ArrayList<>();
        for (String status : new String[] {"1", "0"}) {
            for (Room r : rooms.values()) {
                Store.Member owner = Store.members.get(r.memberId);
                Set<String> has = new HashSet<>();
                Collections.addAll(has, owner.classifys.split(","));
                has.retainAll(wanted);
                if (r.status.equals(status) && (wanted.isEmpty() || !has.isEmpty())) {
                    JSONObject o = brief(owner);
                    o.put("cid", r.cid);
                    o.put("positionCity", owner.positionCity);
                    o.put("occupation", owner.occupation);
                    o.put("status", r.status);
                    o.put("isJoinedChannel", m.joinedChannels.contains(owner.memberId) ? "1" : "0");
                    rows.add(o);
                }
            }
        }
        return Backend.ok(list("liveChannelList", Backend.page(rows, f)));
    }

    static MockResponse liveStats(Store.Member m, Map<String, String> f) {
        for (Room r : rooms.values()) {
            if (r.cid.equals(Backend.str(f, "cid"))) {
                return Backend.ok(live(r, m));
            }
        }
        return Backend.refuse("直播间不存在");
    }

    static MockResponse newestActivity(Map<String, String> f) {
        Activity newest = null;
        for (Activity a : activities.values()) {
            if (a.memberId.equals(Backend.str(f, "channelMemberId"))) {
                newest = a;
            }
        }
        if (newest == null) {
            return Backend.fail("05", "暂无活动");
        }
        return Backend.ok(activityJson(newest));
    }

    static JSONObject activityJson(Activity a) {
        JSONObject o = new JSONObject(true);
        o.put("activitiesId", a.activitiesId);
        o.put("memberId", a.memberId);
        o.put("caption", a.caption);
        o.put("publishDate", a.publishDate);
        o.put("originator", Store.members.get(a.memberId).nickname);
        o.put("sponsor", Store.members.get(a.memberId).nickname);
        o.put("activitiesDesc", a.activitiesIntroduce);
        o.put("activitiesIntroduce", a.activitiesIntroduce);
        o.put("activitiesGuest", "");
        o.put("activitiesPlace", a.activitiesPlace);
        o.put("activitiesType", "");
        o.put("activitiesImage", new JSONArray());
        o.put("beginTime", a.beginTime);
        o.put("endTime", a.endTime);
        o.put("expiryDate", a.beginTime);
        o.put("chargeStandard", a.chargeStandard);
        o.put("vipChargeStandard", a.chargeStandard);
        o.put("costModel", "0".equals(a.chargeStandard) ? "0" : "1");
        o.put("discount", "");
        o.put("marker", "");
        o.put("succCount", String.valueOf(a.signups.size()));
        o.put("lowestPlaces", "0");
        o.put("highestPlaces", a.highestPlaces);
        o.put("isFullPlaces", full(a) ? "1" : "0");
        return o;
    }

    static boolean full(Activity a) {
        return num(a.highestPlaces) > 0 && a.signups.size() >= num(a.highestPlaces);
    }

    static MockResponse publishActivity(Store.Member m, Map<String, String> f) {
        if (!"1".equals(m.ipcert)) {
            return Backend.refuse("请先进行IP认证");
        }
        if (Backend.str(f, "caption").isEmpty() || Backend.str(f, "beginTime").isEmpty()) {
            return Backend.refuse("请填写活动主题和开始时间");
        }
        Activity a = new Activity();
        a.activitiesId = Store.serial();
        a.memberId = m.memberId;
        a.caption = Backend.str(f, "caption");
        a.activitiesPlace = Backend.str(f, "activitiesPlace");
        a.beginTime = Backend.str(f, "beginTime");
        a.endTime = Backend.str(f, "endTime");
        a.chargeStandard = String.valueOf(num(Backend.str(f, "chargeStandard")));
        a.highestPlaces = String.valueOf(num(Backend.str(f, "highestPlaces")));
        a.activitiesIntroduce = Backend.str(f, "activitiesIntroduce");
        activities.put(a.activitiesId, a);
        return Backend.ok("发布成功", null);
    }

    /** Signing up for an activity costs its charge standard in gold, paid to the organiser. */
    static MockResponse signup(Store.Member m, Map<String, String> f) {
        Activity a = activities.get(Backend.str(f, "activitiesId"));
        if (a == null) {
            return Backend.refuse("活动不存在");
        }
        if (a.signups.contains(m.memberId)) {
            return Backend.refuse("您已报名");
        }
        if (full(a)) {
            return Backend.refuse("报名已满");
        }
        long price = num(a.chargeStandard);
        if (m.goldBalance < price) {
            return Backend.refuse("金币不足，请先充值");
        }
        if (price > 0) {
            WalletApi.spend(m, "金币", price, "活动报名", "A" + a.activitiesId);
            WalletApi.earn(Store.members.get(a.memberId), "金币", price, "活动报名", "金币");
        }
        a.signups.add(m.memberId);
        return Backend.ok("报名成功", null);
    }

    // ---- albums and contents ----

    static List<Store.Content> contents(String memberId, String contentType) {
        List<Store.Content> out = new ArrayList<>();
        for (Store.Content c : Store.contents.values()) {
            if (c.memberId.equals(memberId) && (contentType == null || c.contentType.equals(contentType))) {
                out.add(c);
            }
        }
        return out;
    }

    static JSONObject contentJson(Store.Content c) {
        JSONObject o = new JSONObject(true);
        o.put("contentId", c.contentId);
        o.put("memberId", c.memberId);
        o.put("contentType", c.contentType);
        o.put("caption", c.caption);
        o.put("introduction", c.introduction);
        o.put("cover", c.cover);
        o.put("publishDate", c.publishDate);
        o.put("praiseCount", String.valueOf(c.praisers.size()));
        o.put("viewCount", String.valueOf(c.viewCount));
        o.put("visibility", "0");
        return o;
    }

    /** A member's published graphics ("0") and audio ("3"), newest first. */
    static MockResponse publishList(Map<String, String> f) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Content c : contents(Backend.str(f, "channelMemberId"), null)) {
            rows.add(0, contentJson(c));
        }
        return Backend.ok(list("albumList", Backend.page(rows, f)));
    }

    static JSONObject lastContent(Store.Album a) {
        return a.contents.isEmpty() ? null : contentJson(a.contents.get(a.contents.size() - 1));
    }

    static JSONObject albumJson(Store.Album a, Store.Member viewer) {
        JSONObject o = new JSONObject(true);
        o.put("albumId", a.albumId);
        o.put("albumName", a.albumName);
        o.put("memberId", a.memberId);
        o.put("nickname", Store.members.get(a.memberId).nickname);
        o.put("cover", a.cover);
        o.put("introduction", a.introduction);
        o.put("topicClassify", a.topicClassify);
        o.put("publishDate", a.publishDate);
        o.put("contentType", a.contentType);
        o.put("updateFrequency", a.updateFrequency);
        o.put("updateContentCount", a.updateFrequency);
        o.put("productCycle", a.productCycle);
        o.put("productBegindate", a.productBegindate);
        o.put("productEnddate", a.productEnddate);
        o.put("isPlatformSole", "0");
        o.put("isAllowContract", a.isAllowContract);
        o.put("isNeedSubscribe", a.isNeedSubscribe);
        o.put("costModel", "0".equals(a.chargeStandard) ? "0" : "1");
        o.put("subscribPrice", a.chargeStandard);
        o.put("minimumExpect", "0");
        o.put("highestPlaces", a.highestPlaces);
        o.put("contractPrice", a.contractPrice);
        o.put("subscribeCount", String.valueOf(a.subscribers.size()));
        o.put("contractCount", String.valueOf(a.contractors.size()));
        o.put("isFullPlaces", a.contractors.size() >= num(a.highestPlaces) ? "1" : "0");
        o.put("isSubscribe", a.subscribers.contains(viewer.memberId) ? "1" : "0");
        o.put("isContract", a.contractors.contains(viewer.memberId) ? "1" : "0");
        JSONObject last = lastContent(a);
        o.put("lastContent", last == null ? contentJson(new Store.Content()) : last);
        return o;
    }

    /** queryType 1 subscribed, 2 contracted, 3 the channelMemberId's own, 4 subscribed or contracted. */
    static MockResponse albumList(Store.Member m, Map<String, String> f) {
        String type = Backend.str(f, "queryType");
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Album a : Store.albums.values()) {
            boolean sub = a.subscribers.contains(m.memberId);
            boolean con = a.contractors.contains(m.memberId);
            if ("1".equals(type) ? sub : "2".equals(type) ? con : "3".equals(type)
                    ? a.memberId.equals(Backend.str(f, "channelMemberId")) : "4".equals(type) && (sub || con)) {
                rows.add(albumJson(a, m));
            }
        }
        return Backend.ok(list("albumList", Backend.page(rows, f)));
    }

    static MockResponse albumInfo(Store.Member m, Map<String, String> f) {
        Store.Album a = Store.albums.get(Backend.str(f, "albumId"));
        if (a == null) {
            return Backend.refuse("专辑不存在");
        }
        JSONObject o = albumJson(a, m);
        JSONObject balance = new JSONObject(true);
        balance.put("cashgiftBalance", String.valueOf(m.cashgiftBalance));
        balance.put("goldBalance", String.valueOf(m.goldBalance));
        balance.put("diamondBalance", String.valueOf(m.diamondBalance));
        balance.put("integralBalance", String.valueOf(m.integralBalance));
        o.put("currencyBalance", balance);
        o.put("albumReturns", new JSONArray());
        return Backend.ok(o);
    }

    /**
     * subscribeType 1 subscribes for the album's subscription price, 2 contracts it for its contract
     * price (members of level 1 only, while places last); both are paid in gold to the album's owner.
     */
    static MockResponse subscribe(Store.Member m, Map<String, String> f) {
        Store.Album a = Store.albums.get(Backend.str(f, "albumId"));
        if (a == null) {
            return Backend.refuse("专辑不存在");
        }
        if (a.memberId.equals(m.memberId)) {
            return Backend.refuse("不能订阅自己的专辑");
        }
        boolean contract = "2".equals(Backend.str(f, "subscribeType"));
        Set<String> takers = contract ? a.contractors : a.subscribers;
        if (takers.contains(m.memberId)) {
            return Backend.refuse(contract ? "您已包养该专辑" : "您已订阅该专辑");
        }
        if (contract && !"1".equals(a.isAllowContract)) {
            return Backend.refuse("该专辑不允许包养");
        }
        if (contract && !"1".equals(m.activateLevel)) {
            return Backend.refuse("请先升级会员");
        }
        if (contract && a.contractors.size() >= num(a.highestPlaces)) {
            return Backend.refuse("包养名额已满");
        }
        long price = num(contract ? a.contractPrice : a.chargeStandard);
        if (m.goldBalance < price) {
            return Backend.refuse("金币不足，请先充值");
        }
        if (price > 0) {
            WalletApi.spend(m, "金币", price, (contract ? "包养" : "订阅") + a.albumName, "S" + a.albumId);
            WalletApi.earn(Store.members.get(a.memberId), "金币", price, contract ? "专辑包养" : "专辑订阅", "金币");
        }
        takers.add(m.memberId);
        since.put(m.memberId + "/" + a.albumId, System.currentTimeMillis());
        return Backend.ok(contract ? "包养成功" : "订阅成功", null);
    }

    static MockResponse cancelSubscribe(Store.Member m, Map<String, String> f) {
        Store.Album a = Store.albums.get(Backend.str(f, "albumId"));
        if (a == null) {
            return Backend.refuse("专辑不存在");
        }
        boolean contract = "2".equals(Backend.str(f, "subscribeType"));
        if (!(contract ? a.contractors : a.subscribers).remove(m.memberId)) {
            return Backend.refuse(contract ? "您未包养该专辑" : "您未订阅该专辑");
        }
        return Backend.ok("取消成功", null);
    }

    /** The members who subscribe to or contract my albums. */
    static MockResponse subscribeMembers(Store.Member m, Map<String, String> f) {
        List<JSONObject> rows = new ArrayList<>();
        for (Store.Album a : Store.albums.values()) {
            if (a.memberId.equals(m.memberId)) {
                Set<String> takers = new LinkedHashSet<>(a.subscribers);
                takers.addAll(a.contractors);
                for (String id : takers) {
                    JSONObject o = brief(Store.members.get(id));
                    o.put("albumName", a.albumName);
                    Long t = since.get(id + "/" + a.albumId);
                    o.put("subscribeTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm")
                            .format(new java.util.Date(t == null ? 0 : t)));
                    rows.add(o);
                }
            }
        }
        return Backend.ok(list("memberList", Backend.page(rows, f)));
    }

    /** The albums a member subscribes to or contracts, and the channels it joined. */
    static MockResponse recommend(Map<String, String> f) {
        Store.Member of = target(f, "channelMemberId");
        if (of == null) {
            return Backend.refuse("该用户不存在");
        }
        List<JSONObject> albums = new ArrayList<>();
        for (Store.Album a : Store.albums.values()) {
            if (a.subscribers.contains(of.memberId) || a.contractors.contains(of.memberId)) {
                JSONObject o = new JSONObject(true);
                o.put("albumId", a.albumId);
                o.put("albumName", a.albumName);
                o.put("introduction", a.introduction);
                o.put("cover", a.cover);
                o.put("lastContent", lastContent(a));
                albums.add(o);
            }
        }
        List<JSONObject> channels = new ArrayList<>();
        for (String id : of.joinedChannels) {
            Store.Member c = Store.members.get(id);
            JSONObject o = brief(c);
            o.put("ixlefenCode", c.memberId);
            o.put("featureTag", c.featureTag);
            channels.add(o);
        }
        JSONObject info = list("subscribeList", albums);
        info.put("channelList", channels);
        return Backend.ok(info);
    }

    /** Creating an album needs the PGC certification; editing changes only the fields sent. */
    static MockResponse saveAlbum(Store.Member m, Map<String, String> f, boolean create) {
        Store.Album a;
        if (create) {
            if (!"1".equals(m.pgcCert)) {
                return Backend.refuse("请先进行PGC认证");
            }
            if (Backend.str(f, "albumName").isEmpty()) {
                return Backend.refuse("请输入专辑名称");
            }
            a = new Store.Album();
            a.albumId = Store.serial();
            a.memberId = m.memberId;
        } else {
            a = Store.albums.get(Backend.str(f, "albumId"));
            if (a == null || !a.memberId.equals(m.memberId)) {
                return Backend.refuse("专辑不存在");
            }
        }
        for (String key : f.keySet()) {
            String v = Backend.str(f, key);
            switch (key) {
                case "albumName": a.albumName = v.isEmpty() ? a.albumName : v; break;
                case "introduction": a.introduction = v; break;
                case "cover": a.cover = v; break;
                case "contentType": a.contentType = v; break;
                case "topicClassify": a.topicClassify = v; break;
                case "updateFrequency": a.updateFrequency = v; break;
                case "productCycle": a.productCycle = v; break;
                case "productBegindate": a.productBegindate = v; break;
                case "productEnddate": a.productEnddate = v; break;
                case "isAllowContract": a.isAllowContract = "1".equals(v) ? "1" : "0"; break;
                case "isNeedSubscribe": a.isNeedSubscribe = "1".equals(v) ? "1" : "0"; break;
                case "subscribPrice": a.chargeStandard = String.valueOf(num(v)); break;
                case "contractPrice": a.contractPrice = String.valueOf(num(v)); break;
                case "highestPlaces": a.highestPlaces = String.valueOf(num(v)); break;
                default: break;
            }
        }
        Store.albums.put(a.albumId, a);
        JSONObject info = new JSONObject();
        info.put("albumId", a.albumId);
        return Backend.ok(create ? "创建成功" : "保存成功", info);
    }

    static Store.Album ownAlbum(Store.Member m, String albumId) {
        Store.Album a = Store.albums.get(albumId);
        return a != null && a.memberId.equals(m.memberId) ? a : null;
    }

    static Store.Content addContent(Store.Member m, Store.Album album, String type, String caption) {
        Store.Content c = new Store.Content();
        c.contentId = Store.serial();
        c.memberId = m.memberId;
        c.contentType = type;
        c.caption = caption;
        if (album != null) {
            c.albumId = album.albumId;
            album.contents.add(c);
        }
        Store.contents.put(c.contentId, c);
        return c;
    }

    /** albumId "0" publishes outside any album. */
    static MockResponse publishAudio(Store.Member m, Map<String, String> f) {
        String albumId = Backend.str(f, "albumId");
        Store.Album album = ownAlbum(m, albumId);
        if (album == null && !"0".equals(albumId)) {
            return Backend.refuse("专辑不存在");
        }
        if (Backend.dec(f, "audioTitle").isEmpty() || Backend.str(f, "audioPath").isEmpty()) {
            return Backend.refuse("请输入标题并录音");
        }
        Store.Content c = addContent(m, album, "3", Backend.dec(f, "audioTitle"));
        c.path = Backend.str(f, "audioPath");
        c.cover = Backend.str(f, "audioCover");
        c.introduction = Backend.str(f, "audioDuration") + "秒";
        return Backend.ok("发布成功", null);
    }

    /** A graphic goes into one of my albums only for a PGC member. */
    static MockResponse publishGraphic(Store.Member m, Map<String, String> f) {
        Store.Album album = ownAlbum(m, Backend.str(f, "albumId"));
        if (album != null && !"1".equals(m.pgcCert)) {
            return Backend.refuse("请先进行PGC认证");
        }
        if (Backend.str(f, "caption").isEmpty() || Backend.str(f, "content").isEmpty()) {
            return Backend.refuse("请输入标题和正文");
        }
        Store.Content c = addContent(m, album, "0", Backend.str(f, "caption"));
        c.introduction = Backend.str(f, "content");
        c.cover = Backend.str(f, "cover");
        return Backend.ok("发布成功", null);
    }

    /**
     * The backend's own H5 pages that the app's web views load: plain HTML over the same state, with
     * the links that the app's screens intercept, and forms that post to the endpoints above.
     */
    static class H5Pages {

        /** Posts a form to its action and, on "00", goes on to the page in data-next, or shows the page again. */
        private static final String SCRIPT = "<script>function send(f){var x=new XMLHttpRequest();"
                + "x.open('POST',f.action);x.setRequestHeader('Content-Type','application/x-www-form-urlencoded');"
                + "x.onload=function(){var j=JSON.parse(x.responseText);if(j.return_code!='00'){document.getElementById('msg')"
                + ".textContent=j.return_msg;}else if(f.dataset.next){location.href=f.dataset.next;}else{location.reload();}};"
                + "x.send(new URLSearchParams(new FormData(f)).toString());return false;}</script>";

        static MockResponse page(String name, Map<String, String> f) {
            Store.Member m = Backend.member(f);
            StringBuilder b = new StringBuilder();
            String title = body(name, f, m, b);
            if (title == null) {
                title = "登录已失效";
                b.setLength(0);
                b.append("<p>登录已失效，请重新登录</p>");
            }
            return new MockResponse().setHeader("Content-Type", "text/html;charset=UTF-8")
                    .setBody("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title>"
                            + SCRIPT + "</head><body><h1>" + esc(title) + "</h1>" + b + "<p id=\"msg\"></p></body></html>");
        }

        /** Writes the page's body and gives its title; null when the page needs a login that the token lacks. */
        static String body(String name, Map<String, String> f, Store.Member m, StringBuilder b) {
            switch (name) {
                case "myHOME.html": {
                    Store.Member c = target(f, "shareMemberId");
                    if (c == null) {
                        return "名片";
                    }
                    b.append(p(c.nickname)).append(p(c.personalitySign)).append(p(c.featureTag));
                    return c.nickname + "的名片";
                }
                case "album-agreement.html": {
                    String t = Store.DATA.getJSONObject("agreements").getString(Backend.str(f, "agreement"));
                    b.append(p("使用本服务即表示您已阅读并同意本协议的全部条款。"));
                    return t == null ? "专辑协议" : t;
                }
                case "MM-impression.html":
                    b.append(p("认识有趣的人，订阅有料的专辑，加入喜欢的频道。"));
                    return "铭门印象";
                default:
                    break;
            }
            if (m == null) {
                return null;
            }
            switch (name) {
                case "PGC-album.html":
                case "PGC-nurturingList.html":
                case "PGC-create-kept.html":
                    for (Store.Album a : Store.albums.values()) {
                        if (a.memberId.equals(m.memberId)) {
                            b.append(row(a(url("PGC-albumList.html", f, "albumId", a.albumId), a.albumName)
                                    + " 订阅 " + a.subscribers.size() + " 包养 " + a.contractors.size() + "/" + a.highestPlaces));
                        }
                    }
                    if (name.equals("PGC-album.html")) {
                        for (Store.Content c : contents(m.memberId, null)) {
                            if (c.albumId == null) {
                                b.append(row(contentLink(f, c)));
                            }
                        }
                        b.append(row(a(url("PGC-nurturingList.html", f), "培育箱")));
                        return "专辑管理";
                    }
                    return "培育箱";
                case "PGC-albumList.html": {
                    Store.Album a = ownAlbum(m, Backend.str(f, "albumId"));
                    if (a == null) {
                        return "专辑不存在";
                    }
                    albumHead(a, b);
                    // H5AlbumContentActivity opens no audio page: an audio row plays here
                    for (Store.Content c : a.contents) {
                        b.append(row(c.contentType.equals("3") ? esc(c.caption) + audio(c) : contentLink(f, c)));
                    }
                    b.append(row(a(url("PGC-Edit-album.html", f, "albumId", a.albumId), "编辑专辑")));
                    b.append(row(a(url("PGC-album.html", f), "返回专辑列表")));
                    return a.albumName;
                }
                case "PGC-albumList1.html":
                    return readerPage(f, m, b);
                case "PGC-voiceLists.html": {
                    Store.Album a = Store.albums.get(Backend.str(f, "albumId"));
                    for (Store.Content c : a == null ? new ArrayList<Store.Content>() : a.contents) {
                        if (c.contentType.equals("3")) {
                            b.append(row(contentLink(f, c)));
                        }
                    }
                    return "语音列表";
                }
                case "PGC-create-album.html":
                case "PGC-Edit-album.html": {
                    boolean create = name.equals("PGC-create-album.html");
                    Store.Album a = create ? new Store.Album() : ownAlbum(m, Backend.str(f, "albumId"));
                    if (a == null) {
                        return "专辑不存在";
                    }
                    String next = create ? url("PGC-album.html", f) : url("PGC-albumList.html", f, "albumId", a.albumId);
                    b.append(form(create ? "mmChannelAlbumCreate.do" : "mmChannelAlbumEdit.do", f, next, "保存",
                            hidden("albumId", a.albumId) + input("albumName", "专辑名称", a.albumName)
                                    + input("introduction", "简介", a.introduction) + input("cover", "封面", a.cover)
                                    + input("contentType", "内容类型(1文字 2图文 3音频 4视频)", a.contentType)
                                    + input("topicClassify", "话题分类", a.topicClassify)
                                    + input("updateFrequency", "更新频率(1每天 2两天 3三天 4一周)", a.updateFrequency)
                                    + input("productCycle", "制作周期", a.productCycle)
                                    + input("productBegindate", "开始日期", a.productBegindate)
                                    + input("productEnddate", "结束日期", a.productEnddate)
                                    + input("isNeedSubscribe", "需要订阅(1是 0否)", a.isNeedSubscribe)
                                    + input("subscribPrice", "订阅价格(金币)", a.chargeStandard)
                                    + input("isAllowContract", "允许包养(1是 0否)", a.isAllowContract)
                                    + input("contractPrice", "包养价格(金币)", a.contractPrice)
                                    + input("highestPlaces", "包养名额", a.highestPlaces)));
                    b.append(row(a(H5 + "album-agreement.html", "《专辑协议》")));
                    return create ? "创建专辑" : "编辑专辑";
                }
                case "issue-imgT.html": {
                    StringBuilder albums = new StringBuilder("<select name=\"albumId\"><option value=\"0\">无</option>");
                    if ("1".equals(Backend.str(f, "isPGC"))) {
                        for (Store.Album a : Store.albums.values()) {
                            if (a.memberId.equals(m.memberId)) {
                                albums.append("<option value=\"").append(esc(a.albumId)).append("\">")
                                        .append(esc(a.albumName)).append("</option>");
                            }
                        }
                    }
                    b.append(form("mmChannelGraphicPublish.do", f, url("PGC-album.html", f), "发布",
                            input("caption", "标题", "") + input("cover", "封面", "") + input("content", "正文", "")
                                    + "<label>专辑 " + albums + "</select></label>"));
                    return "发布图文";
                }
                case "msg-details.html":
                case "voice-playDetails.html": {
                    Store.Content c = Store.contents.get(Backend.str(f, name.startsWith("msg") ? "graphicId" : "audioId"));
                    if (c == null) {
                        return "内容不存在";
                    }
                    contentBody(c, b);
                    return c.caption;
                }
                case "channel-fans.html":
                    for (Store.Member fan : Store.all()) {
                        if (fan.follows.contains(m.memberId)) {
                            b.append(p(fan.nickname));
                        }
                    }
                    return "我的粉丝";
                case "channel-fansADD.html":
                    b.append(row(a(H5 + "myHOME.html?shareMemberId=" + m.memberId, "分享我的名片，邀请好友关注")));
                    return "增加粉丝";
                case "FM-channel.html": {
                    Store.Member c = target(f, "id");
                    if (c == null) {
                        return "频道不存在";
                    }
                    for (Store.Album a : Store.albums.values()) {
                        if (a.memberId.equals(c.memberId)) {
                            b.append(row(a(url("PGC-albumList1.html", f, "albumId", a.albumId), a.albumName)));
                        }
                    }
                    return c.nickname + "的频道";
                }
                case "apply-appointment.html": {
                    String next = url("FM-channel.html", f, "id", Backend.str(f, "id"));
                    b.append(form("mm_appointment_apply.do", f, next, "申请预约",
                            hidden("appointmentId", Backend.str(f, "appointmentId"))
                                    + input("appointmentTime", "预约时间", "") + input("appointmentPlace", "预约地点", "")
                                    + input("contactNumber", "联系电话", "")));
                    b.append(row(a(next, "返回频道")));
                    return "申请预约";
                }
                case "activities-Lists.html":
                    for (Activity a : activities.values()) {
                        if (a.memberId.equals(Backend.str(f, "channelMemberId"))) {
                            b.append(row(a(url("event-details.html", f, "activitiesId", a.activitiesId), a.caption)
                                    + " " + esc(a.beginTime) + " " + a(url("activity-baomingList.html", f, "activitiesId",
                                    a.activitiesId), "报名 " + a.signups.size() + "/" + a.highestPlaces)
                                    + " " + a(url("post-activity-addAnpai.html", f, "activitiesId", a.activitiesId), "活动安排")));
                        }
                    }
                    b.append(row(a(url("post-activity.html", f), "发布活动")));
                    return "活动管理";
                case "post-activity.html":
                    b.append(form("mm_activities_publish.do", f, url("activities-Lists.html", f, "channelMemberId", m.memberId),
                            "发布", input("caption", "活动主题", "") + input("activitiesPlace", "活动地点(省,市,区)", "")
                                    + input("beginTime", "开始时间", "") + input("endTime", "结束时间", "")
                                    + input("chargeStandard", "报名费(金币)", "0") + input("highestPlaces", "人数上限", "0")
                                    + input("activitiesIntroduce", "活动介绍", "")));
                    return "发布活动";
                case "post-activity-addAnpai.html":
                case "activity-baomingList.html":
                case "event-details.html": {
                    Activity a = activities.get(Backend.str(f, "activitiesId"));
                    if (a == null) {
                        return "活动不存在";
                    }
                    b.append(p(a.beginTime + " - " + a.endTime)).append(p(a.activitiesPlace)).append(p(a.activitiesIntroduce));
                    if (name.equals("activity-baomingList.html")) {
                        for (String id : a.signups) {
                            b.append(p(Store.members.get(id).nickname));
                        }
                    } else if (name.equals("event-details.html")) {
                        b.append(p("报名费 " + a.chargeStandard + " 金币，已报名 " + a.signups.size() + "/" + a.highestPlaces));
                        b.append(form("mm_activities_signup.do", f, "", "报名",
                                hidden("activitiesId", a.activitiesId)));
                    }
                    return a.caption;
                }
                default:
                    // history.html, message-details.html, circle.html: the app shows these natively
                    b.append(row(a(url("FM-channel.html", f, "id", m.memberId), "我的频道")));
                    return "铭门";
            }
        }

        /** An album for its readers (owner, takers, or anyone when it needs no subscription), or one content of it. */
        static String readerPage(Map<String, String> f, Store.Member m, StringBuilder b) {
            Store.Album a = Store.albums.get(Backend.str(f, "albumId"));
            Store.Content c = a == null ? Store.contents.get(Backend.str(f, "albumId")) : null;
            if (c != null) {
                a = c.albumId == null ? null : Store.albums.get(c.albumId);
            }
            if (a == null && c == null) {
                return "专辑不存在";
            }
            boolean reader = a == null || a.memberId.equals(m.memberId) || !"1".equals(a.isNeedSubscribe)
                    || a.subscribers.contains(m.memberId) || a.contractors.contains(m.memberId);
            if (c != null && reader) {
                contentBody(c, b);
                b.append(row(a(url("FM-channel.html", f, "id", c.memberId), "返回频道")));
                return c.caption;
            }
            albumHead(a, b);
            if (reader) {
                for (Store.Content x : a.contents) {
                    b.append(row(contentLink(f, x)));
                }
            } else {
                b.append(p("订阅后可阅读全部内容"));
                b.append(form("mmChannelAlbumSubscribe.do", f, "", "订阅（" + a.chargeStandard + "金币）",
                        hidden("albumId", a.albumId) + hidden("subscribeType", "1") + hidden("payType", "2")));
            }
            if ("1".equals(a.isAllowContract) && !"1".equals(Backend.str(f, "activateLevel"))) {
                b.append(row(a(H5 + "member-upgrade.html", "升级会员后可包养专辑")));
            }
            b.append(row(a(H5 + "album-agreement.html", "《专辑协议》")));
            b.append(row(a(url("FM-channel.html", f, "id", a.memberId), "进入" + Store.members.get(a.memberId).nickname + "的频道")));
            return a.albumName;
        }

        static void albumHead(Store.Album a, StringBuilder b) {
            b.append(p(a.introduction)).append(p("订阅 " + a.subscribers.size() + "，价格 " + a.chargeStandard
                    + " 金币；包养 " + a.contractors.size() + "/" + a.highestPlaces + "，价格 " + a.contractPrice + " 金币"));
        }

        static void contentBody(Store.Content c, StringBuilder b) {
            c.viewCount++;
            b.append(p(c.publishDate + " 阅读 " + c.viewCount));
            if (c.contentType.equals("3")) {
                b.append(audio(c));
            }
            b.append(p(c.introduction));
        }

        static String audio(Store.Content c) {
            return "<audio controls src=\"" + esc(Store.DATA.getString("fileServer") + c.path) + "\"></audio>";
        }

        static String contentLink(Map<String, String> f, Store.Content c) {
            return c.contentType.equals("3") ? a(url("voice-playDetails.html", f, "audioId", c.contentId), c.caption)
                    : a(url("msg-details.html", f, "graphicId", c.contentId), c.caption);
        }

        /** A page address with the caller's token, as the app's H5Url builds them. */
        static String url(String page, Map<String, String> f, String... kv) {
            StringBuilder u = new StringBuilder(H5 + page + "?token=" + Backend.str(f, "token") + "&deviceClass=h5&memberId="
                    + Backend.str(f, "memberId") + "&activateLevel=" + Backend.str(f, "activateLevel"));
            for (int i = 0; i + 1 < kv.length; i += 2) {
                u.append('&').append(kv[i]).append('=').append(kv[i + 1]);
            }
            return u.toString();
        }

        static String form(String endpoint, Map<String, String> f, String next, String submit, String fields) {
            return "<form method=\"post\" action=\"http://app.h5host.example/mmapp/" + endpoint + "\" data-next=\""
                    + esc(next) + "\" onsubmit=\"return send(this)\">" + hidden("token", Backend.str(f, "token"))
                    + fields + "<button type=\"submit\">" + esc(submit) + "</button></form>";
        }

        static String input(String name, String label, String value) {
            return "<label>" + esc(label) + " <input name=\"" + name + "\" value=\"" + esc(value) + "\"></label><br>";
        }

        static String hidden(String name, String value) {
            return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + esc(value == null ? "" : value) + "\">";
        }

        static String a(String href, String text) {
            return "<a href=\"" + esc(href) + "\">" + esc(text) + "</a>";
        }

        static String row(String html) {
            return "<p>" + html + "</p>";
        }

        static String p(String text) {
            return "<p>" + esc(text) + "</p>";
        }

        static String esc(String s) {
            return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}
