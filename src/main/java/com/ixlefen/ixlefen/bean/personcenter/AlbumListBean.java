/*
 * Holds one album-list response as plain mutable data: an envelope with a return code and two
 * message strings, a nested data block carrying a list of album entries, and an entry type for
 * each album. Every member is a private field with a bare getter and setter, so nothing is
 * validated, defaulted or derived, and any field never set stays null. Readers walk
 * getData_info(), then getAlbumList(), then each entry's getters, and must null-check at each step
 * because no level creates its child.
 */
package com.ixlefen.ixlefen.bean.personcenter;

import java.util.List;

/**
 * Top-level envelope; the data block and the three status strings are set independently, so a set
 * return code does not mean data_info is present.
 */
public class AlbumListBean {

    /**
     * Null until setData_info is called, so getData_info().getAlbumList() throws a
     * NullPointerException on a bean that has no data.
     */
    private DataInfoEntity data_info;
    /**
     * Kept as a String, so any check of the code is a string comparison, not a numeric one.
     */
    private String return_code;
    /**
     * The two message strings are stored separately, and neither is derived from return_code.
     */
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
     * Carries only the album list, one level below the envelope.
     */
    public static class DataInfoEntity {
        /**
         * The list reference is stored as given, so whoever sets it and every reader share the
         * same list object; it may be null or empty, and neither case is handled here.
         */
        private List<AlbumListEntity> albumList;

        public List<AlbumListEntity> getAlbumList() {
            return albumList;
        }

        public void setAlbumList(List<AlbumListEntity> albumList) {
            this.albumList = albumList;
        }

        /**
         * One album entry; every scalar field, including prices, counts and the is- flags, is a
         * String, so callers parse numbers and compare flag text themselves and must cope with
         * null or non-numeric values.
         */
        public static class AlbumListEntity {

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
            /**
             * The is- fields here and below hold flag text rather than booleans, so their meaning
             * depends on the exact string values that are set.
             */
            private String isPlatformSole;
            private String isAllowContract;
            private String costModel;
            /**
             * Prices and place limits from here to contractPrice are text, so arithmetic needs
             * parsing first; compared as strings, "10" sorts before "9".
             */
            private String subscribPrice;
            private String minimumExpect;
            private String highestPlaces;
            private String contractPrice;
            /**
             * Counts are text too, so comparing subscribeCount with highestPlaces needs both
             * parsed to numbers; isFullPlaces is a separate field that nothing here derives from
             * them.
             */
            private String subscribeCount;
            private String contractCount;
            private String isFullPlaces;
            private String isSubscribe;
            private String isContract;
            /**
             * The entry's only object-typed field, null unless set.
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

            public LastContentEntity getLastContent() {
                return lastContent;
            }

            public void setLastContent(LastContentEntity lastContent) {
                this.lastContent = lastContent;
            }

            /**
             * Declares no fields, so an instance carries no data, and any content meant for
             * lastContent is not kept by this type.
             */
            public static class LastContentEntity {
            }
        }
    }
}
