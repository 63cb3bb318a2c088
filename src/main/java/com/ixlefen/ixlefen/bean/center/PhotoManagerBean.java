/*
 * Holds a response listing album photos, next to a return code and two message strings. The nested
 * DataInfoEntity keeps a list of AlbumListEntity items, each with a numeric photoId, a path string
 * and a homepage-display flag kept as a string. This is the one album shape in the package that
 * carries an id per photo, so operations on a single photo can be keyed on it.
 */
package com.ixlefen.ixlefen.bean.center;

import java.util.List;

public class PhotoManagerBean {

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

    /**
     * Payload wrapper; the stored list is returned as is and may be null.
     */
    public static class DataInfoEntity {

        private List<AlbumListEntity> albumList;

        public List<AlbumListEntity> getAlbumList() {
            return albumList;
        }

        public void setAlbumList(List<AlbumListEntity> albumList) {
            this.albumList = albumList;
        }

        public static class AlbumListEntity {

            /**
             * A primitive int, so a photo whose id was never set reads as 0, which cannot be told
             * apart from a real id of 0.
             */
            private int photoId;
            private String photoPath;
            /**
             * The display flag is text rather than a boolean, so the caller compares it against
             * the supplier's values; nothing here converts it.
             */
            private String isHomepageShow;

            public int getPhotoId() {
                return photoId;
            }

            public void setPhotoId(int photoId) {
                this.photoId = photoId;
            }

            public String getPhotoPath() {
                return photoPath;
            }

            public void setPhotoPath(String photoPath) {
                this.photoPath = photoPath;
            }

            public String getIsHomepageShow() {
                return isHomepageShow;
            }

            public void setIsHomepageShow(String isHomepageShow) {
                this.isHomepageShow = isHomepageShow;
            }
        }
    }
}
