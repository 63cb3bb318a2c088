package com.ixlefen.ixlefen.bean.circle;

import java.util.List;

public class PesonalCircle {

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

        private List<MomentsListBean> momentsList;

        public List<MomentsListBean> getMomentsList() {
            return momentsList;
        }

        public void setMomentsList(List<MomentsListBean> momentsList) {
            this.momentsList = momentsList;
        }

        public static class MomentsListBean {

            private String momentsId;
            private String memberId;
            private String nickname;
            private String headSculpture;
            private String publishTime;
            private String publishLocation;
            private String momentsContent;
            private List<String> momentsPicture;
            private String momentsVideo;
            private String momentsVideoFrame;
            private String commentCount;
            private String praiseCount;
            private String rewardCount;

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

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getPublishLocation() {
                return publishLocation;
            }

            public void setPublishLocation(String publishLocation) {
                this.publishLocation = publishLocation;
            }

            public String getMomentsContent() {
                return momentsContent;
            }

            public void setMomentsContent(String momentsContent) {
                this.momentsContent = momentsContent;
            }

            public List<String> getMomentsPicture() {
                return momentsPicture;
            }

            public void setMomentsPicture(List<String> momentsPicture) {
                this.momentsPicture = momentsPicture;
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
        }
    }
}
