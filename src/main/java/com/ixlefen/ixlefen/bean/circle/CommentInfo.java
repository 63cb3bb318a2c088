/*
 * Holds one parsed reply: three status strings beside a single nested record describing one moment
 * post, with its author's id, nickname and head sculpture, its title, text, video, place and time,
 * three counts, a praised flag and a picture list. Data only passes through matching setter and
 * getter pairs; no method reads a second field, converts a value or checks one field against
 * another. The outer object keeps the DataInfoBean reference it is given and returns that same
 * reference, so edits made through getData_info() change the record this object holds.
 */
package com.ixlefen.ixlefen.bean.circle;

import java.util.List;

/**
 * No constructor is declared, so the compiler supplies a public no-argument one and every field
 * starts as null until its setter runs.
 */
public class CommentInfo {

    /**
     * This is the only link from the envelope to the record, so a reader must check it for null
     * before calling any DataInfoBean getter.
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

    /**
     * Static nested, so it carries no link to an enclosing CommentInfo and can be built on its own
     * with new CommentInfo.DataInfoBean(). Despite the shared simple name, it is a different type
     * from MomentsMemberInfo.DataInfoBean, and one cannot be assigned to the other.
     */
    public static class DataInfoBean {

        private String momentsId;
        private String memberId;
        private String nickname;
        private String headSculpture;
        private String positionCity;
        private String momentsTitle;
        private String momentsContent;
        private String momentsVideo;
        private String momentsVideoFrame;
        private String publishLocation;
        private String publishTime;
        /**
         * The three counts are stored as text, so code that adds to or compares them must parse
         * them first, and that parse fails on null or on non-numeric text.
         */
        private String commentCount;
        private String praiseCount;
        private String rewardCount;
        /**
         * This flag is a String, not a boolean, so a test of it compares text, and null needs its
         * own case.
         */
        private String isPraised;
        /**
         * The wildcard hides the element type, so callers can read items only as Object and cannot
         * add anything but null.
         */
        private List<?> momentsPicture;

        public String getMomentsId() {
            return momentsId;
        }

        public void setMomentsId(String momentsId) {
            this.momentsId = momentsId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHeadSculpture() {
            return headSculpture;
        }

        public void setHeadSculpture(String headSculpture) {
            this.headSculpture = headSculpture;
        }

        public String getPositionCity() {
            return positionCity;
        }

        public void setPositionCity(String positionCity) {
            this.positionCity = positionCity;
        }

        public String getMomentsTitle() {
            return momentsTitle;
        }

        public void setMomentsTitle(String momentsTitle) {
            this.momentsTitle = momentsTitle;
        }

        public String getMomentsContent() {
            return momentsContent;
        }

        public void setMomentsContent(String momentsContent) {
            this.momentsContent = momentsContent;
        }

        public String getMomentsVideo() {
            return momentsVideo;
        }

        public void setMomentsVideo(String momentsVideo) {
            this.momentsVideo = momentsVideo;
        }

        public String getMomentsVideoFrame() {
            return momentsVideoFrame;
        }

        public void setMomentsVideoFrame(String momentsVideoFrame) {
            this.momentsVideoFrame = momentsVideoFrame;
        }

        public String getPublishLocation() {
            return publishLocation;
        }

        public void setPublishLocation(String publishLocation) {
            this.publishLocation = publishLocation;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(String commentCount) {
            this.commentCount = commentCount;
        }

        public String getPraiseCount() {
            return praiseCount;
        }

        public void setPraiseCount(String praiseCount) {
            this.praiseCount = praiseCount;
        }

        public String getRewardCount() {
            return rewardCount;
        }

        public void setRewardCount(String rewardCount) {
            this.rewardCount = rewardCount;
        }

        public String getIsPraised() {
            return isPraised;
        }

        public void setIsPraised(String isPraised) {
            this.isPraised = isPraised;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it show up in this object.
         */
        public List<?> getMomentsPicture() {
            return momentsPicture;
        }

        public void setMomentsPicture(List<?> momentsPicture) {
            this.momentsPicture = momentsPicture;
        }
    }
}
