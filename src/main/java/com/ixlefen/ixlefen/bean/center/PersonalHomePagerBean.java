/*
 * Holds a response describing one person's home page, alongside a return code and two message
 * strings. The nested DataInfoBean carries profile fields, all as strings, plus two lists: album
 * entries that hold only a photo path, and achievement entries that hold an id, a time and an info
 * text. Unlike the photo entries in PhotoManagerBean, AlbumBean has no photo id or display flag,
 * so removing or reordering photos needs the other bean. No field is validated or parsed, and each
 * one stays null until it is set.
 */
package com.ixlefen.ixlefen.bean.center;

import java.util.List;

public class PersonalHomePagerBean {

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
     * Profile payload. Getters and setters pass values straight through, so any defaulting for
     * missing fields has to happen in the caller.
     */
    public static class DataInfoBean {

        private String nickname;
        private String headSculpture;
        private String gender;
        private String personalitySign;
        /**
         * A single string, unlike the tag list in FeatureTagBean. How several tags would be packed
         * into it is not defined here.
         */
        private String featureTag;
        private String permanentPlace;
        private String nativePlace;
        private String highestEducation;
        private String profession;
        private String occupation;
        /**
         * There are exactly two fixed honor slots, so a third honor has no field, and either slot
         * may be null.
         */
        private String honor1;
        private String honor2;
        private String serviceUnit;
        private String goodField;
        private String email;
        /**
         * Visibility is stored as text rather than a boolean, so the caller compares it with
         * whatever values the supplier uses; nothing here maps it to true or false.
         */
        private String emailVisibility;
        private String wechatCode;
        /**
         * A single string, with no format check in this class.
         */
        private String personalStyleVideo;
        /**
         * Only photo paths are kept here; the list may be null or empty.
         */
        private List<AlbumBean> album;
        /**
         * The list is kept in the order it was set and is not sorted by achievementTime.
         */
        private List<AchievementBean> achievement;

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

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getPersonalitySign() {
            return personalitySign;
        }

        public void setPersonalitySign(String personalitySign) {
            this.personalitySign = personalitySign;
        }

        public String getFeatureTag() {
            return featureTag;
        }

        public void setFeatureTag(String featureTag) {
            this.featureTag = featureTag;
        }

        public String getPermanentPlace() {
            return permanentPlace;
        }

        public void setPermanentPlace(String permanentPlace) {
            this.permanentPlace = permanentPlace;
        }

        public String getNativePlace() {
            return nativePlace;
        }

        public void setNativePlace(String nativePlace) {
            this.nativePlace = nativePlace;
        }

        public String getHighestEducation() {
            return highestEducation;
        }

        public void setHighestEducation(String highestEducation) {
            this.highestEducation = highestEducation;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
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

        public String getHonor2() {
            return honor2;
        }

        public void setHonor2(String honor2) {
            this.honor2 = honor2;
        }

        public String getServiceUnit() {
            return serviceUnit;
        }

        public void setServiceUnit(String serviceUnit) {
            this.serviceUnit = serviceUnit;
        }

        public String getGoodField() {
            return goodField;
        }

        public void setGoodField(String goodField) {
            this.goodField = goodField;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getEmailVisibility() {
            return emailVisibility;
        }

        public void setEmailVisibility(String emailVisibility) {
            this.emailVisibility = emailVisibility;
        }

        public String getWechatCode() {
            return wechatCode;
        }

        public void setWechatCode(String wechatCode) {
            this.wechatCode = wechatCode;
        }

        public String getPersonalStyleVideo() {
            return personalStyleVideo;
        }

        public void setPersonalStyleVideo(String personalStyleVideo) {
            this.personalStyleVideo = personalStyleVideo;
        }

        public List<AlbumBean> getAlbum() {
            return album;
        }

        public void setAlbum(List<AlbumBean> album) {
            this.album = album;
        }

        public List<AchievementBean> getAchievement() {
            return achievement;
        }

        public void setAchievement(List<AchievementBean> achievement) {
            this.achievement = achievement;
        }

        /**
         * One album photo, identified only by its path.
         */
        public static class AlbumBean {

            private String photoPath;

            public String getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }
        }

        /**
         * One achievement entry. Of its two constructors, one leaves every field null and the
         * other sets only the time and info.
         */
        public static class AchievementBean {

            private String achievementId;
            /**
             * Kept as text, so its format is not checked and ordering by it depends on that
             * format.
             */
            private String achievementTime;
            private String achievementInfo;

            public AchievementBean() {
            }

            /**
             * Leaves achievementId null, so a new entry built this way has no id until
             * setAchievementId is called.
             */
            public AchievementBean(String achievementTime, String achievementInfo) {
                this.achievementTime = achievementTime;
                this.achievementInfo = achievementInfo;
            }

            public String getAchievementId() {
                return achievementId;
            }

            public void setAchievementId(String achievementId) {
                this.achievementId = achievementId;
            }

            public String getAchievementTime() {
                return achievementTime;
            }

            public void setAchievementTime(String achievementTime) {
                this.achievementTime = achievementTime;
            }

            public String getAchievementInfo() {
                return achievementInfo;
            }

            public void setAchievementInfo(String achievementInfo) {
                this.achievementInfo = achievementInfo;
            }
        }
    }
}
