/*
 * Holds a status reply made of three text fields and an optional payload. The payload's only
 * content is a list of application records, each a flat set of nineteen String properties. The
 * outer class, DataInfoBean and AppointmentApplyListBean nest three levels deep, so a caller
 * reaches one record through getData_info().getAppointmentApplyList().get(i). Nothing here
 * validates, copies or defaults a value. Every field starts null and stays null until its setter
 * runs, so each step of that chain can return null. Instances share no state, and the accessors
 * can be called in any order.
 */
package com.ixlefen.ixlefen.bean.bookingmanagement;

import java.util.List;

public class AppointmentApplyBean {

    /**
     * The status fields are plain Strings, and no set of allowed values is checked here. Callers
     * must compare them as text, for example with equals rather than ==, and must handle null when
     * a reply left a field unset.
     */
    private String return_code;
    private String return_msg;
    private String develop_msg;
    /**
     * This stays null until setData_info is called. Callers must check it before asking for the
     * list, or the chained call throws a NullPointerException.
     */
    private DataInfoBean data_info;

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

    public DataInfoBean getData_info() {
        return data_info;
    }

    public void setData_info(DataInfoBean data_info) {
        this.data_info = data_info;
    }

    /**
     * This is a static nested class, so it can be created with new
     * AppointmentApplyBean.DataInfoBean() without an outer instance, then attached with
     * setData_info.
     */
    public static class DataInfoBean {
        /**
         * The getter returns this same list object, so adding or removing through it changes the
         * bean's contents. A null list and an empty list are different states, and the bean does
         * not turn one into the other, so loops must guard against null.
         */
        private List<AppointmentApplyListBean> appointmentApplyList;

        public List<AppointmentApplyListBean> getAppointmentApplyList() {
            return appointmentApplyList;
        }

        public void setAppointmentApplyList(List<AppointmentApplyListBean> appointmentApplyList) {
            this.appointmentApplyList = appointmentApplyList;
        }

        /**
         * Each list element is one record. Duplicates are kept as given, because no equals,
         * hashCode or identity check exists on applicationId or any other field. Two records with
         * the same applicationId are therefore separate objects to any collection.
         */
        public static class AppointmentApplyListBean {
            private String applicationId;
            private String appointmentType;
            private String canAppointmentTime;
            /**
             * Amounts, times and durations are stored as text. A paymentAmount set to "100.00"
             * stays the string "100.00", and sorting or summing it needs a conversion in the
             * caller. new BigDecimal would throw on a null or blank value.
             */
            private String paymentAmount;
            private String canAppointmentCity;
            private String appointmentDuration;
            private String userSuretime;
            private String appointmentUserSuretime;
            private String applicationStatus;
            private String appointmentTime;
            private String appointmentPlace;
            private String contactNumber;
            private String leaveMessage;
            private String memberId;
            private String nickname;
            private String headSculpture;
            private String positionCity;
            private String mobile;
            /**
             * This flag is a String rather than a boolean. A check must compare text, and an unset
             * value reads as null, not false, so Boolean.parseBoolean on it returns false for null
             * and for any text other than "true".
             */
            private String isAllowedPersonalLetter;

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

            public String getUserSuretime() {
                return userSuretime;
            }

            public void setUserSuretime(String userSuretime) {
                this.userSuretime = userSuretime;
            }

            public String getAppointmentUserSuretime() {
                return appointmentUserSuretime;
            }

            public void setAppointmentUserSuretime(String appointmentUserSuretime) {
                this.appointmentUserSuretime = appointmentUserSuretime;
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

            public String getAppointmentPlace() {
                return appointmentPlace;
            }

            public void setAppointmentPlace(String appointmentPlace) {
                this.appointmentPlace = appointmentPlace;
            }

            public String getContactNumber() {
                return contactNumber;
            }

            public void setContactNumber(String contactNumber) {
                this.contactNumber = contactNumber;
            }

            public String getLeaveMessage() {
                return leaveMessage;
            }

            public void setLeaveMessage(String leaveMessage) {
                this.leaveMessage = leaveMessage;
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

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getIsAllowedPersonalLetter() {
                return isAllowedPersonalLetter;
            }

            /**
             * Each property has exactly one getter and one setter. No other member reads the
             * fields, so adding a property only means adding a field and its two accessors in the
             * same form.
             */
            public void setIsAllowedPersonalLetter(String isAllowedPersonalLetter) {
                this.isAllowedPersonalLetter = isAllowedPersonalLetter;
            }
        }
    }
}
