/*
 * Holds one reply made of three status strings (return_code, return_msg, develop_msg) and a
 * data_info part that carries two lists: member entries and banner pictures. Every class here only
 * stores what its setters are given and returns it from its getters. Nothing is checked, copied or
 * defaulted, so any field a caller never sets reads as null. The nested classes are static, so
 * each can be created and filled on its own and then attached to its parent through a setter.
 */
package com.ixlefen.ixlefen.bean.homepager;

import java.util.List;

public class HotBean {

    /**
     * Null until setData_info runs, and nothing here creates an empty default, so a caller
     * reaching into the lists must test it first.
     */
    private DataInfoEntity data_info;
    /**
     * Kept as text rather than a number, so any check against an expected code has to be a string
     * comparison.
     */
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
         * The getter returns this same list object. Adding to or removing from it through the
         * getter's result, or through the list given to the setter, changes what this holder
         * reports.
         */
        private List<HotMemberListEntity> hotMemberList;
        private List<BannerListEntity> bannerList;

        public List<HotMemberListEntity> getHotMemberList() {
            return hotMemberList;
        }

        public void setHotMemberList(List<HotMemberListEntity> hotMemberList) {
            this.hotMemberList = hotMemberList;
        }

        public List<BannerListEntity> getBannerList() {
            return bannerList;
        }

        public void setBannerList(List<BannerListEntity> bannerList) {
            this.bannerList = bannerList;
        }

        public static class HotMemberListEntity {

            private String memberId;
            private String nickname;
            private String headSculpture;
            private String positionCity;
            private String occupation;
            private String honor1;
            private String goodField;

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

            public String getOccupation() {
                return occupation;
            }

            public void setOccupation(String occupation) {
                this.occupation = occupation;
            }

            public String getHonor1() {
                return honor1;
            }

            public void setHonor1(String honor1) {
                this.honor1 = honor1;
            }

            public String getGoodField() {
                return goodField;
            }

            public void setGoodField(String goodField) {
                this.goodField = goodField;
            }
        }

        /**
         * This is its own type, separate from the banner types nested in the other reply classes.
         * A BannerListEntity from here cannot be passed where one of those is expected, even
         * though the single field matches.
         */
        public static class BannerListEntity {

            private String bannerPicture;

            public String getBannerPicture() {
                return bannerPicture;
            }

            public void setBannerPicture(String bannerPicture) {
                this.bannerPicture = bannerPicture;
            }
        }
    }
}
