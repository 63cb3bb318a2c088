/*
 * Holds a response describing one live room, next to a return code and two message strings. The
 * path is ChannelDataBean, then DataInfoBean, then a single LiveBean holding the room id, the
 * host's nickname, the head image string and a status string. Each level can be null, so reading
 * the room id takes null checks at getData_info() and at getLive().
 */
package com.ixlefen.ixlefen.bean.chatroom;

public class ChannelDataBean {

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
     * Payload holding one live entry rather than a list, so a response describes at most one room.
     */
    public static class DataInfoBean {

        private LiveBean live;

        public LiveBean getLive() {
            return live;
        }

        public void setLive(LiveBean live) {
            this.live = live;
        }

        /**
         * The live room's fields, all kept as unvalidated strings.
         */
        public static class LiveBean {

            /**
             * The room id is a string, so any format, including one that is not numeric, is
             * accepted unchanged.
             */
            private String roomId;
            private String nickname;
            private String headSculpture;
            /**
             * Status as raw text; which values mean the room is active is not defined in this
             * class.
             */
            private String status;

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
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

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }
        }
    }
}
