/*
 * Holds the IP classification response in the same shape as ClassifyBean: a status code, two
 * messages and a DataInfoBean listing ClassifysListBean entries that each pair a channel name with
 * a second name, upper-case in the sample, such as LOVE. The two classes share no type, so an
 * entry from one cannot be passed where the other is expected even though their fields match.
 */
package com.ixlefen.ixlefen.bean.homepager;

import java.util.List;

/**
 * ip分类直接返回的结果
 */

public class IpTypeBean {

    /**
     * data_info : {"classifysList":[{"channelName":"woman","uChannelName":"WOMAN"},{"channelName":"test","uChannelName":"TEST"},{"channelName":"友爱","uChannelName":"LOVE"}]}
     * return_code : 000001
     * return_msg : 成功
     * develop_msg :
     */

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
        private List<ClassifysListBean> classifysList;

        /**
         * Returns the stored list itself, not a copy, and null if it was never set.
         */
        public List<ClassifysListBean> getClassifysList() {
            return classifysList;
        }

        public void setClassifysList(List<ClassifysListBean> classifysList) {
            this.classifysList = classifysList;
        }

        public static class ClassifysListBean {
            /**
             * channelName : woman
             * uChannelName : WOMAN
             */

            private String channelName;
            private String uChannelName;

            public String getChannelName() {
                return channelName;
            }

            public void setChannelName(String channelName) {
                this.channelName = channelName;
            }

            /**
             * As in ClassifyBean, the capital U in the accessor name gives the JavaBeans property
             * name UChannelName rather than uChannelName.
             */
            public String getUChannelName() {
                return uChannelName;
            }

            public void setUChannelName(String uChannelName) {
                this.uChannelName = uChannelName;
            }
        }
    }
}
