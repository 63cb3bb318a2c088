/*
 * Holds one parsed reply describing a single member: three status strings and a nested record with
 * the member's identity, contact, city, levels, certification values, profile text, follower
 * counts, reward amounts and relation flags. Every field is a String, including the counts,
 * amounts and yes/no flags, so this code does no parsing, range check or conversion and leaves
 * that to the reader. Values travel only through matching setter and getter pairs, and the nested
 * record is reached through getData_info(), which returns null until setData_info() has been
 * called.
 */
package com.ixlefen.ixlefen.bean.circle;

/**
 * This class has the same four envelope fields as CommentInfo but is separate and has no shared
 * supertype, so code written for one cannot accept the other.
 */
public class MomentsMemberInfo {

    /**
     * Null until set, so every read of a member value must first check this reference.
     */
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
     * Static nested with an implicit public no-argument constructor, so it can be created without
     * an outer instance. Each of its 22 fields starts as null.
     */
    public static class DataInfoBean {

        private String memberId;
        private String nickname;
        private String mobile;
        private String headSculpture;
        private String positionCity;
        private String occupation;
        private String ixlefenCode;
        private String gender;
        /**
         * userLevel and activateLevel are separate fields, and setting one leaves the other
         * unchanged.
         */
        private String userLevel;
        /**
         * activateLevel, activateLevelImg and activateLevelName are set independently, so nothing
         * here keeps the image and name in step with the level value.
         */
        private String activateLevel;
        private String activateLevelImg;
        private String activateLevelName;
        private String realCert;
        private String ipCert;
        private String personalitySign;
        private String featureTag;
        /**
         * Counts are held as text. For example, a caller that raises fansCount after a follow must
         * parse it, add and write back a String: "12" becomes 12, then 13, then
         * setFansCount("13").
         */
        private String fansCount;
        private String followedCount;
        /**
         * Amounts stay exactly as given, so no rounding or currency formatting happens here.
         * Turning them into numbers is the reader's step.
         */
        private String rewardInAmount;
        private String rewardOutAmount;
        /**
         * Both flags are Strings, so a test of either compares text, and null needs its own case.
         */
        private String isFollowed;
        private String isAllowedPersonalLetter;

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

        /**
         * Returns the stored value unchanged, with no masking or formatting applied here.
         */
        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getIxlefenCode() {
            return ixlefenCode;
        }

        public void setIxlefenCode(String ixlefenCode) {
            this.ixlefenCode = ixlefenCode;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUserLevel() {
            return userLevel;
        }

        public void setUserLevel(String userLevel) {
            this.userLevel = userLevel;
        }

        public String getActivateLevel() {
            return activateLevel;
        }

        public void setActivateLevel(String activateLevel) {
            this.activateLevel = activateLevel;
        }

        public String getActivateLevelImg() {
            return activateLevelImg;
        }

        public void setActivateLevelImg(String activateLevelImg) {
            this.activateLevelImg = activateLevelImg;
        }

        public String getActivateLevelName() {
            return activateLevelName;
        }

        public void setActivateLevelName(String activateLevelName) {
            this.activateLevelName = activateLevelName;
        }

        public String getRealCert() {
            return realCert;
        }

        public void setRealCert(String realCert) {
            this.realCert = realCert;
        }

        public String getIpCert() {
            return ipCert;
        }

        public void setIpCert(String ipCert) {
            this.ipCert = ipCert;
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

        public String getFansCount() {
            return fansCount;
        }

        public void setFansCount(String fansCount) {
            this.fansCount = fansCount;
        }

        public String getFollowedCount() {
            return followedCount;
        }

        public void setFollowedCount(String followedCount) {
            this.followedCount = followedCount;
        }

        public String getRewardInAmount() {
            return rewardInAmount;
        }

        public void setRewardInAmount(String rewardInAmount) {
            this.rewardInAmount = rewardInAmount;
        }

        public String getRewardOutAmount() {
            return rewardOutAmount;
        }

        public void setRewardOutAmount(String rewardOutAmount) {
            this.rewardOutAmount = rewardOutAmount;
        }

        public String getIsFollowed() {
            return isFollowed;
        }

        public void setIsFollowed(String isFollowed) {
            this.isFollowed = isFollowed;
        }

        public String getIsAllowedPersonalLetter() {
            return isAllowedPersonalLetter;
        }

        public void setIsAllowedPersonalLetter(String isAllowedPersonalLetter) {
            this.isAllowedPersonalLetter = isAllowedPersonalLetter;
        }
    }
}
