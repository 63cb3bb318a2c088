/*
 * Holds a status reply with three text fields and a single profile payload of twenty-four String
 * properties. There is no list level, unlike the booking replies. A caller reads profile data as
 * getData_info().getX() after checking data_info for null. Every value, including counts,
 * balances, flags and levels, is kept as text and passed through untouched. No member reads
 * another, so the properties can be set in any order.
 */
package com.ixlefen.ixlefen.bean.center;

public class CenterBean {

    /**
     * These status fields repeat the same three-field form as the booking replies, but as separate
     * fields rather than through a shared base class.
     */
    private String return_code;
    private String return_msg;
    private String develop_msg;
    /**
     * This is null until setData_info is called, and every profile read must go through it.
     */
    private DataInfoBean data_info;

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

    public DataInfoBean getData_info() {
        return data_info;
    }

    public void setData_info(DataInfoBean data_info) {
        this.data_info = data_info;
    }

    /**
     * This is a static nested class, so it is created without an outer CenterBean instance and
     * attached afterwards.
     */
    public static class DataInfoBean {
        private String nickname;
        private String birthDate;
        /**
         * headsculpture and positioncity are all lower case here, while the booking beans use
         * headSculpture and positionCity. Code copying values between these types must map the two
         * pairs by hand.
         */
        private String headsculpture;
        private String positioncity;
        private String permanentPlace;
        private String featuretag;
        private String mingmencode;
        private String gender;
        private String userlevel;
        private String realcert;
        /**
         * The five fields ending in cert or Cert are independent Strings. Nothing combines them,
         * orders them or requires any one of them to be set.
         */
        private String haoCert;
        private String ipcert;
        private String talentCert;
        private String pgcCert;
        private String personalitysign;
        /**
         * Follower-style counts are text. new BigDecimal or Integer.parseInt would throw on a null
         * or blank value, so callers must guard before converting.
         */
        private String fansAmount;
        private String closeFriendAmount;
        /**
         * activateLevel, activateLevelImg and activateLevelName are three unrelated setters.
         * Nothing keeps the image or the name consistent with the level value.
         */
        private String activateLevel;
        private String activateLevelImg;
        private String activateLevelName;
        /**
         * The three balances are kept as text, so no rounding or precision is applied here. A
         * value such as "12.50" reaches the caller exactly as set.
         */
        private String goldBalance;
        private String diamondBalance;
        private String integralBalance;
        /**
         * isFollowed is a String flag. An unset value is null rather than false, so a caller must
         * treat null explicitly.
         */
        private String isFollowed;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public String getHeadsculpture() {
            return headsculpture;
        }

        public void setHeadsculpture(String headsculpture) {
            this.headsculpture = headsculpture;
        }

        public String getPositioncity() {
            return positioncity;
        }

        public void setPositioncity(String positioncity) {
            this.positioncity = positioncity;
        }

        public String getPermanentPlace() {
            return permanentPlace;
        }

        public void setPermanentPlace(String permanentPlace) {
            this.permanentPlace = permanentPlace;
        }

        public String getFeaturetag() {
            return featuretag;
        }

        public void setFeaturetag(String featuretag) {
            this.featuretag = featuretag;
        }

        public String getMingmencode() {
            return mingmencode;
        }

        public void setMingmencode(String mingmencode) {
            this.mingmencode = mingmencode;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public String getUserlevel() {
            return userlevel;
        }

        public void setUserlevel(String userlevel) {
            this.userlevel = userlevel;
        }

        public String getRealcert() {
            return realcert;
        }

        public void setRealcert(String realcert) {
            this.realcert = realcert;
        }

        public String getHaoCert() {
            return haoCert;
        }

        public void setHaoCert(String haoCert) {
            this.haoCert = haoCert;
        }

        public String getIpcert() {
            return ipcert;
        }

        public void setIpcert(String ipcert) {
            this.ipcert = ipcert;
        }

        public String getTalentCert() {
            return talentCert;
        }

        public void setTalentCert(String talentCert) {
            this.talentCert = talentCert;
        }

        public String getPgcCert() {
            return pgcCert;
        }

        public void setPgcCert(String pgcCert) {
            this.pgcCert = pgcCert;
        }

        public String getPersonalitysign() {
            return personalitysign;
        }

        public void setPersonalitysign(String personalitysign) {
            this.personalitysign = personalitysign;
        }

        public String getFansAmount() {
            return fansAmount;
        }

        public void setFansAmount(String fansAmount) {
            this.fansAmount = fansAmount;
        }

        public String getCloseFriendAmount() {
            return closeFriendAmount;
        }

        public void setCloseFriendAmount(String closeFriendAmount) {
            this.closeFriendAmount = closeFriendAmount;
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

        public String getIsFollowed() {
            return isFollowed;
        }

        /**
         * This is the last accessor. As with the other properties, the value is stored without
         * trimming or checking, and empty text is kept as empty text rather than turned into null.
         */
        public void setIsFollowed(String isFollowed) {
            this.isFollowed = isFollowed;
        }
    }
}
