/*
 * Holds one album-detail response as plain mutable data: the outer object carries a status code,
 * two message strings and a DataInfoEntity, which in turn nests one CurrencyBalanceEntity and a
 * list of AlbumReturnsEntity rows. Every scalar is kept as a String, including counts, prices and
 * dates, so callers parse them where they need numbers and must allow for null on any field whose
 * setter was never called. Nothing here validates, converts or copies; each getter hands back
 * exactly what its setter stored, and the field names follow the keys in the sample responses
 * written in the class comments.
 */
package com.ixlefen.ixlefen.bean.homepager;

import java.util.List;

/**
 * 专辑详情接口返回结果
 */

public class AlbumInfo {


    /**
     * return_code : 100000
     * return_msg : 请求成功
     * develop_msg :
     */

    private DataInfoEntity data_info;
    /**
     * Kept as text rather than a number so a code keeps its exact digits; a code such as 000001
     * parsed as an int would become 1 and no longer match its string form.
     */
    private String return_code;
    private String return_msg;
    private String develop_msg;

    /**
     * Returns null until setData_info has been called, so callers should check it before reading
     * any album field through it.
     */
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
     * Album payload nested under data_info; flags, counters and prices are all Strings, such as
     * subscribeCount 106 or contractPrice 4980 in the sample, and any arithmetic on them needs the
     * caller to parse them first.
     */
    public static class DataInfoEntity {
        /**
         * memberId : 2
         * introduction :
         * isSubscribe : 1
         * subscribPrice : 0
         * subscribeCount : 106
         * costModel : 2
         * isContract : 1
         * albumReturns : [{"returnId":"q","subscribers":"1","returnAmount":"20.00","dividedProportion":"10"}]
         * albumId : b
         * albumName : 人间小江
         * currencyBalance : {"cashgiftBalance":"0.00","goldBalance":"0.00","diamondBalance":"0.00","integralBalance":"0"}
         * contractPrice : 4980
         * isPlatformSole : 1
         * highestPlaces : 20
         * updateContentCount : 900
         * isFullPlaces : 0
         * contentType : 1
         * isAllowContract : 1
         * contractCount : 170
         * topicClassify :
         * updateFrequency : 24小时
         * productBegindate : 2017-02-01
         * productEnddate : 2019-08-30
         * publishDate : 2017-01-11
         */

        private String memberId;
        private String introduction;
        /**
         * nickname, cover and minimumExpect are declared here but are absent from the sample
         * above, so they remain null whenever they are not set.
         */
        private String nickname;
        private String isSubscribe;
        /**
         * Spelled without an e after subscrib, and its getter and setter use the same spelling, so
         * a rename has to change the field and both accessors together to keep them aligned.
         */
        private String subscribPrice;
        private String subscribeCount;
        private String costModel;
        private String isContract;
        private String albumId;
        private String albumName;
        /**
         * A nested object rather than flat fields; the sample gives three of its balances as
         * two-decimal text such as 0.00 and integralBalance as the whole-number text 0.
         */
        private CurrencyBalanceEntity currencyBalance;
        private String contractPrice;
        private String isPlatformSole;
        /**
         * highestPlaces, contractCount and isFullPlaces are stored independently; nothing in this
         * class derives isFullPlaces from the other two, so it reflects only whatever value was
         * set.
         */
        private String highestPlaces;
        private String updateContentCount;
        private String isFullPlaces;
        private String contentType;
        private String isAllowContract;
        private String cover;
        private String contractCount;
        private String topicClassify;
        /**
         * The sample value joins a number and a unit word, as in 24小时, so this is display text and
         * cannot be parsed directly as a number.
         */
        private String updateFrequency;
        /**
         * Dates are held as year-month-day text, e.g. 2017-02-01 and 2019-08-30 in the sample;
         * comparing two such Strings orders them correctly only while every value keeps that
         * zero-padded fixed-width form.
         */
        private String productBegindate;
        private String productEnddate;
        private String publishDate;
        private String minimumExpect;

        /**
         * The sample list holds a single entry; the field stays null if never set, so a missing
         * list has to be told apart from an empty one before iterating.
         */
        private List<AlbumReturnsEntity> albumReturns;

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

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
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

