/*
 * Holds a status reply whose payload pairs three summary values with a list of past application
 * records. Callers go through getData_info() to DataInfoEntity, then read the totals or walk
 * getHistoryList() for HistoryListEntity items of twelve String properties. The totals and the
 * list are set independently. Nothing here keeps appointmentCount equal to the list size, or
 * either amount equal to a sum of paymentAmount values. Every field is null until set.
 */
package com.ixlefen.ixlefen.bean.bookingmanagement;

import java.util.List;

public class HistoryBean {

    /**
     * This is null until setData_info runs, and each of the totals and the list below it can also
     * be null.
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
         * The count is text. A value of "3" must be parsed before arithmetic, and Integer.parseInt
         * would throw NumberFormatException on null or on non-numeric text such as "".
         */
        private String appointmentCount;
        /**
         * payedAmount and receivedAmount are stored separately, with no link between them or to
         * the records. One can be set while the other stays null.
         */
        private String payedAmount;
        private String receivedAmount;
        /**
         * The getter returns this list by reference, so sorting or filtering it in place changes
         * what later readers of the bean see.
         */
        private List<HistoryListEntity> historyList;

        public String getAppointmentCount() {
            return appointmentCount;
        }

        public void setAppointmentCount(String appointmentCount) {
            this.appointmentCount = appointmentCount;
        }

        public String getPayedAmount() {
            return payedAmount;
        }

        public void setPayedAmount(String payedAmount) {
            this.payedAmount = payedAmount;
        }

        public String getReceivedAmount() {
            return receivedAmount;
        }

        public void setReceivedAmount(String receivedAmount) {
            this.receivedAmount = receivedAmount;
        }

        public List<HistoryListEntity> getHistoryList() {
            return historyList;
        }

        public void setHistoryList(List<HistoryListEntity> historyList) {
            this.historyList = historyList;
        }

        /**
         * Most of these properties match AppointmentApplyListBean, but the two types share no
         * supertype. A helper written for one cannot accept the other without copying the fields
         * across.
         */
        public static class HistoryListEntity {
            private String applicationId;
            private String appointmentType;
            private String canAppointmentTime;
            private String paymentAmount;
            private String canAppointmentCity;
            private String appointmentDuration;
            /**
             * applicationStatus is free text with no enum or check here, so branching on it means
             * comparing strings and allowing for null.
             */
            private String applicationStatus;
            private String appointmentTime;
            private String memberId;
            private String nickname;
            private String headSculpture;
            /**
             * positionCity uses a capital C, matching the apply bean but not the lower-case
             * positioncity in CenterBean.
             */
            private String positionCity;

            public String getApplicationId() {
                return applicationId;
            }

            public void setApplicationId(String applicationId) {
                this.applicationId = applicationId;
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

            public String getPaymentAmount() {
                return paymentAmount;
            }

            public void setPaymentAmount(String paymentAmount) {
                this.paymentAmount = paymentAmount;
            }

            public String getCanAppointmentCity() {
                return canAppointmentCity;
            }

            public void setCanAppointmentCity(String canAppointmentCity) {
                this.canAppointmentCity = canAppointmentCity;
            }

            public String getAppointmentDuration() {
                return appointmentDuration;
            }

            public void setAppointmentDuration(String appointmentDuration) {
                this.appointmentDuration = appointmentDuration;
            }

            public String getApplicationStatus() {
                return applicationStatus;
            }

            public void setApplicationStatus(String applicationStatus) {
                this.applicationStatus = applicationStatus;
            }

            public String getAppointmentTime() {
                return appointmentTime;
            }

            public void setAppointmentTime(String appointmentTime) {
                this.appointmentTime = appointmentTime;
            }

            public String getMemberId() {
                return memberId;
            }

            public void setMemberId(String memberId) {
                this.memberId = memberId;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getHeadSculpture() {
                return headSculpture;
            }

            public void setHeadSculpture(String headSculpture) {
                this.headSculpture = headSculpture;
            }

            public String getPositionCity() {
                return positionCity;
            }

            public void setPositionCity(String positionCity) {
                this.positionCity = positionCity;
            }
        }
    }
}
