/*
 * Has two levels: an envelope with a return code and messages, and DataInfoBean with eight String
 * fields behind plain getters and setters. Every value, flags included, is a String, so callers
 * compare text rather than booleans or numbers.
 */
package com.ixlefen.ixlefen.bean;

/**
 * Answer of login: the session token, the member and IM accounts, and the activation state.
 */
public class LoginBean {

    /**
     * Nothing here checks that data_info was set, so callers must handle null before reading the
     * inner fields.
     */
    private DataInfoBean data_info;
    /**
     * Status of the answer, kept as text; this class does not interpret its values.
     */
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
         * Kept as given; nothing in this class stores or refreshes it.
         */
        private String token;
        private String memberId;
        private String account;
        private String imToken;
        /**
         * Activation flag as a String; its meaning is left to the caller.
         */
        private String isActived;
        /**
         * Level also kept as text, so a caller must parse it before comparing levels numerically.
         */
        private String activateLevel;
        /**
         * Another flag held as a String, with no check on its values.
         */
        private String isOpen;
        /**
         * Kept as a raw String with no checks; how it is used is up to the caller.
         */
        private String aliyun_file_server;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getImToken() {
            return imToken;
        }

        public void setImToken(String imToken) {
            this.imToken = imToken;
        }

        public String getIsActived() {
            return isActived;
        }

        public void setIsActived(String isActived) {
            this.isActived = isActived;
        }

        public String getActivateLevel() {
            return activateLevel;
        }

        public void setActivateLevel(String activateLevel) {
            this.activateLevel = activateLevel;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public void setIsOpen(String isOpen) {
            this.isOpen = isOpen;
        }

        public String getAliyun_file_server() {
            return aliyun_file_server;
        }

        public void setAliyun_file_server(String aliyun_file_server) {
            this.aliyun_file_server = aliyun_file_server;
        }
    }
}
