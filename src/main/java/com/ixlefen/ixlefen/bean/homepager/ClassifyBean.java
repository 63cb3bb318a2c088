/*
 * Holds the classification-list response: a status code, two messages and a DataInfoBean whose
 * classifysList carries one ClassifysListBean per channel, each pairing a display name with a
 * second name. The sample pairs Chinese display names with lowercase Latin names such as movie or
 * pictorial_book. All values are Strings with no checks or conversions, and a list or field is
 * null until its setter runs.
 */
package com.ixlefen.ixlefen.bean.homepager;

import java.util.List;

/**
 *  专辑分类接口返回结果   IP分类接口返回结果
 */

public class ClassifyBean {

    /**
     * data_info : {"classifysList":[{"channelName":"战争","uChannelName":"warQ"},{"channelName":"动漫","uChannelName":"anime"},{"channelName":"小说","uChannelName":"novel"},{"channelName":"剧本","uChannelName":"script"},{"channelName":"游戏","uChannelName":"game"},{"channelName":"画册","uChannelName":"pictorial_book"},{"channelName":"电影","uChannelName":"movie"}]}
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
         * Returns the stored list itself, not a copy; it is null when never set, which callers
         * must treat apart from an empty list.
         */
        public List<ClassifysListBean> getClassifysList() {
            return classifysList;
        }

        public void setClassifysList(List<ClassifysListBean> classifysList) {
            this.classifysList = classifysList;
        }

        public static class ClassifysListBean {
            /**
             * channelName : 战争
             * uChannelName : warQ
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
             * The getter capitalizes the first letter of uChannelName, so tools that derive
             * property names from accessor names under the JavaBeans rules see UChannelName, not
             * the field's own name uChannelName.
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
