/*
 * Holds the reply for a single income record: status strings and a nested entity with income type
 * and amount, paid amount and pay type, time, arrival status, transaction number and currency.
 * Every value is a String, stored by its setter and returned unchanged by its getter.
 */
package com.ixlefen.ixlefen.bean.assetmanagement;

/**
 * 收益详情
 */
public class IncomeDetail {

    private String return_code;
    private String return_msg;
    private String develop_msg;
    /**
     * Null until set, so check getData_info() before reading any income field.
     */
    private DataInfoEntity data_info;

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

    public DataInfoEntity getData_info() {
        return data_info;
    }

    public void setData_info(DataInfoEntity data_info) {
        this.data_info = data_info;
    }

    /**
     * Shares the name DataInfoEntity with ConsumptionDetail's nested class but has a different
     * field set. Refer to it as IncomeDetail.DataInfoEntity when both are in scope.
     */
    public static class DataInfoEntity {

        private String incometype;   //收益类型
        private String incomeamount;   //收益金额
        /**
         * Sits next to incomeamount, but both are Strings and nothing here relates them. Any
         * comparison or difference must be computed by the caller after parsing both.
         */
        private String payamount;
        private String paytype;
        private String happentime;
        private String arrivalstatus;
        /**
         * A String, so an identifier longer than a long can hold stays intact.
         */
        private String transactionno;
        /**
         * Not checked against paytype or any other field; it is stored exactly as received.
         */
        private String currency;

        public String getIncometype() {
            return incometype;
        }

        public void setIncometype(String incometype) {
            this.incometype = incometype;
        }

        public String getIncomeamount() {
            return incomeamount;
        }

        public void setIncomeamount(String incomeamount) {
            this.incomeamount = incomeamount;
        }

        public String getPayamount() {
            return payamount;
        }

        public void setPayamount(String payamount) {
            this.payamount = payamount;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getHappentime() {
            return happentime;
        }

        public void setHappentime(String happentime) {
            this.happentime = happentime;
        }

        public String getArrivalstatus() {
            return arrivalstatus;
        }

        public void setArrivalstatus(String arrivalstatus) {
            this.arrivalstatus = arrivalstatus;
        }

        public String getTransactionno() {
            return transactionno;
        }

        public void setTransactionno(String transactionno) {
            this.transactionno = transactionno;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }
    }
}
