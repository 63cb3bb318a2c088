/*
 * Holds an envelope of three status strings plus a data_info object whose commentList carries
 * top-level comments, each with its own childComments list, so callers reach a reply through
 * getData_info().getCommentList().get(i).getChildComments().get(j).
 */
package com.ixlefen.ixlefen.bean.circle;

import java.util.List;

/**
 * Every field starts null and no method checks or converts a value, so code that chains
 * getData_info().getCommentList() must test each step, because a missing data_info ends the chain
 * with a NullPointerException.
 */
public class ChanelComment {

    private DataInfoEntity data_info;
    /**
     * The three status strings are stored exactly as passed in; nothing in this class reads
     * return_code or acts on it.
     */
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
         * The setter keeps the caller's list reference and the getter returns that same list, so
         * adding to or clearing either one changes what this bean holds.
         */
        private List<CommentListEntity> commentList;

        public List<CommentListEntity> getCommentList() {
            return commentList;
        }

        public void setCommentList(List<CommentListEntity> commentList) {
            this.commentList = commentList;
        }

        /**
         * This type shares its name with the nested type in CommentBean, but each nested class is
         * a separate type, and CommentBean's version has no commentId or childComments, so one
         * cannot stand in for the other.
         */
        public static class CommentListEntity {

            private String commentId;
            private String commenterId;
            private String nickname;
            private String commentContent;
            /**
             * Replies nest one level only, since ChildCommentsEntity holds no list of its own; for
             * example, a comment with three replies gives getChildComments().size() of 3, while a
             * comment whose setter was never called returns null, because nothing here supplies an
             * empty list.
             */
            private List<ChildCommentsEntity> childComments;

            public String getCommentId() {
                return commentId;
            }

            public void setCommentId(String commentId) {
                this.commentId = commentId;
            }

            public String getCommenterId() {
                return commenterId;
            }

            public void setCommenterId(String commenterId) {
                this.commenterId = commenterId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCommentContent() {
                return commentContent;
            }

            public void setCommentContent(String commentContent) {
                this.commentContent = commentContent;
            }

            public List<ChildCommentsEntity> getChildComments() {
                return childComments;
            }

            public void setChildComments(List<ChildCommentsEntity> childComments) {
                this.childComments = childComments;
            }

            public static class ChildCommentsEntity {

                private String commenterId;
                private String nickname;
                /**
                 * Each reply carries two name strings, nickname and replyNickname, and neither is
                 * linked to or checked against the parent CommentListEntity's nickname.
                 */
                private String replyNickname;
                private String commentContent;

                public String getCommenterId() {
                    return commenterId;
                }

                public void setCommenterId(String commenterId) {
                    this.commenterId = commenterId;
                }

                public String getNickname() {
                    return nickname;
                }

                public void setNickname(String nickname) {
                    this.nickname = nickname;
                }

                public String getReplyNickname() {
                    return replyNickname;
                }

                public void setReplyNickname(String replyNickname) {
                    this.replyNickname = replyNickname;
                }

                public String getCommentContent() {
                    return commentContent;
                }

                public void setCommentContent(String commentContent) {
                    this.commentContent = commentContent;
                }
            }
        }
    }
}
