/*
 * Holds the live channel list reply as fastjson parses it: a return code and messages around
 * data_info, which carries a list of channel entries. Each entry gives a member id, a channel id,
 * a nickname, a head picture path, a city, an occupation and two status strings. Fastjson fills
 * the objects through their setters, so the names must match the JSON keys.
 */
package com.ixlefen.ixlefen.live.server.entity;

import java.util.List;

/**
 * Getter and setter names mirror the JSON keys with their underscores, e.g. setReturn_code for
 * "return_code"; renaming them changes which key is read.
 */
public class LiveListBean {

    private DataInfoBean data_info;
    /**
     * Kept as a String, so codes compare as text and "00" is not the same as "0".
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
         * Stays null, not an empty list, when the reply has no liveChannelList key.
         */
        private List<LiveChannelListBean> liveChannelList;

        public List<LiveChannelListBean> getLiveChannelList() {
            return liveChannelList;
        }

        public void setLiveChannelList(List<LiveChannelListBean> liveChannelList) {
            this.liveChannelList = liveChannelList;
        }

        /**
         * Static, so it can be built without a DataInfoBean instance, as parsing needs.
         */
        public static class LiveChannelListBean {

            private String memberId;
            private String cid;
            private String nickname;
            private String headSculpture;
            private String positionCity;
            private String occupation;
            /**
             * status and isJoinedChannel are kept exactly as sent; nothing here turns them into
             * booleans.
             */
            private String status;
            private String isJoinedChannel;

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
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

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getIsJoinedChannel() {
                return isJoinedChannel;
            }

            public void setIsJoinedChannel(String isJoinedChannel) {
                this.isJoinedChannel = isJoinedChannel;
            }
        }
    }
}
