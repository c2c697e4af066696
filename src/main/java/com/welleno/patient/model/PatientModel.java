/*
 * Holds one patient's profile as private string fields behind setters and getters, with no
 * validation or conversion. It implements Serializable, and because every instance field is a
 * String the whole object serializes, so it can be passed between components as one value. EXTRA
 * supplies the key for storing and reading such an instance, and getEXTRA returns that same
 * constant. All fields start null until set.
 */
package com.welleno.patient.model;

import java.io.Serializable;

public class PatientModel implements Serializable {

    private String patient_id;
    private String patient_name;
    private String patient_email;
    private String patient_gender;
    private String patient_phone_no;

    private String patient_profile;
    private String blood_group;
    /**
     * Stored as text like every other field; any on or off reading of it is left to the caller.
     */
    private String health_tips_notif;
    private String isactive;

    /**
     * A compile-time constant inlined where referenced; the code that stores an instance and the
     * code that reads it must use this exact key.
     */
    public static final String EXTRA = "com.doctor.model.doctor.PatientModel_EXTRA";

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public void setPatient_email(String patient_email) {
        this.patient_email = patient_email;
    }

    public void setPatient_gender(String patient_gender) {
        this.patient_gender = patient_gender;
    }

    public void setPatient_phone_no(String patient_phone_no) {
        this.patient_phone_no = patient_phone_no;
    }

    public void setPatient_profile(String patient_profile) {
        this.patient_profile = patient_profile;
    }

    public void setBlood_group(String blood_group) {
        this.blood_group = blood_group;
    }

    public void setHealth_tips_notif(String health_tips_notif) {
        this.health_tips_notif = health_tips_notif;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public String getPatient_email() {
        return patient_email;
    }

    public String getPatient_gender() {
        return patient_gender;
    }

    public String getPatient_phone_no() {
        return patient_phone_no;
    }

    public String getPatient_profile() {
        return patient_profile;
    }

    public String getBlood_group() {
        return blood_group;
    }

    public String getHealth_tips_notif() {
        return health_tips_notif;
    }

    public String getIsactive() {
        return isactive;
    }

    /**
     * Static, so the key can be read without an instance; it returns the same constant as EXTRA
     * itself.
     */
    public static String getEXTRA() {
        return EXTRA;
    }
}
