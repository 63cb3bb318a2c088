/*
 * Holds an envelope of three status strings whose data_info wraps a joinList, with each
 * JoinListBean carrying a member's id, nickname, headSculpture, ixlefenCode and five more strings,
 * including counts.
 */
package com.ixlefen.ixlefen.bean.fm;

import java.util.List;

/**
 * Every field starts null, and getData_info().getJoinList() throws a NullPointerException when
 * data_info was never set.
 */
public class ChannelJoinBean {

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
         * The setter keeps the given list and the getter returns that same object, so changes
         * through either one show up in both.
         */
        private List<JoinListBean> joinList;

        public List<JoinListBean> getJoinList() {
            return joinList;
        }

        public void setJoinList(List<JoinListBean> joinList) {
            this.joinList = joinList;
        }

        /**
         * All nine fields are Strings with no parsing or validation, so numbers and status values
         * arrive as text.
         */
        public static class JoinListBean {

            private String memberId;
            private String nickname;
            private String headSculpture;
            /**
             * ixlefenCode is stored as given and never derived from or checked against memberId
             * here.
             */
            private String ixlefenCode;
            /**
             * stayDays, graphicCount and audioCount need a parse before any arithmetic; for
             * example, Integer.parseInt("7") gives 7, while null or "abc" throws
             * NumberFormatException.
             */
            private String stayDays;
            private String graphicCount;
            private String audioCount;
            /**
             * isAllowedDel and liveStatus are plain Strings, so tests on them need equals, and a
             * null value must be handled before any call is made on it.
             */
            private String isAllowedDel;
            private String liveStatus;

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

            public String getIxlefenCode() {
                return ixlefenCode;
            }

            public void setIxlefenCode(String ixlefenCode) {
                this.ixlefenCode = ixlefenCode;
            }

            public String getStayDays() {
                return stayDays;
            }

            public void setStayDays(String stayDays) {
                this.stayDays = stayDays;
            }

            public String getGraphicCount() {
                return graphicCount;
            }

            public void setGraphicCount(String graphicCount) {
                this.graphicCount = graphicCount;
            }

            public String getAudioCount() {
                return audioCount;
            }

            public void setAudioCount(String audioCount) {
                this.audioCount = audioCount;
            }

            public String getIsAllowedDel() {
                return isAllowedDel;
            }

            public void setIsAllowedDel(String isAllowedDel) {
                this.isAllowedDel = isAllowedDel;
            }

            public String getLiveStatus() {
                return liveStatus;
            }

            public void setLiveStatus(String liveStatus) {
                this.liveStatus = liveStatus;
            }
        }
    }
}
