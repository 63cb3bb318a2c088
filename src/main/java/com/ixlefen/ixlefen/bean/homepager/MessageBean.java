/*
 * Holds one reply whose data_info wraps a list of message entries, each made of an id, title, time
 * and content, beside the same three status strings as the other reply holders. All values are
 * plain strings or lists passed in and out unchanged, and every field starts as null.
 */
package com.ixlefen.ixlefen.bean.homepager;

import java.util.List;

public class MessageBean {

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
         * Stored and returned as the same reference. An empty list and a null one are both
         * possible, and nothing here tells them apart.
         */
        private List<MessageListEntity> messageList;

        public List<MessageListEntity> getMessageList() {
            return messageList;
        }

        public void setMessageList(List<MessageListEntity> messageList) {
            this.messageList = messageList;
        }

        public static class MessageListEntity {

            private String msgId;
            private String msgTitle;
            /**
             * Kept as the raw string it was set with, with no date parsing or format check.
             * Ordering by it is text ordering unless the caller parses it.
             */
            private String msgTime;
            private String msgContent;

            public String getMsgId() {
                return msgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public String getMsgTitle() {
                return msgTitle;
            }

            public void setMsgTitle(String msgTitle) {
                this.msgTitle = msgTitle;
            }

            public String getMsgTime() {
                return msgTime;
            }

            public void setMsgTime(String msgTime) {
                this.msgTime = msgTime;
            }

            public String getMsgContent() {
                return msgContent;
            }

            public void setMsgContent(String msgContent) {
                this.msgContent = msgContent;
            }
        }
    }
}