        public String getProductBegindate() {
            return productBegindate;
        }

        public void setProductBegindate(String productBegindate) {
            this.productBegindate = productBegindate;
        }

        public String getProductEnddate() {
            return productEnddate;
        }

        public void setProductEnddate(String productEnddate) {
            this.productEnddate = productEnddate;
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

        public String getUpdateContentCount() {
            return updateContentCount;
        }

        public void setUpdateContentCount(String updateContentCount) {
            this.updateContentCount = updateContentCount;
        }

        /**
         * 已满
         */
        public String getIsFullPlaces() {
            return isFullPlaces;
        }

        public void setIsFullPlaces(String isFullPlaces) {
            this.isFullPlaces = isFullPlaces;
        }

        /**
         * 1已收藏，0没有收藏
         */
        public String getIsSubscribe() {
            // The value is compared as text, so callers must test for the String "1" rather than
            // the number 1; a value with spaces around it would not match.
            return isSubscribe;
        }

        public void setIsSubscribe(String isSubscribe) {
            this.isSubscribe = isSubscribe;
        }

        /**
         * 是否已经参与 1表示已经参与
         */
        public String getIsContract() {
            return isContract;
        }

        public void setIsContract(String isContract) {
            this.isContract = isContract;
        }

        public CurrencyBalanceEntity getCurrencyBalance() {
            return currencyBalance;
        }

        public void setCurrencyBalance(CurrencyBalanceEntity currencyBalance) {
            this.currencyBalance = currencyBalance;
        }

        public List<AlbumReturnsEntity> getAlbumReturns() {
            // Returns the stored list itself, not a copy, so a caller that adds or removes entries
            // changes this object's data.
            return albumReturns;
        }

        public void setAlbumReturns(List<AlbumReturnsEntity> albumReturns) {
            this.albumReturns = albumReturns;
        }

        /**
         * Four balances kept as text; a value such as 0.00 keeps its two decimal places only
         * because it is a String, since converting it to double and back prints 0.0.
         */
        public static class CurrencyBalanceEntity {
            /**
             * cashgiftBalance : 0.00
             * goldBalance : 0.00
             * diamondBalance : 0.00
             * integralBalance : 0
             */

            private String cashgiftBalance;
            private String goldBalance;
            private String diamondBalance;
            private String integralBalance;

            public String getGoldBalance() {
                return goldBalance;
            }

            public void setGoldBalance(String goldBalance) {
                this.goldBalance = goldBalance;
            }

            public String getDiamondBalance() {
                return diamondBalance;
            }

            public void setDiamondBalance(String diamondBalance) {
                this.diamondBalance = diamondBalance;
            }

            public String getIntegralBalance() {
                return integralBalance;
            }

            public void setIntegralBalance(String integralBalance) {
                this.integralBalance = integralBalance;
            }

            public String getCashgiftBalance() {
                return cashgiftBalance;
            }

            public void setCashgiftBalance(String cashgiftBalance) {
                this.cashgiftBalance = cashgiftBalance;
            }
        }


        /**
         * One entry of albumReturns; the sample row has subscribers 1, returnAmount 20.00 and
         * dividedProportion 10, all Strings, and nothing here checks that these values agree with
         * one another.
         */
        public static class AlbumReturnsEntity {
            /**
             * returnId : q
             * subscribers : 1
             * returnAmount : 20.00
             * dividedProportion : 10
             */

            private String returnId;
            private String subscribers;
            private String returnAmount;
            private String dividedProportion;

            public String getReturnId() {
                return returnId;
            }

            public void setReturnId(String returnId) {
                this.returnId = returnId;
            }

            public String getSubscribers() {
                return subscribers;
            }

            public void setSubscribers(String subscribers) {
                this.subscribers = subscribers;
            }

            public String getDividedProportion() {
                return dividedProportion;
            }

            public void setDividedProportion(String dividedProportion) {
                this.dividedProportion = dividedProportion;
            }

            public String getReturnAmount() {
                return returnAmount;
            }

            public void setReturnAmount(String returnAmount) {
                this.returnAmount = returnAmount;
            }
        }
    }
}
