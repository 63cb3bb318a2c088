/*
 * Holds the reply for a single consumption record: status strings and a nested entity with
 * commodity title and number, consumption type and amount, currency, time, arrival status, pay
 * type and transaction number. Every value is a String, stored and returned as given. The status
 * fields match IncomeDetail's, but the nested entities differ, so the two replies cannot be
 * handled through one type.
 */
package com.ixlefen.ixlefen.bean.assetmanagement;

/**
 * 消费详情
 */
public class ConsumptionDetail {

    private String return_code;
    private String return_msg;
    private String develop_msg;
    /**
     * Null until set, so check it before reading the record.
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
     * transactionno and commoditynumber are declared after methods that use them. Java resolves
     * instance fields regardless of declaration order, so moving them changes nothing.
     */
    public static class DataInfoEntity {

        private String commoditytitle;
        private String consumptiontype;
        /**
         * A String, so adding two amounts with + concatenates them: "1.50" + "2" gives "1.502".
         * Parse each value first.
         */
        private String consumptionamount;
        private String currency;
        /**
         * Sorting records by this text only gives time order when every value uses the same
         * fixed-width format.
         */
        private String happentime;
        /**
         * A String, so compare it with equals rather than ==, which tests object identity.
         */
        private String arrivalstatus;
        private String paytype;

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getTransactionno() {
            return transactionno;
        }

        public void setTransactionno(String transactionno) {
            this.transactionno = transactionno;
        }

        private String transactionno;//交易流水号



        public String getCommoditynumber() {
            return commoditynumber;
        }

        public void setCommoditynumber(String commoditynumber) {
            this.commoditynumber = commoditynumber;
        }

        /**
         * Kept as a String, so a number such as "007" keeps its leading zeros, which parsing to
         * int would drop.
         */
        private String commoditynumber;

        public String getCommoditytitle() {
            return commoditytitle;
        }

        public void setCommoditytitle(String commoditytitle) {
            this.commoditytitle = commoditytitle;
        }

        public String getConsumptiontype() {
            return consumptiontype;
        }

        public void setConsumptiontype(String consumptiontype) {
            this.consumptiontype = consumptiontype;
        }

        public String getConsumptionamount() {
            return consumptionamount;
        }

        public void setConsumptionamount(String consumptionamount) {
            this.consumptionamount = consumptionamount;
        }

        public String getCurrency() {
            return currency;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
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
    }
}
