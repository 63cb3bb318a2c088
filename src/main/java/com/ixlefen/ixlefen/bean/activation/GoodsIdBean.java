/*
 * Holds the reply for one goods item: status strings plus a nested record with id, name, picture,
 * discount, allowed pay type, amount and currency, level, charge standard and cost model. Every
 * nested value is a String with no checks, so prices and discounts must be parsed by whoever uses
 * them. The nested record has the same ten fields as RechargeSingleGoodsBean but shares no type
 * with it, so moving data across means copying each field through the setters.
 */
package com.ixlefen.ixlefen.bean.activation;

public class GoodsIdBean {

    /**
     * Null until set, so check it before reading any goods field.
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
    
    /**
     * Static nested class, so it can be created on its own as new GoodsIdBean.DataInfoBean()
     * without an outer instance.
     */
    public static class DataInfoBean {

        /**
         * Held as one String rather than a list, so any splitting of its content is left to the
         * caller.
         */
        private String allowedPaytype;
        private String goodsId;
        private String goodsName;
        /**
         * goodsDiscount and commodityvAmount are both Strings, so applying a discount needs
         * parsing both. new BigDecimal("0.1") keeps the exact decimal, whereas double arithmetic
         * turns 0.1 + 0.2 into 0.30000000000000004.
         */
        private String goodsDiscount;
        private String commodityvAmount;
        private String commodityvCurrency;
        private String goodsLevel;
        private String goodsPicture;
        private String chargeStandard;
        private String costModel;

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
