/*
 * Stand-in for the app's backend: the in-memory state that all its endpoints share, and the
 * reference data that a real server would hold (data.json beside this file).
 */
package backendstub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class Store {

    public static class Member {
        public String memberId;
        public String account;
        /** MD5 of the password, as register and find-password send it. */
        public String password;
        public String recommendCode;
        public String referrer;
        public String imToken;
        public String token;
        public String nickname;
        /** "1" once a paid order activated the member; a new member is not activated. */
        public String isActived = "0";
        public String activateLevel = "0";
        public boolean isOpen;
        public long registerTime = System.currentTimeMillis();
        // the profile (personal centre and homepage); "" until set
        public String headSculpture = "";
        public String gender = "";
        public String birthDate = "";
        public String positionCity = "";
        public String permanentPlace = "";
        public String nativePlace = "";
        public String personalitySign = "";
        public String featureTag = "";
        public String highestEducation = "";
        public String profession = "";
        public String occupation = "";
        public String honor1 = "";
        public String honor2 = "";
        public String serviceUnit = "";
        public String goodField = "";
        public String email = "";
        public String emailVisibility = "0";
        public String wechatCode = "";
        public String qrCode = "";
        /** The member's channel categories, comma-joined (set by certification). */
        public String classifys = "";
        // certifications: "0" none, "1" passed, "2" under review, "3" refused
        public String realcert = "0";
        public String ipcert = "0";
        public String pgcCert = "0";
        public String haoCert = "0";
        public String talentCert = "0";
        // wallet balances, in units of each currency
        public long goldBalance;
        public long diamondBalance;
        public long integralBalance;
        public long cashgiftBalance;
        /** Ids of the members this one follows, blocks (shields), and whose channels it joined. */
        public final Set<String> follows = new LinkedHashSet<>();
        public final Set<String> blocks = new LinkedHashSet<>();
        public final Set<String> joinedChannels = new LinkedHashSet<>();
    }

    /** An album (special) of a member's channel, with its contents. */
    public static class Album {
        public String albumId;
        public String memberId;
        public String albumName = "";
        public String introduction = "";
        public String cover = "";
        /** "1" graphic, "2" audio, "3" video. */
        public String contentType = "";
        public String topicClassify = "";
        public String updateFrequency = "";
        public String productCycle = "";
        public String isAllowContract = "0";
        public String isNeedSubscribe = "0";
        public String chargeStandard = "0";
        public String publishDate = today();
        public final Set<String> subscribers = new LinkedHashSet<>();
        public final Set<String> contractors = new LinkedHashSet<>();
        public final List<Content> contents = new ArrayList<>();
        // channels: the contract terms and the production period
        public String contractPrice = "0";
        public String highestPlaces = "0";
        public String productBegindate = "";
        public String productEnddate = "";
    }

    /** One published piece of an album: graphic, audio or video. */
    public static class Content {
        public String contentId;
        public String albumId;
        public String memberId;
        public String contentType = "";
        public String caption = "";
        public String introduction = "";
        public String cover = "";
        public String path = "";
        public String publishDate = today();
        public final Set<String> praisers = new LinkedHashSet<>();
        public int viewCount;
    }

    static final Random RANDOM = new Random();
    static final JSONObject DATA = load();
    static final Map<String, Member> members = new LinkedHashMap<>();
    static final Map<String, Member> byAccount = new HashMap<>();
    static final Map<String, Member> byToken = new HashMap<>();
    /** The last security code sent, by "phone/purpose". */
    static final Map<String, String> codes = new HashMap<>();
    static final Map<String, Album> albums = new LinkedHashMap<>();
    static final Map<String, Content> contents = new LinkedHashMap<>();
    private static int nextId = 10001;
    private static int nextSerial = 1;

    private static JSONObject load() {
        try {
            InputStream in = Store.class.getResourceAsStream("data.json");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return JSON.parseObject(new String(out.toByteArray(), Charset.forName("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException("stubs/backendstub/data.json missing", e);
        }
    }

    /** The security code that the stand-in sent to this phone for this purpose (its "SMS"). */
    public static synchronized String securityCode(String phone, String purpose) {
        return codes.get(phone + "/" + purpose);
    }

    /** The member registered under this phone, or null. */
    public static synchronized Member memberByAccount(String account) {
        return byAccount.get(account);
    }

    static synchronized Member newMember(String account, String password, String referrer) {
        Member m = new Member();
        m.memberId = String.valueOf(nextId++);
        m.account = account;
        m.password = password;
        m.referrer = referrer;
        m.nickname = "用户" + account.substring(Math.max(0, account.length() - 4));
        m.recommendCode = "M" + m.memberId;
        m.imToken = randomHex(16);
        members.put(m.memberId, m);
        byAccount.put(account, m);
        return m;
    }

    /** A new id for any other record (albums, contents, moments, orders...). */
    static synchronized String serial() {
        return String.valueOf(nextSerial++);
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String randomHex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) {
            sb.append(String.format("%02x", RANDOM.nextInt(256)));
        }
        return sb.toString();
    }

    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }

    static List<Member> all() {
        return new ArrayList<>(members.values());
    }
}
