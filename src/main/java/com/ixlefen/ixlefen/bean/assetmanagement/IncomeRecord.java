/*
 * Holds an income-record response grouped by month, with the same head-and-body layout as the
 * other record beans in this package. It differs in having only return_code and return_msg at the
 * top level, with no develop_msg field. DataInfoEntity holds a list of IncomeListEntity groups.
 * Each group has a HeadEntity with a yearmonth string and a list of BodyEntity entries whose
 * fields are all strings.
 */
package com.ixlefen.ixlefen.bean.assetmanagement;

import java.util.List;

/**
 * 收入记录 (mm_income_record_list.do), grouped by month like ConsumptionRecord: each group has a head
 * (the month) and a body (its records).
 */
public class IncomeRecord {

    /**
     * Null until set; the getter returns it unchanged, so both it and the nested incomeList need
     * null checks before use.
     */
    private DataInfoEntity data_info;
    /**
     * Raw status text; this class attaches no meaning to particular values.
     */
    private String return_code;
    private String return_msg;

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

    public static class DataInfoEntity {

        /**
         * Groups keep the order they were set in; no sorting or deduplication by month happens
         * here.
         */
        private List<IncomeListEntity> incomeList;

        public List<IncomeListEntity> getIncomeList() {
            return incomeList;
        }

        public void setIncomeList(List<IncomeListEntity> incomeList) {
            this.incomeList = incomeList;
        }

        /**
         * One month's group of income entries.
         */
        public static class IncomeListEntity {

            private HeadEntity head;
            /**
             * The caller's list reference is kept as is, and it can be null or empty.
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
                 * Month label stored as an unparsed string.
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
             * A single income entry.
             */
            public static class BodyEntity {

                private String recordId;
                private String currency;
                private String happentime;
                /**
                 * The amount is text, for example "100.00"; it must be parsed before any sum, and
                 * the sibling currency field decides whether two amounts can be added.
                 */
                private String incomeamount;
                /**
                 * Free text; this class defines no set of allowed income types.
                 */
                private String incometype;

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

                public String getIncomeamount() {
                    return incomeamount;
                }

                public void setIncomeamount(String incomeamount) {
                    this.incomeamount = incomeamount;
                }

                public String getIncometype() {
                    return incometype;
                }

                public void setIncometype(String incometype) {
                    this.incometype = incometype;
                }
            }
        }
    }
}
