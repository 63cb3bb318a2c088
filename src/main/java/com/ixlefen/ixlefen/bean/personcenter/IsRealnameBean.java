/*
 * Holds a reply whose data_info carries one certStatus string, beside the shared status strings.
 * Both the wrapper and the status stay null until their setters run.
 */
package com.ixlefen.ixlefen.bean.personcenter;

public class IsRealnameBean {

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
         * A free-form string with no fixed set of values defined here. The caller has to handle a
         * null status, which occurs when data_info or this field was never set.
         */
        private String certStatus;

        public String getCertStatus() {
            return certStatus;
        }

        public void setCertStatus(String certStatus) {
            this.certStatus = certStatus;
        }
    }
}
