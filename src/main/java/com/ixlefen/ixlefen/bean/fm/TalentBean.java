/*
 * Holds an envelope of three status strings whose data_info wraps a talentMemberList, with each
 * entry carrying a member's id, nickname, headSculpture, personalitySign and featureTag as
 * strings.
 */
package com.ixlefen.ixlefen.bean.fm;

import java.util.List;

/**
 * All fields start null, and getData_info().getTalentMemberList() throws a NullPointerException
 * when data_info was never set.
 */
public class TalentBean {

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
         * The list reference is stored and returned without a copy, so reordering the returned
         * list reorders the members held by this bean.
         */
        private List<TalentMemberListEntity> talentMemberList;

        public List<TalentMemberListEntity> getTalentMemberList() {
            return talentMemberList;
        }

        public void setTalentMemberList(List<TalentMemberListEntity> talentMemberList) {
            this.talentMemberList = talentMemberList;
        }

        /**
         * Each of the five fields is a String stored unchanged, with no checks for null or empty
         * values.
         */
        public static class TalentMemberListEntity {

            private String memberId;
            private String nickname;
            private String headSculpture;
            private String personalitySign;
            /**
             * featureTag is a single String, not a list, so a value made of several parts reaches
             * callers as one string.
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
        }
    }
}
