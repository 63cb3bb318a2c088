/*
 * Holds a response listing withdrawals grouped by month, with a return code and two message
 * strings at the top level. DataInfoEntity keeps a list of WithdrawListEntity groups. Each group
 * pairs a HeadEntity holding a yearmonth string with a list of BodyEntity entries. Each entry
 * carries a recordId plus its amount, time, currency and status, all as unparsed strings. The
 * per-entry amount, time and status use the same field names as WithdrawDetail's payload.
 */
package com.ixlefen.ixlefen.bean.assetmanagement;

import java.util.List;

/**
 * Withdrawal records grouped by month: each group has a head (the month) and a body (its records).
 */
public class WithdrawRecord {

    /**
     * Null until set; callers need to check it, and the nested withdrawList, before iterating.
     */
    private DataInfoEntity data_info;
    /**
     * Raw status text, which this class does not interpret.
     */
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
         * Groups stay in the order they were set; nothing prevents two groups for the same month.
         */
        private List<WithdrawListEntity> withdrawList;

        public List<WithdrawListEntity> getWithdrawList() {
            return withdrawList;
        }

        public void setWithdrawList(List<WithdrawListEntity> withdrawList) {
            this.withdrawList = withdrawList;
        }

        /**
         * One month's withdrawals.
         */
        public static class WithdrawListEntity {

            private HeadEntity head;
            /**
             * The reference passed to setBody is stored directly and may be null or empty.
             */
            private List<BodyEntity> body;

            public HeadEntity getHead() {
                return head;
            }

            public void setHead(HeadEntity head) {
                this.head = head;
            }

            public List<BodyEntity> getBody() {
                return body;
            }

            public void setBody(List<BodyEntity> body) {
                this.body = body;
            }

            public static class HeadEntity {

                /**
                 * Month label kept as an unparsed string.
                 */
                private String yearmonth;

                public String getYearmonth() {
                    return yearmonth;
                }

                public void setYearmonth(String yearmonth) {
                    this.yearmonth = yearmonth;
                }
            }

            /**
             * A single withdrawal entry in a month group.
             */
            public static class BodyEntity {

                /**
                 * The identifier is kept as a string, so any format is accepted and nothing checks
                 * it for uniqueness across groups.
                 */
                private String recordId;
                private String currency;
                private String happentime;
                /**
                 * Amount as text; it must be parsed, and its currency checked, before any totals
                 * are computed.
                 */
                private String withdrawamount;
                /**
                 * Per-entry status text, with no allowed values enforced here.
                 */
                private String withdrawstatus;

                public String getRecordId() {
                    return recordId;
                }

                public void setRecordId(String recordId) {
                    this.recordId = recordId;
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

                public String getWithdrawamount() {
                    return withdrawamount;
                }

                public void setWithdrawamount(String withdrawamount) {
                    this.withdrawamount = withdrawamount;
                }

                public String getWithdrawstatus() {
                    return withdrawstatus;
                }

                public void setWithdrawstatus(String withdrawstatus) {
                    this.withdrawstatus = withdrawstatus;
                }
            }
        }
    }
}
