/*
 * Holds an invitation ranking response: status strings plus a data_info payload with a list of
 * ranked members and a separate entry for the current member. The two entry types share nickname,
 * picture, count and rank, but only list entries carry a memberId. All values, including counts
 * and ranks, are strings. None of the types compute or check anything.
 */
package com.ixlefen.ixlefen.bean.recommend;

import java.util.List;

public class InvitationRank {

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
         * Kept in the order it was set; nothing here sorts by rank, so the display order is the
         * order of the stored list.
         */
        private List<RankListEntity> rankList;
        /**
         * Nothing links this entry to rankList; the same member can be present in both places or
         * only here.
         */
        private CurrentRankEntity currentRank;

        public List<RankListEntity> getRankList() {
            return rankList;
        }

        public void setRankList(List<RankListEntity> rankList) {
            this.rankList = rankList;
        }

        public CurrentRankEntity getCurrentRank() {
            return currentRank;
        }

        public void setCurrentRank(CurrentRankEntity currentRank) {
            this.currentRank = currentRank;
        }

        public static class RankListEntity {

            private String memberId;
            private String nickname;
            private String headSculpture;
            /**
             * Held as text, so counts must be parsed before they are compared or sorted: string
             * order puts "10" before "9".
             */
            private String invitationCount;
            /**
             * Also text; a numeric rank needs parsing before comparison, for the same reason as
             * invitationCount.
             */
            private String rank;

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

            public String getInvitationCount() {
                return invitationCount;
            }

            public void setInvitationCount(String invitationCount) {
                this.invitationCount = invitationCount;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }
        }

        public static class CurrentRankEntity {

            /**
             * Unlike RankListEntity, this entry has no memberId field, so it carries no id of its
             * own.
             */
            private String nickname;
            private String headSculpture;
            private String invitationCount;
            private String rank;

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

            public String getInvitationCount() {
                return invitationCount;
            }

            public void setInvitationCount(String invitationCount) {
                this.invitationCount = invitationCount;
            }

            public String getRank() {
                return rank;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }
        }
    }
}
