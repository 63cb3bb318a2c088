/*
 * Flat holder for one goods item being exchanged, with the same ten String fields as
 * GoodsIdBean.DataInfoBean but no status fields and no nesting. Values go in through setters and
 * come out through getters unchanged.
 */
package com.ixlefen.ixlefen.bean.activation;

/**
 * 兑换商品参数
 */
public class RechargeSingleGoodsBean {
    //可用的支付渠道
    private String allowedPaytype;
    /**
     * No field is required by this class, so an unset goodsId stays null until a caller sets it.
     */
    private String goodsId;//商品id
    private String goodsName;//商品名称
    private String goodsDiscount;//商品折扣
    private String commodityvCurrency;//货币
    /**
     * Neither this amount nor commodityvCurrency is parsed or checked here, so a value such as
     * "12.50" travels exactly as written, trailing zero included.
     */
    private String commodityvAmount;//货币金额
    private String goodsLevel;
    private String goodsPicture;//商品图片
    private String chargeStandard;//收费标准
    /**
     * Like goodsLevel above, a bare String with no comment or check; it is read and written only
     * through its getter and setter.
     */
    private String costModel;


    public String getAllowedPaytype() {
        return allowedPaytype;
    }

    public void setAllowedPaytype(String allowedPaytype) {
        this.allowedPaytype = allowedPaytype;
    }

    public String getChargeStandard() {
        return chargeStandard;
    }

    public void setChargeStandard(String chargeStandard) {
        this.chargeStandard = chargeStandard;
    }

    public String getCommodityvAmount() {
        return commodityvAmount;
    }

    public void setCommodityvAmount(String commodityvAmount) {
        this.commodityvAmount = commodityvAmount;
    }

    public String getCommodityvCurrency() {
        return commodityvCurrency;
    }

    public void setCommodityvCurrency(String commodityvCurrency) {
        this.commodityvCurrency = commodityvCurrency;
    }

    public String getCostModel() {
        return costModel;
    }

    public void setCostModel(String costModel) {
        this.costModel = costModel;
    }

    public String getGoodsDiscount() {
        return goodsDiscount;
    }

    public void setGoodsDiscount(String goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsLevel() {
        return goodsLevel;
    }

    public void setGoodsLevel(String goodsLevel) {
        this.goodsLevel = goodsLevel;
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
}
