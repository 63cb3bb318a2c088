/*
 * Holds an envelope of three status strings whose data_info wraps an albumList, with each
 * AlbumListEntity carrying an album's id, name, introduction, nickname, cover, two count strings
 * and three is-prefixed strings.
 */
package com.ixlefen.ixlefen.bean.homepager;

import java.util.List;

/**
 * Every field starts null, and chaining getData_info().getAlbumList() throws a
 * NullPointerException when data_info is missing.
 */
public class AlbumBean {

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
         * The setter stores the caller's list and the getter returns it uncopied, so edits through
         * either one change what this bean holds.
         */
        private List<AlbumListEntity> albumList;

        public List<AlbumListEntity> getAlbumList() {
            return albumList;
        }

        public void setAlbumList(List<AlbumListEntity> albumList) {
            this.albumList = albumList;
        }

        /**
         * All ten fields are Strings with no parsing or validation, so the counts and the
         * is-prefixed values stay as text.
         */
        public static class AlbumListEntity {

            private String albumId;
            private String albumName;
            private String introduction;
            private String nickname;
            private String cover;
            /**
             * subscribeCount and contractCount need a parse before any arithmetic; for example,
             * Integer.parseInt("30") gives 30, while null or "abc" throws NumberFormatException.
             */
            private String subscribeCount;
            private String contractCount;
            /**
             * isAllowContract, isContract and isSubscribe are Strings, so tests on them need
             * equals, and null must be handled before any call on them.
             */
            private String isAllowContract;
            private String isContract;
            /**
             * Each field is set on its own, so nothing here keeps isSubscribe consistent with
             * subscribeCount or isContract consistent with contractCount.
             */
            private String isSubscribe;

            public String getAlbumId() {
                return albumId;
            }

            public void setAlbumId(String albumId) {
                this.albumId = albumId;
            }

            public String getAlbumName() {
                return albumName;
            }

            public void setAlbumName(String albumName) {
                this.albumName = albumName;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getSubscribeCount() {
                return subscribeCount;
            }

            public void setSubscribeCount(String subscribeCount) {
                this.subscribeCount = subscribeCount;
            }

            public String getContractCount() {
                return contractCount;
            }

            public void setContractCount(String contractCount) {
                this.contractCount = contractCount;
            }

            public String getIsAllowContract() {
                return isAllowContract;
            }

            public void setIsAllowContract(String isAllowContract) {
                this.isAllowContract = isAllowContract;
            }

            public String getIsContract() {
                return isContract;
            }

            public void setIsContract(String isContract) {
                this.isContract = isContract;
            }

            public String getIsSubscribe() {
                return isSubscribe;
            }

            public void setIsSubscribe(String isSubscribe) {
                this.isSubscribe = isSubscribe;
            }
        }
    }
}
