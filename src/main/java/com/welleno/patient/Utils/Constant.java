package com.welleno.patient.Utils;

/**
 * Intent extras, preference keys and request fields shared by the screens. START_DATE, END_DATE
 * and DROP_DOWN are also sent as the backend's field names by the appointment lists.
 */
public class Constant {
    public static final String MOBILE_NUMBER = "mobile_number";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String PATIENT_DETAILS = "patient_details";
    public static final String IS_ASSISTANT = "is_assistant";
    public static final String IS_DOCTOR = "is_doctor";
    public static final String START_DATE = "start_date";
    public static final String END_DATE = "end_date";
    public static final String DROP_DOWN = "drop_down";
}
