/*
 * Holds a status reply with a code and a message, plus a payload listing published offers, each a
 * flat set of eight String properties. Reading goes from the outer bean to DataInfoEntity, then
 * through the list to each AppointmentPublishListEntity. Every level is null until its setter
 * runs. Unlike the apply and history replies in this package, the outer class has no develop_msg
 * field.
 */
package com.ixlefen.ixlefen.bean.bookingmanagement;

import java.util.List;

public class AppointmentPublishBean {

    /**
     * Field order here differs from the sibling beans, but it has no effect, since each accessor
     * touches only its own field.
     */
    private DataInfoEntity data_info;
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
         * The getter returns the stored list itself, not a copy, so changes a caller makes to it
         * show up in this bean. Null means never set, which is separate from an empty list.
         */
        private List<AppointmentPublishListEntity> appointmentPublishList;

        public List<AppointmentPublishListEntity> getAppointmentPublishList() {
            return appointmentPublishList;
        }

        public void setAppointmentPublishList(List<AppointmentPublishListEntity> appointmentPublishList) {
            this.appointmentPublishList = appointmentPublishList;
        }

        public static class AppointmentPublishListEntity {
            private String appointmentId;
            private String memberId;
            private String appointmentType;
            private String canAppointmentTime;
            /**
             * chargeStandard is kept as raw text, and no unit or numeric form is enforced. Any
             * arithmetic on it needs parsing by the caller, which must also handle null.
             */
            private String chargeStandard;
            private String canAppointmentCity;
            private String attention;
            /**
             * publishDate is not parsed. Sorting by it compares strings unless the caller converts
             * them, so "9" sorts after "10" as text.
             */
            private String publishDate;

            public String getAppointmentId() {
                return appointmentId;
            }

            public void setAppointmentId(String appointmentId) {
                this.appointmentId = appointmentId;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getAppointmentType() {
                return appointmentType;
            }

            public void setAppointmentType(String appointmentType) {
                this.appointmentType = appointmentType;
            }

            public String getCanAppointmentTime() {
                return canAppointmentTime;
            }

            public void setCanAppointmentTime(String canAppointmentTime) {
                this.canAppointmentTime = canAppointmentTime;
            }

            public String getChargeStandard() {
                return chargeStandard;
            }

            public void setChargeStandard(String chargeStandard) {
                this.chargeStandard = chargeStandard;
            }

            public String getCanAppointmentCity() {
                return canAppointmentCity;
            }

            public void setCanAppointmentCity(String canAppointmentCity) {
                this.canAppointmentCity = canAppointmentCity;
            }

            public String getAttention() {
                return attention;
            }

            public void setAttention(String attention) {
                this.attention = attention;
            }

            public String getPublishDate() {
                return publishDate;
            }

            /**
             * This is the last accessor. No member builds, validates or compares entities, so
             * equality between two entities falls back to object identity.
             */
            public void setPublishDate(String publishDate) {
                this.publishDate = publishDate;
            }
        }
    }
}
