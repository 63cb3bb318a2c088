/*
 * Holds a response reporting four balances as strings, alongside a return code and two message
 * strings. The status fields sit on the outer class, while the balances sit on the nested
 * DataInfoEntity reached through getData_info(). No balance is parsed or validated here, so an
 * empty or non-numeric value passes straight through to the caller.
 */
package com.ixlefen.ixlefen.bean.assetmanagement;

public class VierualCurrency {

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
     * Payload with four independent balance strings; any of them may be null if it was never set.
     */
    public static class DataInfoEntity {

        /**
         * Each balance is text, so a value like "0.00" and an unset null are distinct, and callers
         * must handle both before displaying or parsing.
         */
        private String goldBalance;
        private String diamondBalance;
        private String integralBalance;
        private String cashgiftBalance;

        public String getGoldBalance() {
            return goldBalance;
        }

        public void setGoldBalance(String goldBalance) {
            this.goldBalance = goldBalance;
        }

        public String getDiamondBalance() {
            return diamondBalance;
        }

        public void setDiamondBalance(String diamondBalance) {
            this.diamondBalance = diamondBalance;
        }

        public String getIntegralBalance() {
            return integralBalance;
        }

        public void setIntegralBalance(String integralBalance) {
            this.integralBalance = integralBalance;
        }

        public String getCashgiftBalance() {
            return cashgiftBalance;
        }

        public void setCashgiftBalance(String cashgiftBalance) {
            this.cashgiftBalance = cashgiftBalance;
        }
    }
}
