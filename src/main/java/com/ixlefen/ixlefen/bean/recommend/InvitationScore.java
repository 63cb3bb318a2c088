/*
 * Holds an invitation score response: status strings plus a data_info payload with a current
 * score, a total score and a list of invited members. Each member entry carries an id, nickname,
 * picture, city and a time interval string, all as text. The classes only store and return values;
 * comparing the two scores or formatting the interval is left to the reader.
 */
package com.ixlefen.ixlefen.bean.recommend;

import java.util.List;

public class InvitationScore {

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
         * Score strings are not parsed here. Arithmetic such as the gap to totalScore needs both
         * values converted to numbers first, and either may be null when unset.
         */
        private String currentScore;
        private String totalScore;
        /**
         * The setter stores the given list reference, so later changes to that list show through
         * getMemberList.
         */
        private List<MemberListEntity> memberList;

        public String getCurrentScore() {
            return currentScore;
        }

        public void setCurrentScore(String currentScore) {
            this.currentScore = currentScore;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public void setTotalScore(String totalScore) {
            this.totalScore = totalScore;
        }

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
            private String positionCity;
            /**
             * A plain string. This class fixes no unit or format, so the reader decides how to
             * show or parse it.
             */
            private String timeInterval;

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

            public String getTimeInterval() {
                return timeInterval;
            }

            public void setTimeInterval(String timeInterval) {
                this.timeInterval = timeInterval;
            }
        }
    }
}
