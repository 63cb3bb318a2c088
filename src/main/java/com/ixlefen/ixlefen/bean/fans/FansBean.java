/*
 * Holds an envelope of three status strings whose data_info wraps a fanslist, with each
 * FanslistBean carrying a member's id, nickname, headSculpture and three further strings:
 * eachFollowId, isInBlack and isNoSpeech.
 */
package com.ixlefen.ixlefen.bean.fans;

import java.util.List;

/**
 * Every field starts null and no setter checks its argument, so getData_info().getFanslist()
 * throws a NullPointerException when data_info is missing.
 */
public class FansBean {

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

    public static class DataInfoBean {

        /**
         * The setter stores the caller's list and the getter returns it uncopied, so removing an
         * entry from the returned list removes it from this bean too.
         */
        private List<FanslistBean> fanslist;

        public List<FanslistBean> getFanslist() {
            return fanslist;
        }

        public void setFanslist(List<FanslistBean> fanslist) {
            this.fanslist = fanslist;
        }

        /**
         * All six fields are Strings, and nothing here converts any of them to a number or a
         * boolean.
         */
        public static class FanslistBean {

            private String memberId;
            private String nickname;
            private String headSculpture;
            /**
             * eachFollowId, isInBlack and isNoSpeech are text, so tests on them must compare
             * content with equals rather than ==; writing someLiteral.equals(isInBlack) returns
             * false instead of throwing when the field is null.
             */
            private String eachFollowId;
            private String isInBlack;
            private String isNoSpeech;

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

            public String getEachFollowId() {
                return eachFollowId;
            }

            public void setEachFollowId(String eachFollowId) {
                this.eachFollowId = eachFollowId;
            }

            public String getIsInBlack() {
                return isInBlack;
            }

            public void setIsInBlack(String isInBlack) {
                this.isInBlack = isInBlack;
            }

            public String getIsNoSpeech() {
                return isNoSpeech;
            }

            public void setIsNoSpeech(String isNoSpeech) {
                this.isNoSpeech = isNoSpeech;
            }
        }
    }
}
