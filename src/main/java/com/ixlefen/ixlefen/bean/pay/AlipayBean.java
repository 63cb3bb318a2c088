/*
 * Holds a reply whose data_info wraps a payInfo object with a single sign_url string, beside the
 * shared status strings. Reaching that string takes three getters from the reply. data_info and
 * payInfo each stay null until set, so each step needs a null test.
 */
package com.ixlefen.ixlefen.bean.pay;

public class AlipayBean {

    private DataInfoEntity data_info;
    private String return_code;
    private String return_msg;
    private String develop_msg;

    public DataInfoEntity getData_info() {
        return data_info;
    }

    public void setData_info(DataInfoEntity data_info) {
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

    public static class DataInfoEntity {

        private PayInfoEntity payInfo;

        public PayInfoEntity getPayInfo() {
            return payInfo;
        }

        public void setPayInfo(PayInfoEntity payInfo) {
            this.payInfo = payInfo;
        }

        public static class PayInfoEntity {

            /**
             * Stored exactly as given; nothing here builds, signs or checks it. It is the only
             * field in the pay info.
             */
            private String sign_url;

            public String getSign_url() {
                return sign_url;
            }

            public void setSign_url(String sign_url) {
                this.sign_url = sign_url;
            }
        }
    }
}
