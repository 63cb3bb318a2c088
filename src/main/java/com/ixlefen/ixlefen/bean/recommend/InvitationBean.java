/*
 * Holds an invitation response: three status strings plus a data_info payload of six strings
 * describing what a member shares to invite others (title, message, link, picture, a recommend
 * code and a QR code value). Both classes are plain holders with no logic. Every field stays null
 * until its setter runs, and each getter returns exactly what was stored.
 */
package com.ixlefen.ixlefen.bean.recommend;

public class InvitationBean {

    /**
     * Null until set and independent of return_code, so readers should check it before reaching
     * into the nested fields.
     */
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

        private String invitationTitle;
        private String invitationMsg;
        private String invitationLink;
        private String invitationPicture;
        private String recommendCode;
        /**
         * Kept as a string like the other five fields; nothing here turns it into an image, so
         * that is left to whoever reads it.
         */
        private String qrCode;

        public String getInvitationTitle() {
            return invitationTitle;
        }

        public void setInvitationTitle(String invitationTitle) {
            this.invitationTitle = invitationTitle;
        }

        public String getInvitationMsg() {
            return invitationMsg;
        }

        public void setInvitationMsg(String invitationMsg) {
            this.invitationMsg = invitationMsg;
        }

        public String getInvitationLink() {
            return invitationLink;
        }

        public void setInvitationLink(String invitationLink) {
            this.invitationLink = invitationLink;
        }

        public String getInvitationPicture() {
            return invitationPicture;
        }

        public void setInvitationPicture(String invitationPicture) {
            this.invitationPicture = invitationPicture;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }

        public String getQrCode() {
            return qrCode;
        }

        public void setQrCode(String qrCode) {
            this.qrCode = qrCode;
        }
    }
}
