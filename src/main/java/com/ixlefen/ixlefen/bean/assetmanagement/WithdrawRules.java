/*
 * Holds the reply listing the currency exchange rules used when withdrawing: status strings, then
 * a data entity wrapping a list of rule entries. Each rule pairs a source and a target currency
 * with the source balance, an operate type, two ratios and a fee. Reaching a rule takes three
 * steps: getData_info(), then getVirtualCurrencyRulesGet(), then a list element. Either of the
 * first two can return null when the reply left that part out.
 */
package com.ixlefen.ixlefen.bean.assetmanagement;

import java.util.List;

/**
 * 提现需要的兑换规则
 */
public class WithdrawRules {

    /**
     * Null until set; this is the first of the two null checks needed before reaching any rule.
     */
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
         * May be null or empty. The getter returns this same list, so sorting it in place reorders
         * the bean's own rules.
         */
        private List<VirtualCurrencyRulesGetEntity> virtualCurrencyRulesGet;

        public List<VirtualCurrencyRulesGetEntity> getVirtualCurrencyRulesGet() {
            return virtualCurrencyRulesGet;
        }

        public void setVirtualCurrencyRulesGet(List<VirtualCurrencyRulesGetEntity> virtualCurrencyRulesGet) {
            this.virtualCurrencyRulesGet = virtualCurrencyRulesGet;
        }

        /**
         * Nested two levels deep; refer to it as
         * WithdrawRules.DataInfoEntity.VirtualCurrencyRulesGetEntity.
         */
        public static class VirtualCurrencyRulesGetEntity {

            /**
             * An int that defaults to 0 when never set, so 0 cannot be told apart from a rule
             * whose id really is 0.
             */
            private int ruleId;
            private String sourceCurrency;
            /**
             * A String, so checking a requested amount against this balance means parsing both
             * values.
             */
            private String sourceCurrencyBalance;
            private String targetCurrency;
            private String operateType;
            /**
             * sourceRatio and targetRatio are separate Strings, so parse both before dividing. A
             * ratio of "0" makes BigDecimal division throw ArithmeticException, while double
             * division yields Infinity.
             */
            private String sourceRatio;
            private String targetRatio;
            /**
             * A String like the other amounts, so it must be parsed before it can be added to or
             * taken from a value.
             */
            private String fee;

            public int getRuleId() {
                return ruleId;
            }

            public void setRuleId(int ruleId) {
                this.ruleId = ruleId;
            }

            public String getSourceCurrency() {
                return sourceCurrency;
            }

            public void setSourceCurrency(String sourceCurrency) {
                this.sourceCurrency = sourceCurrency;
            }

            public String getSourceCurrencyBalance() {
                return sourceCurrencyBalance;
            }

            public void setSourceCurrencyBalance(String sourceCurrencyBalance) {
                this.sourceCurrencyBalance = sourceCurrencyBalance;
            }

            public String getTargetCurrency() {
                return targetCurrency;
            }

            public void setTargetCurrency(String targetCurrency) {
                this.targetCurrency = targetCurrency;
            }

            public String getOperateType() {
                return operateType;
            }

            public void setOperateType(String operateType) {
                this.operateType = operateType;
            }

            public String getSourceRatio() {
                return sourceRatio;
            }

            public void setSourceRatio(String sourceRatio) {
                this.sourceRatio = sourceRatio;
            }

            public String getTargetRatio() {
                return targetRatio;
            }

            public void setTargetRatio(String targetRatio) {
                this.targetRatio = targetRatio;
            }

            public String getFee() {
                return fee;
            }

            public void setFee(String fee) {
                this.fee = fee;
            }
        }
    }
}
