/*
 * Holds a response describing one withdrawal, rather than a list, alongside a return code and two
 * message strings. The nested DataInfoEntity carries the amount, the time, a transaction number,
 * bank details and a status, all as strings. The amount, time and status fields match those of one
 * WithdrawRecord body entry, so a list entry and its detail view can be filled with the same
 * values.
 */
package com.ixlefen.ixlefen.bean.assetmanagement;

public class WithdrawDetail {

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
     * Payload for a single withdrawal. Every field is a nullable String with no validation.
     */
    public static class DataInfoEntity {

        /**
         * Text amount, kept unparsed.
         */
        private String withdrawamount;
        private String happentime;
        /**
         * Kept as a string, so an identifier longer than a numeric type could hold, or one with
         * letters, passes through unchanged.
         */
        private String transactionno;
        private String bankname;
        /**
         * A string keeps leading zeros and any masking characters exactly as supplied, which a
         * numeric type would lose.
         */
        private String cardnumber;
        /**
         * Status as raw text; the set of valid statuses is not defined in this class.
         */
        private String withdrawstatus;

        public String getWithdrawamount() {
            return withdrawamount;
        }

        public void setWithdrawamount(String withdrawamount) {
            this.withdrawamount = withdrawamount;
        }

        public String getHappentime() {
            return happentime;
        }

        public void setHappentime(String happentime) {
            this.happentime = happentime;
        }

        public String getTransactionno() {
            return transactionno;
        }

        public void setTransactionno(String transactionno) {
            this.transactionno = transactionno;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getCardnumber() {
            return cardnumber;
        }

        public void setCardnumber(String cardnumber) {
            this.cardnumber = cardnumber;
        }

        public String getWithdrawstatus() {
            return withdrawstatus;
        }

        public void setWithdrawstatus(String withdrawstatus) {
            this.withdrawstatus = withdrawstatus;
        }
    }
}
