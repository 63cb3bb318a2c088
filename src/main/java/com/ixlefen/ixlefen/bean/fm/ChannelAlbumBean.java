/*
 * Carries one reply listing albums, nested three levels deep: the envelope holds a DataInfoEntity,
 * which holds a list of AlbumListEntity, and each album can hold one LastContentEntity. A reader
 * walks getData_info(), then getAlbumList(), then each album's getLastContent(). Any step can
 * yield null, so each level needs its own check. Albums keep prices, places, counts and several
 * yes/no flags as text, and no method reads beyond its own field, so these values are never
 * checked against one another.
 */
package com.ixlefen.ixlefen.bean.fm;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable response for a list of albums. The wrapper fields are plain strings and stay null
 * until assigned. Each nested type declares Serializable where it is written, so a filled instance
 * can be passed to Java serialization.
 */
public class ChannelAlbumBean implements Serializable {

    /**
     * Serializing the outer object also writes this entity and everything beneath it, down to each
     * album's latest-content summary.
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

    /**
     * Exists only to wrap the album list. Because it is static nested, it can be built without an
     * outer ChannelAlbumBean.
     */
    public static class DataInfoEntity implements Serializable {
        /**
         * The field is declared as the List interface, which is not itself Serializable.
         * Serializing the tree succeeds only if the list object stored here is of a serializable
         * class; otherwise it throws NotSerializableException.
         */
        private List<AlbumListEntity> albumList;

        /**
         * Returns the stored list itself, not a copy, so adding or removing albums through it
         * changes this entity. A null result means nothing was set, which differs from an empty
         * list.
         */
        public List<AlbumListEntity> getAlbumList() {
            return albumList;
        }

        public void setAlbumList(List<AlbumListEntity> albumList) {
            this.albumList = albumList;
        }

        /**
         * One album's record. Every field but lastContent is a String with no default, so a partly
         * filled album simply has nulls in the rest.
         */
        public static class AlbumListEntity  implements Serializable {

            private String albumId;
            private String albumName;
            private String memberId;
            private String cover;
            private String introduction;
            private String topicClassify;
            private String publishDate;
            private String contentType;
            private String updateFrequency;
            private String productCycle;
            private String isPlatformSole;
            private String isAllowContract;
            private String costModel;
            /**
             * The spelling is kept as is and the getter and setter repeat it, so a rename has to
             * change all three together.
             */
            private String subscribPrice;
            /**
             * minimumExpect, highestPlaces, contractPrice and the counts below are text. Comparing
             * subscribeCount with highestPlaces needs both parsed first: as Strings
             * "9".compareTo("10") is positive, so "9" sorts after "10".
             */
            private String minimumExpect;
            private String highestPlaces;
            private String contractPrice;
            private String subscribeCount;
            private String contractCount;
            /**
             * isFullPlaces is stored apart from the counts and places, so nothing recomputes it
             * when contractCount or highestPlaces changes.
             */
            private String isFullPlaces;
            private String isSubscribe;
            private String isContract;
            /**
             * LastContentEntity has its own contentType and publishDate, separate from the album's
             * fields of the same names, and setting one pair never touches the other.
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

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getTopicClassify() {
                return topicClassify;
            }

            public void setTopicClassify(String topicClassify) {
                this.topicClassify = topicClassify;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getUpdateFrequency() {
                return updateFrequency;
            }

            public void setUpdateFrequency(String updateFrequency) {
                this.updateFrequency = updateFrequency;
            }

            public String getProductCycle() {
                return productCycle;
            }

            public void setProductCycle(String productCycle) {
                this.productCycle = productCycle;
            }

            public String getIsPlatformSole() {
                return isPlatformSole;
            }

            public void setIsPlatformSole(String isPlatformSole) {
                this.isPlatformSole = isPlatformSole;
            }

            public String getIsAllowContract() {
                return isAllowContract;
            }

            public void setIsAllowContract(String isAllowContract) {
                this.isAllowContract = isAllowContract;
            }

            public String getCostModel() {
                return costModel;
            }

            public void setCostModel(String costModel) {
                this.costModel = costModel;
            }

            public String getSubscribPrice() {
                return subscribPrice;
            }

            public void setSubscribPrice(String subscribPrice) {
                this.subscribPrice = subscribPrice;
            }

            public String getMinimumExpect() {
                return minimumExpect;
            }

            public void setMinimumExpect(String minimumExpect) {
                this.minimumExpect = minimumExpect;
            }

            public String getHighestPlaces() {
                return highestPlaces;
            }

            public void setHighestPlaces(String highestPlaces) {
                this.highestPlaces = highestPlaces;
            }

            public String getContractPrice() {
                return contractPrice;
            }

            public void setContractPrice(String contractPrice) {
                this.contractPrice = contractPrice;
            }

            public String getSubscribeCount() {
                return subscribeCount;
            }

            public void setSubscribeCount(String subscribeCount) {
                this.subscribeCount = subscribeCount;
            }

            public String getContractCount() {
                return contractCount;
            }

            public void setContractCount(String contractCount) {
                this.contractCount = contractCount;
            }

            public String getIsFullPlaces() {
                return isFullPlaces;
            }

            public void setIsFullPlaces(String isFullPlaces) {
                this.isFullPlaces = isFullPlaces;
            }

            public String getIsSubscribe() {
                return isSubscribe;
            }

            public void setIsSubscribe(String isSubscribe) {
                this.isSubscribe = isSubscribe;
            }

            public String getIsContract() {
                return isContract;
            }

            public void setIsContract(String isContract) {
                this.isContract = isContract;
            }

            /**
             * Returns null when the album has no summary set, so callers must check before reading
             * caption or contentId.
             */
            public LastContentEntity getLastContent() {
                return lastContent;
            }

            /**
             * Replaces the reference outright, and passing null clears the summary for this album.
             */
            public void setLastContent(LastContentEntity lastContent) {
                this.lastContent = lastContent;
            }

            /**
             * Static nested summary of an album's latest content. Like AlbumListEntity, it
             * declares Serializable itself.
             */
            public static class LastContentEntity implements Serializable {

                /**
                 * All five fields are Strings with no default, so an instance made by the implicit
                 * no-argument constructor has all of them null.
                 */
                private String contentId;
                private String caption;
                private String contentType;
                private String visibility;
                /**
                 * Kept as text like the album's publishDate, so ordering by date needs parsing.
                 * Comparing the Strings directly gives date order only when both share one
                 * fixed-width format.
                 */
                private String publishDate;

                public String getContentId() {
                    return contentId;
                }

                public void setContentId(String contentId) {
                    this.contentId = contentId;
                }

                public String getCaption() {
                    return caption;
                }

                public void setCaption(String caption) {
                    this.caption = caption;
                }

                public String getContentType() {
                    return contentType;
                }

                public void setContentType(String contentType) {
                    this.contentType = contentType;
                }

                public String getVisibility() {
                    return visibility;
                }

                public void setVisibility(String visibility) {
                    this.visibility = visibility;
                }

                public String getPublishDate() {
                    return publishDate;
                }

                public void setPublishDate(String publishDate) {
                    this.publishDate = publishDate;
                }
            }
        }
    }
}
