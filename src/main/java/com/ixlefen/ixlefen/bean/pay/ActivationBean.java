/*
 * Holds the membership-activation response: a status code, two messages and a DataInfoBean with
 * the activated level, its display name and a list of goods. Each GoodsListBean describes one
 * goods item with its id, name, picture, discount, pay type, currency, charge standard, cost
 * model, amount and level. Every value is a String with no parsing or checks, so amounts such as
 * 754.5 and discounts such as 0.00 must be converted by the caller, and any field stays null until
 * set.
 */
package com.ixlefen.ixlefen.bean.pay;

import java.util.List;

/**
 * 会员激活接口返回的数据
 */

public class ActivationBean {

    /**
     * return_code : 000001
     * return_msg : 成功
     * develop_msg :
     */

    private DataInfoBean data_info;
    /**
     * Text so that 000001 keeps its leading zeros; read as an int it would become 1 and no longer
     * equal the string form.
     */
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
         * activateLevel : V1
         * activateLevelName : V1
         */

        private String activateLevel;
        private String activateLevelName;
        private List<GoodsListBean> goodsList;

        public String getActivateLevel() {
            return activateLevel;
        }

        public void setActivateLevel(String activateLevel) {
            this.activateLevel = activateLevel;
        }

        public String getActivateLevelName() {
            return activateLevelName;
        }

        public void setActivateLevelName(String activateLevelName) {
            this.activateLevelName = activateLevelName;
        }

        /**
         * Returns the stored list itself, not a copy; it is null when never set, so an absent list
         * and an empty one need separate handling.
         */
        public List<GoodsListBean> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<GoodsListBean> goodsList) {
            this.goodsList = goodsList;
        }

        /**
         * In the sample, goodsLevel holds the same V1 as activateLevel in the enclosing
         * DataInfoBean, but nothing here links the two; a caller that matches goods to the active
         * level has to compare the Strings itself.
         */
        public static class GoodsListBean {
            /**
             * goodsId : zh1
             * goodsName : 会员等级：V1
             * goodsDiscount : 0.00
             * allowedPaytype : 1
             * commodityvCurrency : 4
             * chargeStandard : 2
             * costModel : 1
             * commodityvAmount : 754.5
             * goodsLevel : V1
             */

            private String goodsId;
            private String goodsName;
            private String goodsDiscount;
            private String allowedPaytype;
            private String commodityvCurrency;
            private String chargeStandard;
            private String costModel;
            /**
             * Absent from the sample above, so it stays null when not set.
             */
            private String goodsPicture;
            /**
             * The sample 754.5 has one decimal place while goodsDiscount has two, so the text has
             * no fixed format; compared as Strings, 1000.0 would sort before 754.5, so numeric
             * comparison needs parsing first.
             */
            private String commodityvAmount;
            private String goodsLevel;

            public String getGoodsId() {
                return goodsId;
            }

            public void setGoodsId(String goodsId) {
                this.goodsId = goodsId;
            }

            public String getGoodsName() {
                return goodsName;
            }

            public void setGoodsName(String goodsName) {
                this.goodsName = goodsName;
            }

            public String getGoodsPicture() {
                return goodsPicture;
            }

            public void setGoodsPicture(String goodsPicture) {
                this.goodsPicture = goodsPicture;
            }

            public String getGoodsDiscount() {
                return goodsDiscount;
            }

            public void setGoodsDiscount(String goodsDiscount) {
                this.goodsDiscount = goodsDiscount;
            }

            public String getAllowedPaytype() {
                return allowedPaytype;
            }

            public void setAllowedPaytype(String allowedPaytype) {
                this.allowedPaytype = allowedPaytype;
            }

            public String getCommodityvCurrency() {
                return commodityvCurrency;
            }

            public void setCommodityvCurrency(String commodityvCurrency) {
                this.commodityvCurrency = commodityvCurrency;
            }

            public String getCommodityvAmount() {
                return commodityvAmount;
            }

            public void setCommodityvAmount(String commodityvAmount) {
                this.commodityvAmount = commodityvAmount;
            }

            public String getGoodsLevel() {
                return goodsLevel;
            }

            public void setGoodsLevel(String goodsLevel) {
                this.goodsLevel = goodsLevel;
            }

            public String getChargeStandard() {
                return chargeStandard;
            }

            public void setChargeStandard(String chargeStandard) {
                this.chargeStandard = chargeStandard;
            }

            public String getCostModel() {
                return costModel;
            }

            public void setCostModel(String costModel) {
                this.costModel = costModel;
            }
        }
    }
}
