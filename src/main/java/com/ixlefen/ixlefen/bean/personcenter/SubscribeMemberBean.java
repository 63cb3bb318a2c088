/*
 * Holds a reply whose data_info carries one list of member entries, each with memberId, nickname,
 * headSculpture, albumName and subscribeTime. It keeps only return_code and return_msg, with no
 * develop_msg field, so code that reads that string from the other reply holders has no
 * counterpart here.
 */
package com.ixlefen.ixlefen.bean.personcenter;

import java.util.List;

/**
 * 订阅我的专辑的会员列表
 */
public class SubscribeMemberBean {

    private DataInfoEntity data_info;
    private String return_code;
    private String return_msg;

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

    public static class DataInfoEntity {

        /**
         * Shared by reference with whoever called the setter, and it may be null or empty.
         */
        private List<MemberListEntity> memberList;

        public List<MemberListEntity> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<MemberListEntity> memberList) {
            this.memberList = memberList;
        }

        public static class MemberListEntity {

            private String memberId;
            private String nickname;
            private String headSculpture;
            /**
             * Only the album's name is stored, with no album id. Entries for different albums in
             * one list can be told apart by this string alone.
             */
            private String albumName;
            /**
             * A raw string with no parsing or format check, so ordering by it is text ordering.
             */
            private String subscribeTime;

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

            public String getAlbumName() {
                return albumName;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public String getSubscribeTime() {
                return subscribeTime;
            }

            public void setSubscribeTime(String subscribeTime) {
                this.subscribeTime = subscribeTime;
            }
        }
    }
}
