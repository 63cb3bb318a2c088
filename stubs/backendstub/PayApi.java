/*
 * Stand-in for the app's backend: membership goods, activation orders (answered unpaid), certification applications and queries.
 * Orders are made for the Alipay and WeChat SDKs, whose payment services can't be had here: no payment
 * notice ever reaches this stand-in, so every order stays unpaid and no member is activated by it.
 * Applications go under review ("2" in Store.Member's certifications); no step of the app passes them.
 */
package backendstub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

class PayApi {

    /** The orders made, by order number: memberId, goodsId, payType, status ("0" unpaid). */
    static final Map<String, JSONObject> orders = new LinkedHashMap<>();

    static void register() {
        for (String name : new String[]{"mm_goods_single_info.do", "mm_goods_list.do", "mm_goods_activate.do",
                "mm_get_ali_api_config.do", "mm_order_weixin_pay.do", "mm_realcert_identification_ali.do",
                "mmCertRealnameApply.do", "mmCertRealnameQuery.do", "mmCertChannelApply.do", "mmCertChannelQuery.do",
                "mmCertProfessionalApply.do", "mmCertProfessionalQuery.do"}) {
            Backend.HANDLERS.put(name, new Endpoint(name));
        }
    }

    static class Endpoint implements Backend.Handler {
        private final String name;

        Endpoint(String name) {
            this.name = name;
        }

        public MockResponse handle(Map<String, String> f) throws Exception {
            Store.Member m = Backend.member(f);
            if (m == null) {
                return Backend.relogin();
            }
            switch (name) {
                case "mm_goods_single_info.do":
                    for (Object g : Store.DATA.getJSONArray("goods")) {
                        JSONObject goods = (JSONObject) g;
                        if (goods.getString("goodsType").equals(Backend.str(f, "goodsType"))
                                && goods.getString("goodsLevel").equals(Backend.str(f, "goodsLevel"))) {
                            return Backend.ok(goods);
                        }
                    }
                    return Backend.refuse("商品不存在");
                case "mm_goods_list.do":
                    return Backend.ok(goodsList(goodsOfType(Backend.str(f, "goodsType"), -1), f));
                case "mm_goods_activate.do":
                    // the activation goods that this member can still buy: a level above its own
                    boolean actived = "1".equals(m.isActived);
                    JSONObject info = goodsList(goodsOfType("1", actived ? Integer.parseInt(m.activateLevel) : -1), f);
                    info.put("activateLevel", actived ? m.activateLevel : "-1");
                    info.put("activateLevelName", actived ? ("1".equals(m.activateLevel) ? "高级会员" : "普通会员") : "");
                    return Backend.ok(info);
                case "mm_get_ali_api_config.do":
                    return aliConfig(m, f);
                case "mm_order_weixin_pay.do":
                    return weixinOrder(m, f);
                case "mm_realcert_identification_ali.do":
                    // an auth code is Alipay's, and Alipay can't be asked here: no code is known
                    return Backend.refuse("支付宝授权无效，认证失败");
                case "mmCertRealnameApply.do":
                    return realnameApply(m, f);
                case "mmCertChannelApply.do":
                    return channelApply(m, f);
                case "mmCertProfessionalApply.do":
                    return professionalApply(m, f);
                case "mmCertRealnameQuery.do":
                    return certStatus(m.realcert, null);
                case "mmCertChannelQuery.do":
                    return certStatus(m.ipcert, m.realcert);
                default:
                    return certStatus(m.pgcCert, m.ipcert);
            }
        }
    }

    /** The goods of one type above minLevel (-1: all). */
    static JSONArray goodsOfType(String goodsType, int minLevel) {
        JSONArray list = new JSONArray();
        for (Object g : Store.DATA.getJSONArray("goods")) {
            JSONObject goods = (JSONObject) g;
            if (goods.getString("goodsType").equals(goodsType) && Integer.parseInt(goods.getString("goodsLevel")) > minLevel) {
                list.add(goods);
            }
        }
        return list;
    }

