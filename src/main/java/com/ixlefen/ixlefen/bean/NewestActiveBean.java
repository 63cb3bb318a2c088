/*
 * Carries the reply for the latest activity: three status strings at the top plus develop_msg, and
 * one nested record describing the activity's people, times, places, prices and images. Nearly
 * every value is a String, including counts, place limits and times, so any arithmetic, date
 * handling or numeric ordering falls to the caller after parsing. Getters return the stored values
 * as they are, and the image getter returns the stored list reference itself rather than a copy.
 */
package com.ixlefen.ixlefen.bean;

import java.util.List;

/**
 * 最新一期活动信息
 */
public class NewestActiveBean {

    private DataInfoBean data_info;
    private String return_code;
    private String return_msg;
    /**
     * This fourth status field is absent from AppUpateInfo, so code that treats both replies alike
     * can rely only on data_info, return_code and return_msg.
     */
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
     * AppUpateInfo and GoodsIdBean also nest a class named DataInfoBean, but each is a separate,
     * unrelated type. Refer to this one as NewestActiveBean.DataInfoBean wherever the names could
     * clash.
     */
    public static class DataInfoBean {

        /**
         * A String rather than a boolean, so test it with equals against the expected text. It is
         * null when the reply left it out.
         */
        private String isFullPlaces;
        private String activitiesId;
        private String memberId;
        private String caption;
        private String publishDate;
        private String originator;
        private String activitiesDesc;
        private String activitiesGuest;
        private String activitiesIntroduce;
        /**
         * A String, so comparing it with highestPlaces or lowestPlaces means parsing both values
         * to numbers first.
         */
        private String succCount;
        private String costModel;
        private String sponsor;
        /**
         * beginTime and endTime stay raw strings, so ordering them or computing a duration needs
         * parsing in whatever format the reply uses.
         */
        private String beginTime;
        /**
         * chargeStandard and vipChargeStandard are kept side by side, and nothing in this class
         * picks between them.
         */
        private String chargeStandard;
        private String activitiesPlace;
        private String activitiesType;
        private String vipChargeStandard;
        private String endTime;
        private String discount;
        /**
         * highestPlaces and lowestPlaces are Strings, so comparing them directly is lexicographic:
         * "10".compareTo("9") is negative even though 10 > 9. Parse them with Integer.parseInt
         * first, which throws NumberFormatException on null or non-numeric text.
         */
        private String highestPlaces;
        private String lowestPlaces;
        private String marker;
        private String expiryDate;
        /**
         * May be null when absent, or empty, so check both before reading index 0.
         */
        private List<String> activitiesImage;

        public String getActivitiesId() {
            return activitiesId;
        }

        public void setActivitiesId(String activitiesId) {
            this.activitiesId = activitiesId;
        }

        public String getMemberId() {
            return memberId;
        }

        public void setMemberId(String memberId) {
            this.memberId = memberId;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }

        public String getActivitiesDesc() {
            return activitiesDesc;
        }

        public void setActivitiesDesc(String activitiesDesc) {
            this.activitiesDesc = activitiesDesc;
        }

        public String getActivitiesGuest() {
            return activitiesGuest;
        }

        public void setActivitiesGuest(String activitiesGuest) {
            this.activitiesGuest = activitiesGuest;
        }

        public String getActivitiesIntroduce() {
            return activitiesIntroduce;
        }

        public void setActivitiesIntroduce(String activitiesIntroduce) {
            this.activitiesIntroduce = activitiesIntroduce;
        }

        public String getActivitiesPlace() {
            return activitiesPlace;
        }

        public void setActivitiesPlace(String activitiesPlace) {
            this.activitiesPlace = activitiesPlace;
        }

        public String getActivitiesType() {
            return activitiesType;
        }

        public void setActivitiesType(String activitiesType) {
            this.activitiesType = activitiesType;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getCostModel() {
            return costModel;
        }

        public void setCostModel(String costModel) {
            this.costModel = costModel;
        }

        public String getChargeStandard() {
            return chargeStandard;
        }

        public void setChargeStandard(String chargeStandard) {
            this.chargeStandard = chargeStandard;
        }

        public String getVipChargeStandard() {
            return vipChargeStandard;
        }

        public void setVipChargeStandard(String vipChargeStandard) {
            this.vipChargeStandard = vipChargeStandard;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getHighestPlaces() {
            return highestPlaces;
        }

        public void setHighestPlaces(String highestPlaces) {
            this.highestPlaces = highestPlaces;
        }

        public String getLowestPlaces() {
            return lowestPlaces;
        }

        public void setLowestPlaces(String lowestPlaces) {
            this.lowestPlaces = lowestPlaces;
        }

        public String getMarker() {
            return marker;
        }

        public void setMarker(String marker) {
            this.marker = marker;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public String getOriginator() {
            return originator;
        }

        public void setOriginator(String originator) {
            this.originator = originator;
        }

        public String getSponsor() {
            return sponsor;
        }

        public void setSponsor(String sponsor) {
            this.sponsor = sponsor;
        }

        public String getSuccCount() {
            return succCount;
        }

        public void setSuccCount(String succCount) {
            this.succCount = succCount;
        }

        public String getIsFullPlaces() {
            return isFullPlaces;
        }

        public void setIsFullPlaces(String isFullPlaces) {
            this.isFullPlaces = isFullPlaces;
        }

        /**
         * Returns the stored list itself, so adding to or clearing the returned list changes this
         * bean.
         */
        public List<String> getActivitiesImage() {
            return activitiesImage;
        }

        /**
         * Keeps the caller's list reference, so any later change the caller makes to that list
         * shows through here.
         */
        public void setActivitiesImage(List<String> activitiesImage) {
            this.activitiesImage = activitiesImage;
        }
    }
}
