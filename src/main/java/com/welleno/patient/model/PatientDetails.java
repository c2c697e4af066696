/*
 * Holds one patient's profile as strings, with both public fields and setter and getter pairs.
 * Because the fields are public, code can assign them directly and bypass the setters, and the
 * getters return whatever was last written either way. It does not implement Serializable, unlike
 * PatientModel, which stores the same fields privately.
 */
package com.welleno.patient.model;

public class PatientDetails {
    /**
     * Public and mutable, so any holder of the reference can change these values without going
     * through a setter.
     */
    public String patient_id;
    public String patient_name;
    public String patient_email;

    public String patient_gender;
    public String patient_phone_no;

    public String patient_profile;

    public String blood_group;
    public String health_tips_notif;
    /**
     * The active flag is text, so checks on it are string comparisons, and it stays null until
     * assigned.
     */
    public String isactive;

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
}