    static JSONObject goodsList(JSONArray list, Map<String, String> f) {
        JSONObject info = new JSONObject(true);
        info.put("goodsList", Backend.page(list, f));
        return info;
    }

    static JSONObject goods(String goodsId) {
        for (Object g : Store.DATA.getJSONArray("goods")) {
            if (((JSONObject) g).getString("goodsId").equals(goodsId)) {
                return (JSONObject) g;
            }
        }
        return null;
    }

    /** A new unpaid order of this goods, or null when the member may not buy it. */
    static JSONObject newOrder(Store.Member m, JSONObject goods, String payType) {
        if ("1".equals(goods.getString("goodsType")) && "1".equals(m.isActived)
                && Integer.parseInt(goods.getString("goodsLevel")) <= Integer.parseInt(m.activateLevel)) {
            return null;
        }
        JSONObject order = new JSONObject(true);
        order.put("orderNo", Store.today().replace("-", "") + Store.randomDigits(10));
        order.put("memberId", m.memberId);
        order.put("goodsId", goods.getString("goodsId"));
        order.put("payType", payType);
        order.put("status", "0");
        orders.put(order.getString("orderNo"), order);
        return order;
    }

    static MockResponse aliConfig(Store.Member m, Map<String, String> f) throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        if ("authTask".equals(Backend.str(f, "aliType"))) {
            params.put("apiname", "com.alipay.account.auth");
            params.put("app_id", Store.DATA.getString("alipayAppId"));
            params.put("app_name", "mc");
            params.put("auth_type", "AUTHACCOUNT");
            params.put("biz_type", "openservice");
            params.put("method", "alipay.open.auth.sdk.code.get");
            params.put("pid", Store.DATA.getString("alipayPid"));
            params.put("product_id", "APP_FAST_LOGIN");
            params.put("scope", "kuaijie");
            params.put("target_id", m.memberId + Store.randomDigits(6));
        } else if ("payOrder".equals(Backend.str(f, "aliType"))) {
            JSONObject goods = goods(Backend.str(f, "goodsId"));
            if (goods == null) {
                return Backend.refuse("商品不存在");
            }
            JSONObject order = newOrder(m, goods, "1");
            if (order == null) {
                return Backend.refuse("您已激活该等级会员");
            }
            JSONObject biz = new JSONObject(true);
            biz.put("out_trade_no", order.getString("orderNo"));
            biz.put("total_amount", goods.getString("chargeStandard"));
            biz.put("subject", goods.getString("goodsName"));
            biz.put("product_code", "QUICK_MSECURITY_PAY");
            params.put("app_id", Store.DATA.getString("alipayAppId"));
            params.put("biz_content", biz.toJSONString());
            params.put("charset", "utf-8");
            params.put("method", "alipay.trade.app.pay");
            params.put("timestamp", Store.now());
            params.put("version", "1.0");
        } else {
            return Backend.refuse("参数错误");
        }
        params.put("sign_type", "RSA2");
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            s.append(s.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        // sign_type names RSA2, which in Alipay's protocol is an SHA256withRSA signature made with
        // the merchant's private key and base64-encoded; here sign is only the MD5 hex of the
        // URL-encoded query string.
        s.append("&sign=").append(MemberApi.md5(s.toString()));
        JSONObject payInfo = new JSONObject();
        payInfo.put("sign_url", s.toString());
        JSONObject info = new JSONObject();
        info.put("payInfo", payInfo);
        return Backend.ok(info);
    }

