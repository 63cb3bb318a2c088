/*
 * Stand-in for the app's backend: the circle: moments, comments, likes, tips, shielded members, reports.
 * A moment's visibility: "0" everybody, "1" the author's fans (members who follow the author), "2" the
 * members the author follows; the author always sees it. Moments of members I shield
 * (Store.Member.blocks) leave my lists.
 */
package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.mockwebserver.MockResponse;

class CircleApi {

    static class Moment {
        String momentsId;
        String memberId;
        String title;
        String content;
        List<String> pictures = new ArrayList<>();
        String video;
        String videoFrame;
        String location;
        String visibility;
        String publishTime = Store.now();
        final Set<String> praisers = new LinkedHashSet<>();
        final List<Comment> comments = new ArrayList<>();
        int rewardCount;
        int shareCount;
    }

    static class Comment {
        String commentId;
        String momentsId;
        String commenterId;
        String replyForMemberId = "";
        String content;
        String time = Store.now();
        final List<Comment> replies = new ArrayList<>();
    }

    /** What the serviceType "4" of the comment, like and tip endpoints names: a moment. */
    private static final String MOMENT = "4";
    static final Map<String, Moment> moments = new LinkedHashMap<>();
    static final Map<String, Comment> comments = new LinkedHashMap<>();
    /** Diamonds tipped, by member: received and given. */
    static final Map<String, Long> rewardIn = new HashMap<>();
    static final Map<String, Long> rewardOut = new HashMap<>();
    /** The reports kept for the platform's staff. */
    static final List<JSONObject> reports = new ArrayList<>();

    interface MemberHandler {
        MockResponse handle(Store.Member me, Map<String, String> f);
    }

    /** Registers an endpoint that answers "01" unless the token names a member. */
    private static void put(String name, final MemberHandler h) {
        Backend.HANDLERS.put(name, new Backend.Handler() {
            public MockResponse handle(Map<String, String> f) {
                Store.Member me = Backend.member(f);
                return me == null ? Backend.relogin() : h.handle(me, f);
            }
        });
    }

