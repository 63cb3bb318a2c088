/*
 * Holds a reply whose data_info is a flat set of six strings for one pay order, beside the shared
 * status strings. Unlike the Alipay reply, there is no nested pay-info object; the order fields
 * sit directly in DataInfoBean.
 */
package com.ixlefen.ixlefen.bean.pay;

/**
 * A WeChat pay order signed by the server, handed unchanged to the WeChat PayReq.
 */
public class WXpayBean {

    /**
     * Null until set, so an order can only be read after checking this field.
     */
    private DataInfoBean data_info;
    private String return_code;
    private String return_msg;
    private String develop_msg;

    public DataInfoBean getData_info() {
        return data_info;
    }

    public void setData_info(DataInfoBean data_info) {
        this.data_info = data_info;
    }

    public String getReturn_code() {
        return return_code;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }

    public String getDevelop_msg() {
        return develop_msg;
    }

    public void setDevelop_msg(String develop_msg) {
        this.develop_msg = develop_msg;
    }

    public static class DataInfoBean {

        /**
         * Named appId in camel case, while mch_id, prepay_id and nonce_str use underscores. Each
         * getter and setter follows its field's spelling, so both styles must be kept as they are.
         */
        private String appId;
        private String mch_id;
        private String prepay_id;
        private String nonce_str;
        /**
         * Held as a string, not a long, so it is passed on exactly as received with no unit
         * conversion.
         */
        private String timeStamp;
        private String sign;

        public String getAppId() {
            return appId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public String getMch_id() {
            return mch_id;
        }

        public void setMch_id(String mch_id) {
            this.mch_id = mch_id;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public void setPrepay_id(String prepay_id) {
            this.prepay_id = prepay_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public void setNonce_str(String nonce_str) {
            this.nonce_str = nonce_str;
        }

        public String getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }
}
