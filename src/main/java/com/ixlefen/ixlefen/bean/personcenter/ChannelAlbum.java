/*
 * Holds a reply whose data_info carries one list of content entries, beside the shared status
 * strings. Each entry has ids for itself and its member, a content type, text fields, a cover, a
 * publish date and two counts, all strings stored and returned unchanged. The wrapper types are
 * named DataInfoBean and AlbumListBean rather than the Entity names used in the homepager replies,
 * and they are separate types from those.
 */
package com.ixlefen.ixlefen.bean.personcenter;

import java.util.List;

public class ChannelAlbum {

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
         * The same list object that was set is returned, and entries keep the order they had in
         * it.
         */
        private List<AlbumListBean> albumList;

        public List<AlbumListBean> getAlbumList() {
            return albumList;
        }

        public void setAlbumList(List<AlbumListBean> albumList) {
            this.albumList = albumList;
        }

        public static class AlbumListBean {

            /**
             * Both ids are plain strings. Nothing here ensures they are unique or that memberId
             * matches anything else.
             */
            private String contentId;
            private String memberId;
            /**
             * A free string with no allowed values defined here, so any branching on it must
             * handle values it does not expect.
             */
            private String contentType;
            private String caption;
            private String introduction;
            private String cover;
            private String publishDate;
            /**
             * Both counts are strings. Turning them into numbers is left to the caller; for
             * example, Integer.parseInt("3") gives 3, but null or non-digit text throws
             * NumberFormatException.
             */
            private String praiseCount;
            private String viewCount;

            public String getContentId() {
                return contentId;
            }

            public void setContentId(String contentId) {
                this.contentId = contentId;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getCaption() {
                return caption;
            }

            public void setCaption(String caption) {
                this.caption = caption;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getPublishDate() {
                return publishDate;
            }

            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }

            public String getPraiseCount() {
                return praiseCount;
            }

            public void setPraiseCount(String praiseCount) {
                this.praiseCount = praiseCount;
            }

            public String getViewCount() {
                return viewCount;
            }

            public void setViewCount(String viewCount) {
                this.viewCount = viewCount;
            }
        }
    }
}