    static void register() {
        put("mm_moments_publish.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return publish(me, f);
            }
        });
        put("mm_moments_list.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return list(me, f);
            }
        });
        put("mm_moments_del.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                Moment m = moments.get(Backend.str(f, "momentsId"));
                if (m == null) {
                    return Backend.refuse("动态不存在");
                }
                if (!m.memberId.equals(me.memberId)) {
                    return Backend.refuse("只能删除自己的动态");
                }
                moments.remove(m.momentsId);
                return Backend.ok("删除成功", null);
            }
        });
        put("mm_moments_comment_list.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return commentsOnMine(me, f);
            }
        });
        put("mm_moments_member_info.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return memberInfo(me, Store.members.get(Backend.str(f, "channelMemberId")));
            }
        });
        put("mm_moments_info.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                Moment m = moments.get(Backend.str(f, "momentsId"));
                if (m == null || !visible(m, me)) {
                    return Backend.refuse("动态不存在或无权查看");
                }
                JSONObject info = moment(m);
                info.put("momentsTitle", m.title);
                info.put("positionCity", author(m).positionCity);
                info.put("isPraised", m.praisers.contains(me.memberId) ? "1" : "0");
                return Backend.ok(info);
            }
        });
        put("mmChannelCommentList.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return commentList(me, f);
            }
        });
        put("mmChannelOperate.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return operate(me, f);
            }
        });
        put("mmChannelReward.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return reward(me, f);
            }
        });
        put("mmChannelComment.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return comment(me, f);
            }
        });
        put("mmTipoffReport.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                return report(me, f);
            }
        });
        put("mm_share.do", new MemberHandler() {
            public MockResponse handle(Store.Member me, Map<String, String> f) {
                Moment m = moments.get(Backend.str(f, "belongId"));
                if (m == null || !visible(m, me)) {
                    return Backend.refuse("动态不存在或无权查看");
                }
                m.shareCount++;
                return Backend.ok("分享成功", null);
            }
        });
    }

    static MockResponse publish(Store.Member me, Map<String, String> f) {
        Moment m = new Moment();
        m.title = Backend.dec(f, "momentsTitle");
        m.content = Backend.dec(f, "momentsContent");
        m.location = Backend.dec(f, "publishLocation");
        m.video = Backend.str(f, "momentsVideo");
        m.videoFrame = Backend.str(f, "momentsVideoFrame");
        m.visibility = Backend.str(f, "visibility");
        String pictures = Backend.str(f, "momentsPicture");
        if (!pictures.isEmpty()) {
            try {
                m.pictures = JSON.parseArray(pictures, String.class);
            } catch (RuntimeException e) {
                return Backend.refuse("图片格式错误");
            }
        }
        if (m.content.isEmpty() && m.pictures.isEmpty() && m.video.isEmpty()) {
            return Backend.refuse("正文、视频、图片必须上传一种");
        }
        if (m.pictures.size() > 9 || !m.video.isEmpty() && !m.pictures.isEmpty()) {
            return Backend.refuse("最多9张图片或1个视频");
        }
        if (!m.visibility.matches("[012]")) {
            return Backend.refuse("请选择可见范围");
        }
        m.memberId = me.memberId;
        m.momentsId = Store.serial();
        moments.put(m.momentsId, m);
        return Backend.ok("发布成功", null);
    }

    /** queryType 1: the square; 2: moments of the members I follow; 3: channelMemberId's moments. */
    static MockResponse list(Store.Member me, Map<String, String> f) {
        String type = Backend.str(f, "queryType");
        String of = Backend.str(f, "channelMemberId");
        List<JSONObject> rows = new ArrayList<>();
        for (Moment m : newestFirst()) {
            boolean wanted = "1".equals(type) || "2".equals(type) && me.follows.contains(m.memberId)
                    || "3".equals(type) && m.memberId.equals(of);
            if (wanted && visible(m, me) && !me.blocks.contains(m.memberId)) {
                rows.add(moment(m));
            }
        }
        JSONObject info = new JSONObject();
        info.put("momentsList", Backend.page(rows, f));
        return Backend.ok(info);
    }

    /** Comments and replies that others wrote on my moments, newest first. */
    static MockResponse commentsOnMine(Store.Member me, Map<String, String> f) {
        List<Comment> all = new ArrayList<>(comments.values());
        Collections.reverse(all);
        List<JSONObject> rows = new ArrayList<>();
        for (Comment c : all) {
            Moment m = moments.get(c.momentsId);
            if (m == null || !m.memberId.equals(me.memberId) || c.commenterId.equals(me.memberId)) {
                continue;
            }
            Store.Member by = Store.members.get(c.commenterId);
            JSONObject row = new JSONObject();
            row.put("commenterId", by.memberId);
            row.put("nickname", by.nickname);
            row.put("headSculpture", by.headSculpture);
            row.put("positionCity", by.positionCity);
            row.put("commentTime", c.time);
            row.put("commentContent", c.content);
            row.put("momentsId", m.momentsId);
            row.put("momentNickname", me.nickname);
            row.put("momentsTitle", m.title);
            rows.add(row);
        }
        JSONObject info = new JSONObject();
        info.put("commentList", Backend.page(rows, f));
        return Backend.ok(info);
    }

    static MockResponse memberInfo(Store.Member me, Store.Member m) {
        if (m == null) {
            return Backend.refuse("该用户不存在");
        }
        int fans = 0;
        for (Store.Member other : Store.members.values()) {
            if (other.follows.contains(m.memberId)) {
                fans++;
            }
        }
        JSONObject info = new JSONObject();
        info.put("memberId", m.memberId);
        info.put("nickname", m.nickname);
        info.put("mobile", m.account);
        info.put("headSculpture", m.headSculpture);
        info.put("positionCity", m.positionCity);
        info.put("occupation", m.occupation);
        info.put("ixlefenCode", m.memberId);
        info.put("gender", m.gender);
        info.put("userLevel", m.activateLevel);
        info.put("activateLevel", m.activateLevel);
        info.put("activateLevelImg", "");
        info.put("activateLevelName", "");
        info.put("realCert", m.realcert);
        info.put("ipCert", m.ipcert);
        info.put("personalitySign", m.personalitySign);
        info.put("featureTag", m.featureTag);
        info.put("fansCount", String.valueOf(fans));
        info.put("followedCount", String.valueOf(m.follows.size()));
        info.put("rewardInAmount", String.valueOf(amount(rewardIn, m.memberId)));
        info.put("rewardOutAmount", String.valueOf(amount(rewardOut, m.memberId)));
        info.put("isFollowed", me.follows.contains(m.memberId) ? "1" : "0");
        info.put("isAllowedPersonalLetter", m.blocks.contains(me.memberId) ? "0" : "1");
        return Backend.ok(info);
    }

    /** A moment's comments, each with its replies; pageSize/pageNo page the comments. */
    static MockResponse commentList(Store.Member me, Map<String, String> f) {
        Moment m = moments.get(Backend.str(f, "belongId"));
        if (m == null || !visible(m, me)) {
            return Backend.refuse("动态不存在或无权查看");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Comment c : m.comments) {
            JSONArray children = new JSONArray();
            for (Comment r : c.replies) {
                JSONObject child = new JSONObject();
                child.put("commenterId", r.commenterId);
                child.put("nickname", Store.members.get(r.commenterId).nickname);
                child.put("replyNickname", Store.members.get(r.replyForMemberId).nickname);
                child.put("commentContent", r.content);
                children.add(child);
            }
            JSONObject row = new JSONObject();
            row.put("commentId", c.commentId);
            row.put("commenterId", c.commenterId);
            row.put("nickname", Store.members.get(c.commenterId).nickname);
            row.put("commentContent", c.content);
            row.put("childComments", children);
            rows.add(row);
        }
        JSONObject info = new JSONObject();
        info.put("commentList", Backend.page(rows, f));
        return Backend.ok(info);
    }

    /** operateType 1 likes the moment, 7 takes the like back. */
    static MockResponse operate(Store.Member me, Map<String, String> f) {
        Moment m = target(me, f);
        if (m == null) {
            return Backend.refuse("动态不存在或无权查看");
        }
        String op = Backend.str(f, "operateType");
        if ("1".equals(op)) {
            return m.praisers.add(me.memberId) ? Backend.ok("点赞成功", null) : Backend.refuse("您已点过赞");
        }
        if ("7".equals(op)) {
            return m.praisers.remove(me.memberId) ? Backend.ok("取消点赞成功", null) : Backend.refuse("您还没有点赞");
        }
        return Backend.refuse("不支持的操作");
    }

    /** A tip in diamonds from my balance to the author's. */
    static MockResponse reward(Store.Member me, Map<String, String> f) {
        Moment m = target(me, f);
        if (m == null) {
            return Backend.refuse("动态不存在或无权查看");
        }
        if (!"钻石".equals(Backend.dec(f, "currency"))) {
            return Backend.refuse("只能用钻石打赏");
        }
        long amount;
        try {
            amount = Long.parseLong(Backend.str(f, "amount"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            return Backend.refuse("打赏金额不能为空");
        }
        if (me.diamondBalance < amount) {
            return Backend.refuse("钻石余额不足，请先充值");
        }
        Store.Member author = author(m);
        WalletApi.spend(me, "钻石", amount, "打赏动态", "M" + m.momentsId);
        WalletApi.earn(author, "钻石", amount, "打赏", "钻石");
        rewardOut.put(me.memberId, amount(rewardOut, me.memberId) + amount);
        rewardIn.put(author.memberId, amount(rewardIn, author.memberId) + amount);
        m.rewardCount++;
        return Backend.ok("打赏成功", null);
    }

    /** A comment on the moment, or with parentCommentId a reply in that comment's thread. */
    static MockResponse comment(Store.Member me, Map<String, String> f) {
        Moment m = target(me, f);
        if (m == null) {
            return Backend.refuse("动态不存在或无权查看");
        }
        Comment c = new Comment();
        c.momentsId = m.momentsId;
        c.commenterId = me.memberId;
        c.content = Backend.dec(f, "content");
        if (c.content.isEmpty()) {
            return Backend.refuse("评论内容不能为空");
        }
        String parentId = Backend.str(f, "parentCommentId");
        Comment parent = comments.get(parentId);
        if (!parentId.isEmpty() && (parent == null || !parent.momentsId.equals(m.momentsId))) {
            return Backend.refuse("评论不存在");
        }
        c.commentId = Store.serial();
        comments.put(c.commentId, c);
        if (parent == null) {
            m.comments.add(c);
        } else {
            String to = Backend.str(f, "replyForMemberId");
            c.replyForMemberId = Store.members.containsKey(to) ? to : parent.commenterId;
            parent.replies.add(c);
        }
        return Backend.ok("评论成功", null);
    }

    static MockResponse report(Store.Member me, Map<String, String> f) {
        String type = Backend.dec(f, "reportType");
        String content = Backend.dec(f, "content");
        if (type.isEmpty()) {
            return Backend.refuse("举报类型不能为空");
        }
        if (content.isEmpty()) {
            return Backend.refuse("举报内容不能为空");
        }
        if (Backend.str(f, "belongId").isEmpty()) {
            return Backend.refuse("举报对象不存在");
        }
        JSONObject r = new JSONObject(true);
        r.put("reporterId", me.memberId);
        for (String key : new String[]{"belongId", "serviceType", "reportedMemberId", "reportImg1", "reportImg2", "reportImg3"}) {
            r.put(key, Backend.str(f, key));
        }
        r.put("reportType", type);
        r.put("content", content);
        r.put("time", Store.now());
        reports.add(r);
        return Backend.ok("举报成功", null);
    }

    /** The moment that belongId names, when serviceType is a moment's and I may see it. */
    private static Moment target(Store.Member me, Map<String, String> f) {
        Moment m = moments.get(Backend.str(f, "belongId"));
        return m != null && MOMENT.equals(Backend.str(f, "serviceType")) && visible(m, me) ? m : null;
    }

    static boolean visible(Moment m, Store.Member viewer) {
        Store.Member author = author(m);
        return m.memberId.equals(viewer.memberId) || "0".equals(m.visibility)
                || "1".equals(m.visibility) && viewer.follows.contains(author.memberId)
                || "2".equals(m.visibility) && author.follows.contains(viewer.memberId);
    }

    private static Store.Member author(Moment m) {
        return Store.members.get(m.memberId);
    }

    private static List<Moment> newestFirst() {
        List<Moment> list = new ArrayList<>(moments.values());
        Collections.reverse(list);
        return list;
    }

    private static long amount(Map<String, Long> map, String memberId) {
        Long v = map.get(memberId);
        return v == null ? 0 : v;
    }

    /** A moment as the lists show it. */
    private static JSONObject moment(Moment m) {
        Store.Member a = author(m);
        int count = m.comments.size();
        for (Comment c : m.comments) {
            count += c.replies.size();
        }
        JSONObject o = new JSONObject(true);
        o.put("momentsId", m.momentsId);
        o.put("memberId", a.memberId);
        o.put("nickname", a.nickname);
        o.put("headSculpture", a.headSculpture);
        o.put("publishTime", m.publishTime);
        o.put("publishLocation", m.location);
        o.put("momentsContent", m.content);
        o.put("momentsPicture", m.pictures);
        o.put("momentsVideo", m.video);
        o.put("momentsVideoFrame", m.videoFrame);
        o.put("commentCount", String.valueOf(count));
        o.put("praiseCount", String.valueOf(m.praisers.size()));
        o.put("rewardCount", String.valueOf(m.rewardCount));
        return o;
    }
}
