/*
 * Holds an answer listing bank cards: an envelope with a return code and messages, a data_info
 * with bankList, and for each card five String fields for id, bank name, card type, card number
 * and icon. The nested types end in Entity where the other answers use Bean, so callers must name
 * them that way.
 */
package com.ixlefen.ixlefen.bean.assetmanagement;

import java.util.List;

public class BankCard {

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
         * Returned as stored, not copied, so changes made through the getter reach this object;
         * null until set.
         */
        private List<BankListEntity> bankList;

        public List<BankListEntity> getBankList() {
            return bankList;
        }

        public void setBankList(List<BankListEntity> bankList) {
            this.bankList = bankList;
        }

        public static class BankListEntity {

            /**
             * Id kept as a String, so it is compared as text.
             */
            private String bankId;
            private String bankname;
            /**
             * Card type kept as text; its values are not checked here.
             */
            private String cardtype;
            /**
             * Held as a String, so leading zeros and any spacing are kept exactly as set.
             */
            private String cardnumber;
            /**
             * Icon kept as a plain String; how it is loaded is up to the caller.
             */
            private String bankIcon;

            public String getBankId() {
                return bankId;
            }

            public void setBankId(String bankId) {
                this.bankId = bankId;
            }

            public String getBankname() {
                return bankname;
            }

            public void setBankname(String bankname) {
                this.bankname = bankname;
            }

            public String getCardtype() {
                return cardtype;
            }

            public void setCardtype(String cardtype) {
                this.cardtype = cardtype;
            }

            public String getCardnumber() {
                return cardnumber;
            }

            public void setCardnumber(String cardnumber) {
                this.cardnumber = cardnumber;
            }

            public String getBankIcon() {
                return bankIcon;
            }

            public void setBankIcon(String bankIcon) {
                this.bankIcon = bankIcon;
            }
        }
    }
}
