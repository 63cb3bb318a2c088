/*
 * Address constants that PayConn posts to, all on one host under the /mmapp/ path.
 * MM_USER_ACTIVATE and MM_ALIPAY_DATA hold the identical address, so the server can tell those
 * requests apart only by the aliType field that PayConn adds, not by URL.
 */
package com.ixlefen.ixlefen.call.url.identification;

public class PayUrl {

    //获取商品信息
    public static final String MM_GOODSID="https://api.backend.example/mmapp/mm_goods_single_info.do";

    //获取充值商品列表
    public static final String MM_GOODSID_RECHARGE="https://api.backend.example/mmapp/mm_goods_list.do";

    //获取用户激活信息
    public static final String MM_USER_ACTIVATE="https://api.backend.example/mmapp/mm_get_ali_api_config.do";

    //获取商品激活信息
    public static final String MM_GOODS_ACTIVATE="https://api.backend.example/mmapp/mm_goods_activate.do";

    //支付宝授权认证加签
    public static final String MM_ALIPAY_DATA="https://api.backend.example/mmapp/mm_get_ali_api_config.do";

    //支付宝认证
    public static final String MM_REALCERT_IDENTIFICATION_ALI="https://api.backend.example/mmapp/mm_realcert_identification_ali.do";

    //获取微信支付信息
    public static final String MM_WEIXIN_PAY="https://api.backend.example/mmapp/mm_order_weixin_pay.do";

    //实名认证
    public static final String MM_CERT_REALNAME="https://api.backend.example/mmapp/mmCertRealnameApply.do";

    //获取分类信息
    public static final String MM_CLASSIFY_LIST="https://api.backend.example/mmapp/mmChannelClassifysList.do";

    /**
     * Used by PayConn.setRealnameQuery, which posts only the token fields here.
     */
    public static final String MM_CERT_REALNAME_QUERY="https://api.backend.example/mmapp/mmCertRealnameQuery.do";

    /**
     * Shared by all four setCertChannelApply variants; they differ only in which optional fields
     * they add.
     */
    public static final String MM_CERT_CHANNEL_APPLY="https://api.backend.example/mmapp/mmCertChannelApply.do";

    /**
     * Used by setCertChannelQuery with no fields beyond the token map.
     */
    public static final String MM_CERT_CHANNEL_QUERY="https://api.backend.example/mmapp/mmCertChannelQuery.do";

    /**
     * Shared by all four setCertProfessionalApply variants.
     */
    public static final String MM_CERT_PROFESSIONAL_APPLY="https://api.backend.example/mmapp/mmCertProfessionalApply.do";

    /**
     * Used by setCertProfessionalQuery with no fields beyond the token map.
     */
    public static final String MM_CERT_PROFESSIONAL_QUERY="https://api.backend.example/mmapp/mmCertProfessionalQuery.do";
}