    static MockResponse weixinOrder(Store.Member m, Map<String, String> f) throws Exception {
        JSONObject goods = goods(Backend.str(f, "goodsId"));
        if (goods == null) {
            return Backend.refuse("商品不存在");
        }
        JSONObject order = newOrder(m, goods, "6");
        if (order == null) {
            return Backend.refuse("您已激活该等级会员");
        }
        JSONObject info = new JSONObject(true);
        info.put("appId", Store.DATA.getString("wxAppId"));
        info.put("mch_id", Store.DATA.getString("wxMchId"));
        // WeChat Pay issues prepay_id from its unified-order call; here it is made up from the
        // local order number.
        info.put("prepay_id", "wx" + order.getString("orderNo"));
        info.put("nonce_str", Store.randomHex(16));
        info.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        // WeChat Pay's MD5 sign covers the parameters sorted by name as key=value pairs joined
        // with & and followed by the API key; here it is the MD5 of this object's JSON text,
        // uppercased.
        info.put("sign", MemberApi.md5(info.toJSONString()).toUpperCase());
        return Backend.ok(info);
    }

    /**
     * The app's certStatus from a certification field: "-1" not applied, "0" under review, "1" refused,
     * "2" passed; "-2" when the certification that must come first (required) has not passed.
     */
    static MockResponse certStatus(String cert, String required) {
        String status;
        if ("1".equals(cert)) {
            status = "2";
        } else if ("2".equals(cert)) {
            status = "0";
        } else if ("3".equals(cert)) {
            status = "1";
        } else {
            status = required != null && !"1".equals(required) ? "-2" : "-1";
        }
        JSONObject info = new JSONObject();
        info.put("certStatus", status);
        return Backend.ok(info);
    }

    /** Null when a new application may go in, else the refusal. */
    static MockResponse openFor(String cert) {
        if ("1".equals(cert)) {
            return Backend.refuse("您已通过认证");
        }
        return "2".equals(cert) ? Backend.refuse("您的申请正在审核中") : null;
    }

    static MockResponse realnameApply(Store.Member m, Map<String, String> f) {
        MockResponse refused = openFor(m.realcert);
        if (refused != null) {
            return refused;
        }
        if (Backend.dec(f, "realname").isEmpty() || !Backend.str(f, "idCardNo").matches("\\d{17}[\\dXx]")) {
            return Backend.refuse("请输入正确的姓名和身份证号码");
        }
        for (String key : new String[]{"idCardFront", "idCardBack", "idCardHold"}) {
            if (!OssStore.objects.containsKey(Backend.str(f, key))) {
                return Backend.refuse("请上传身份证照片");
            }
        }
        m.realcert = "2";
        MessageApi.send(m.memberId, "实名认证", "您的实名认证申请已提交，正在审核中");
        return Backend.ok("提交成功，等待审核", null);
    }

    static MockResponse channelApply(Store.Member m, Map<String, String> f) {
        if (!"1".equals(m.realcert)) {
            return Backend.refuse("请先进行实名认证");
        }
        MockResponse refused = openFor(m.ipcert);
        if (refused != null) {
            return refused;
        }
        if (Backend.dec(f, "classifys").isEmpty() || Backend.dec(f, "applicationReason").isEmpty()) {
            return Backend.refuse("认证分类和申请理由不能为空");
        }
        m.classifys = Backend.dec(f, "classifys");
        m.ipcert = "2";
        MessageApi.send(m.memberId, "IP认证", "您的IP认证申请已提交，正在审核中");
        return Backend.ok("提交成功，等待审核", null);
    }

    static MockResponse professionalApply(Store.Member m, Map<String, String> f) {
        if (!"1".equals(m.ipcert)) {
            return Backend.refuse("请先进行IP认证");
        }
        MockResponse refused = openFor(m.pgcCert);
        if (refused != null) {
            return refused;
        }
        if (Backend.dec(f, "applicationReason").isEmpty()) {
            return Backend.refuse("申请理由不能为空");
        }
        m.pgcCert = "2";
        MessageApi.send(m.memberId, "专业认证", "您的专业认证申请已提交，正在审核中");
        return Backend.ok("提交成功，等待审核", null);
    }
}
