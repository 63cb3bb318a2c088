/*
 * Holds an answer that carries a list of goods: an envelope with a return code and messages, and a
 * data_info with goodsList. Each item is a GoodsListBean, which adds nothing to
 * RechargeSingleGoodsBean, so all of an item's fields come from that class.
 */
package com.ixlefen.ixlefen.bean.activation;

import java.util.List;

public class GoodsIdRechargeBean {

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
         * Returned and stored as is, not copied, and null while unset.
         */
        private List<GoodsListBean> goodsList;

        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * One recharge goods item. RechargeActivity hands it to Pay as JSON, read back as
         * RechargeSingleGoodsBean.
         */
        public static class GoodsListBean extends RechargeSingleGoodsBean {
        }
    }
}
