/*
 * Holds a reply whose data_info carries two lists beside the shared status strings: subscribed
 * album entries and channel member entries. Each album entry nests one more object,
 * LastContentEntity, which holds a single caption. Reading that caption takes four getter steps
 * from the reply, and any step may return null. All classes just store and return what they are
 * given, with no checks or copies.
 */
package com.ixlefen.ixlefen.bean.homepager;

import java.util.List;

public class PersonalRecommend {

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

        /**
         * Each entry's lastContent is set separately from the entry itself, so an entry in this
         * list can still have no lastContent.
         */
        private List<SubscribeListEntity> subscribeList;
        private List<ChannelListEntity> channelList;

        public List<SubscribeListEntity> getSubscribeList() {
            return subscribeList;
        }

        public void setSubscribeList(List<SubscribeListEntity> subscribeList) {
            this.subscribeList = subscribeList;
        }

        public List<ChannelListEntity> getChannelList() {
            return channelList;
        }

        public void setChannelList(List<ChannelListEntity> channelList) {
            this.channelList = channelList;
        }

        public static class SubscribeListEntity {

            private String albumId;
            private String albumName;
            private String introduction;
            private String cover;
            /**
             * The only non-string field in the entry. It stays null until setLastContent is
             * called, so code reading getLastContent().getCaption() must test for null first.
             */
            private LastContentEntity lastContent;

            public String getAlbumId() {
                return albumId;
            }

            public void setAlbumId(String albumId) {
                this.albumId = albumId;
            }

            public String getAlbumName() {
                return albumName;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public LastContentEntity getLastContent() {
                return lastContent;
            }

            public void setLastContent(LastContentEntity lastContent) {
                this.lastContent = lastContent;
            }

            /**
             * Holds just one string. Because it is a static nested class, it can be created
             * without an album entry and attached later through setLastContent.
             */
            public static class LastContentEntity {

                private String caption;

                public String getCaption() {
                    return caption;
                }

                public void setCaption(String caption) {
                    this.caption = caption;
                }
            }
        }

        /**
         * Shares memberId, nickname and headSculpture with the member entries of other replies,
         * but adds ixlefenCode and featureTag and is its own type.
         */
        public static class ChannelListEntity {

            private String memberId;
            private String nickname;
            private String headSculpture;
            /**
             * Kept as given; no format or length rule is enforced on it here.
             */
            private String ixlefenCode;
            /**
             * A single string per entry, not a list. If several tags are packed into it, splitting
             * them is left to the caller.
             */
            private String featureTag;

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

            public String getFeatureTag() {
                return featureTag;
            }

            public void setFeatureTag(String featureTag) {
                this.featureTag = featureTag;
            }
        }
    }
}
