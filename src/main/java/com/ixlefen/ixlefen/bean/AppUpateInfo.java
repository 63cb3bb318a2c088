/*
 * Holds the reply to an update check: a status code and message, plus a nested record with a
 * download URL, a package name, and a version code and name. Each value is stored by its setter
 * and returned unchanged by its getter. Nothing here validates the values or compares versions.
 */
package com.ixlefen.ixlefen.bean;

public class AppUpateInfo {

    /**
     * Stays null until set, so check getData_info() before reading the nested fields.
     */
    private DataInfoBean data_info;
    private String return_code;
    private String return_msg;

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

    public static class DataInfoBean {

        /**
         * Held as a plain String, so no URL parsing or format check happens here.
         */
        private String android_upload_url;
        private String android_package_name;
        /**
         * The only int field in this file, so when never set it reads 0, not null. Comparing it
         * with an installed version code is therefore ordinary integer comparison.
         */
        private int android_version_code;
        private String android_version_name;

        public String getAndroid_upload_url() {
            return android_upload_url;
        }

        public void setAndroid_upload_url(String android_upload_url) {
            this.android_upload_url = android_upload_url;
        }

        public String getAndroid_package_name() {
            return android_package_name;
        }

        public void setAndroid_package_name(String android_package_name) {
            this.android_package_name = android_package_name;
        }

        public int getAndroid_version_code() {
            return android_version_code;
        }

        public void setAndroid_version_code(int android_version_code) {
            this.android_version_code = android_version_code;
        }

        public String getAndroid_version_name() {
            return android_version_name;
        }

        public void setAndroid_version_name(String android_version_name) {
            this.android_version_name = android_version_name;
        }
    }
}
