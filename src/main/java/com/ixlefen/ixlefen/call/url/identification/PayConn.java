/*
 * Static helpers that each send one form POST to an address from PayUrl and pass the raw response
 * text to a ConnCall.DataCall. Every method except setAlipayAttestation starts from the map
 * returned by TotalConn.setTokenMap() and then adds its own fields, some run through
 * EncoderUtil.setEncoder first. The requests are asynchronous: each method returns as soon as the
 * request is handed to OkHttpUtils, and the result arrives later through success or fail. The
 * class keeps no fields, so the calls share no state here and need no particular order.
 */
package com.ixlefen.ixlefen.call.url.identification;

import com.ixlefen.ixlefen.call.ConnCall;
import com.ixlefen.ixlefen.call.TotalConn;
import com.ixlefen.ixlefen.util.EncoderUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class PayConn {

    /***
     * 获取商品信息
     * @param dataCall
     */
    public static void getGoodsId(final ConnCall.DataCall dataCall){
        // Sends the fixed filters goodsType 1 and goodsLevel 0 next to the token fields; no goods
        // id is taken, so only what setTokenMap() returns can make two calls differ.
        OkHttpUtils.post().url(PayUrl.MM_GOODSID)
                .params(TotalConn.setTokenMap())
                .addParams("goodsType","1")
                .addParams("goodsLevel", "0")
                .build().execute(new StringCallback() {
            // onResponse forwards to success and onError to fail. Every method in this class
            // follows the same pattern.
            @Override
            public void onError(Call call, Exception e, int id) {
                // e.toString() gives the exception's class name, followed by its message when
                // there is one, so the caller receives text rather than the exception object.
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is passed on unparsed; reading its fields is left to the caller's
                // success handler.
                dataCall.success(response);
            }
        });
    }

    /***
     * 充值商品列表
     * @param dataCall
     */
    public static void getGoodsIdRecharge(final ConnCall.DataCall dataCall){
        // Asks for page 1 with pageSize 100 and goodsType 6, where getGoodsId uses 1; no further
        // pages are requested, so the caller sees only what this one page returns.
        OkHttpUtils.post().url(PayUrl.MM_GOODSID_RECHARGE)
                .params(TotalConn.setTokenMap())
                .addParams("pageNo","1")
                .addParams("pageSize","100")
                .addParams("goodsType","6")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    /***
     * 获取用户激活信息
     * @param dataCall
     */
    public static void getUserActivate(String goodId, final ConnCall.DataCall dataCall){
        // MM_USER_ACTIVATE holds the same address as MM_ALIPAY_DATA, so aliType payOrder here,
        // against authTask in getAlipayData, is what tells the two requests apart. goodId is sent
        // as goodsId without encoding.
        OkHttpUtils.post().url(PayUrl.MM_USER_ACTIVATE)
                .params(TotalConn.setTokenMap())
                .addParams("aliType","payOrder")
                .addParams("goodsId",goodId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    /***
     * 获取商品激活信息
     * @param dataCall
     */
    public static void getGoodsActivate(final ConnCall.DataCall dataCall){
        // Sends nothing but the token fields, so the result depends only on the session those
        // fields carry.
        OkHttpUtils.post().url(PayUrl.MM_GOODS_ACTIVATE)
                .params(TotalConn.setTokenMap())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    /**
     * 授权信息加签
     * @param dataCall
     */
    public static void getAlipayData(final ConnCall.DataCall dataCall){
        // Posts to the same address as getUserActivate but with aliType authTask and no goodsId.
        OkHttpUtils.post().url(PayUrl.MM_ALIPAY_DATA)
                .params(TotalConn.setTokenMap())
                .addParams("aliType","authTask")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setAuthCode(String authCode, final ConnCall.DataCall dataCall){
        // The authorization code goes out as auth_code exactly as given, with no encoding step, on
        // top of the token fields.
        OkHttpUtils.post().url(PayUrl.MM_REALCERT_IDENTIFICATION_ALI)
                .params(TotalConn.setTokenMap())
                .addParams("auth_code",authCode)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void getWXpayData(String goodsId,final ConnCall.DataCall dataCall){
        // goodsId is sent unencoded; unlike getUserActivate, no aliType field is added.
        OkHttpUtils.post().url(PayUrl.MM_WEIXIN_PAY)
                .params(TotalConn.setTokenMap())
                .addParams("goodsId",goodsId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setCertRealnameApply(String realname, String idCarNo, String idCardFront, String idCardBack, String idCardHold, final ConnCall.DataCall dataCall){
        // Only realname passes through EncoderUtil.setEncoder; the id card number and the three
        // idCard image fields are sent as given, and the argument idCarNo is posted under the key
        // idCardNo.
        OkHttpUtils.post().url(PayUrl.MM_CERT_REALNAME)
                .params(TotalConn.setTokenMap())
                .addParams("realname",EncoderUtil.setEncoder(realname))
                .addParams("idCardNo",idCarNo)
                .addParams("idCardFront",idCardFront)
                .addParams("idCardBack",idCardBack)
                .addParams("idCardHold",idCardHold)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }
            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void getClassifysList(String parentChannel, final ConnCall.DataCall dataCall){
        // parentChannel is sent unencoded as the only field beyond the token map.
        OkHttpUtils.post().url(PayUrl.MM_CLASSIFY_LIST)
                .params(TotalConn.setTokenMap())
                .addParams("parentChannel",parentChannel)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setRealnameQuery(final ConnCall.DataCall dataCall){
        // Takes no input and posts only the token fields.
        OkHttpUtils.post().url(PayUrl.MM_CERT_REALNAME_QUERY)
                .params(TotalConn.setTokenMap())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setCertChannelApply1(List<String> classifys, String applicationReason, String credentials, String credentialsFile,final ConnCall.DataCall dataCall){
        // Joins the list into one comma-separated string: ["a","b"] builds "a,b," in the loop, and
        // the trailing comma is cut off below to give "a,b". A null list throws here before any
        // request is made.
        String setClassifys="";
        for (int i = 0; i < classifys.size(); i++) {
            setClassifys+=classifys.get(i)+",";
        }
        // An empty list leaves the string empty; without this check, substring(0, -1) would throw
        // StringIndexOutOfBoundsException.
        if (setClassifys.length() > 0) {
            setClassifys=setClassifys.substring(0,setClassifys.length()-1);
        }
        // The whole joined string is encoded as one value. The four setCertChannelApply variants
        // differ only in which optional fields go out: variant 1 sends both credentials and
        // credentialsFile, 2 only credentials, 3 only credentialsFile, 4 neither.
        OkHttpUtils.post().url(PayUrl.MM_CERT_CHANNEL_APPLY)
                .params(TotalConn.setTokenMap())
                .addParams("classifys",EncoderUtil.setEncoder(setClassifys))
                .addParams("applicationReason",EncoderUtil.setEncoder(applicationReason))
                .addParams("credentials",credentials)
                .addParams("credentialsFile",credentialsFile)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    /**
     * Same join and trim as setCertChannelApply1, then posts classifys, applicationReason and
     * credentials, leaving out credentialsFile.
     */
    public static void setCertChannelApply2(List<String> classifys, String applicationReason, String credentials,final ConnCall.DataCall dataCall){
        String setClassifys="";
        for (int i = 0; i < classifys.size(); i++) {
            setClassifys+=classifys.get(i)+",";
        }
        if (setClassifys.length() > 0) {
            setClassifys=setClassifys.substring(0,setClassifys.length()-1);
        }
        OkHttpUtils.post().url(PayUrl.MM_CERT_CHANNEL_APPLY)
                .params(TotalConn.setTokenMap())
                .addParams("classifys",EncoderUtil.setEncoder(setClassifys))
                .addParams("applicationReason",EncoderUtil.setEncoder(applicationReason))
                .addParams("credentials",credentials)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    /**
     * Same join and trim, then posts credentialsFile in place of credentials.
     */
    public static void setCertChannelApply3(List<String> classifys, String applicationReason, String credentialsFile,final ConnCall.DataCall dataCall){
        String setClassifys="";
        for (int i = 0; i < classifys.size(); i++) {
            setClassifys+=classifys.get(i)+",";
        }
        if (setClassifys.length() > 0) {
            setClassifys=setClassifys.substring(0,setClassifys.length()-1);
        }
        OkHttpUtils.post().url(PayUrl.MM_CERT_CHANNEL_APPLY)
                .params(TotalConn.setTokenMap())
                .addParams("classifys",EncoderUtil.setEncoder(setClassifys))
                .addParams("applicationReason",EncoderUtil.setEncoder(applicationReason))
                .addParams("credentialsFile",credentialsFile)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    /**
     * Same join and trim, sending only the encoded classifys and applicationReason.
     */
    public static void setCertChannelApply4(List<String> classifys, String applicationReason,final ConnCall.DataCall dataCall){
        String setClassifys="";
        for (int i = 0; i < classifys.size(); i++) {
            setClassifys+=classifys.get(i)+",";
        }
        if (setClassifys.length() > 0) {
            setClassifys=setClassifys.substring(0,setClassifys.length()-1);
        }
        OkHttpUtils.post().url(PayUrl.MM_CERT_CHANNEL_APPLY)
                .params(TotalConn.setTokenMap())
                .addParams("classifys",EncoderUtil.setEncoder(setClassifys))
                .addParams("applicationReason",EncoderUtil.setEncoder(applicationReason))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setCertChannelQuery(final ConnCall.DataCall dataCall){
        // Takes no input and posts only the token fields.
        OkHttpUtils.post().url(PayUrl.MM_CERT_CHANNEL_QUERY)
                .params(TotalConn.setTokenMap())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setCertProfessionalApply1(String applicationReason, String credentials, String credentialsFile,final ConnCall.DataCall dataCall){
        // Variant 1 of four that share MM_CERT_PROFESSIONAL_APPLY: applicationReason is encoded,
        // while credentials and credentialsFile are sent as given. Variants 2 to 4 drop
        // credentialsFile, credentials or both, in the same pattern as the channel variants but
        // without a classifys field.
        OkHttpUtils.post().url(PayUrl.MM_CERT_PROFESSIONAL_APPLY)
                .params(TotalConn.setTokenMap())
                .addParams("applicationReason",EncoderUtil.setEncoder(applicationReason))
                .addParams("credentials",credentials)
                .addParams("credentialsFile",credentialsFile)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setCertProfessionalApply2(String applicationReason, String credentials,final ConnCall.DataCall dataCall){
        // Sends the encoded applicationReason and credentials, without credentialsFile.
        OkHttpUtils.post().url(PayUrl.MM_CERT_PROFESSIONAL_APPLY)
                .params(TotalConn.setTokenMap())
                .addParams("applicationReason",EncoderUtil.setEncoder(applicationReason))
                .addParams("credentials",credentials)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setCertProfessionalApply3(String applicationReason, String credentialsFile,final ConnCall.DataCall dataCall){
        // Sends the encoded applicationReason and credentialsFile, without credentials.
        OkHttpUtils.post().url(PayUrl.MM_CERT_PROFESSIONAL_APPLY)
                .params(TotalConn.setTokenMap())
                .addParams("applicationReason",EncoderUtil.setEncoder(applicationReason))
                .addParams("credentialsFile",credentialsFile)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setCertProfessionalApply4(String applicationReason,final ConnCall.DataCall dataCall){
        // Sends only the encoded applicationReason next to the token fields.
        OkHttpUtils.post().url(PayUrl.MM_CERT_PROFESSIONAL_APPLY)
                .params(TotalConn.setTokenMap())
                .addParams("applicationReason",EncoderUtil.setEncoder(applicationReason))
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setCertProfessionalQuery(final ConnCall.DataCall dataCall){
        // Takes no input and posts only the token fields.
        OkHttpUtils.post().url(PayUrl.MM_CERT_PROFESSIONAL_QUERY)
                .params(TotalConn.setTokenMap())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }

    public static void setAlipayAttestation(final ConnCall.DataCall dataCall){
        // Unlike every other method here, no token map is added: the request goes to an external
        // OAuth address with a fixed set of fields, including fixed sign_type and sign values. The
        // method takes no arguments, so every call sends identical parameters.
        OkHttpUtils.post().url("https://openauth.alipay.com/oauth2/appToAppAuth.htm")
                .addParams("apiname","com.alipay.account.auth")
                .addParams("method","alipay.open.auth.sdk.code.get")
                .addParams("app_id","YOUR_ALIPAY_APP_ID")
                .addParams("app_name","mc")
                .addParams("biz_type","openservice")
                .addParams("pid","YOUR_ALIPAY_PID")
                .addParams("product_id","APP_FAST_LOGIN")
                .addParams("scope","kuaijie")
                .addParams("target_id","kkkkk091125")
                .addParams("auth_type","AUTHACCOUNT")
                .addParams("sign_type","RSA2")
                .addParams("sign","gVgjBEqpd19zDCxY8NkDsMj1DlZYmhXLtSCKekLU%2Bzw5X05SxZV40i0KFx66ZvbKT9JbAjVVeCq%2Fymam3czNFiT5flH4NkisTSYv9GRpyV4YtGL3UiugBalISYVDo%2BnoPbTqXZ5HIPopo51GiEmu2sVaB3XdyvgeybVwCwEVk4w%3D")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dataCall.fail(e.toString());
            }

            @Override
            public void onResponse(String response, int id) {
                dataCall.success(response);
            }
        });
    }
}
