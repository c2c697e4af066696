/*
 * Holds one appointment record together with the doctor and clinic details shown beside it, all as
 * plain strings with one setter and one getter per field. Nothing is computed, checked or
 * converted: each setter stores its argument as given, null included, and each getter hands back
 * the stored reference. Dates, times, status, fee and flags therefore keep whatever text format
 * the caller supplied. No constructor is declared, so a new instance starts with every field null
 * and is filled one field at a time.
 */
package com.welleno.patient.model;

/**
 * Unlike DoctorsModel and PatientModel this class does not implement Serializable, so Java
 * serialization of an instance throws NotSerializableException.
 */
public class AppointmentModel {

    /**
     * Appointment identity and scheduling fields. Date and time are separate strings, so sorting
     * or comparing appointments means parsing and combining both first.
     */
    private String appointment_id;
    private String patient_id;
    /**
     * Stored independently of patient_id; nothing here links the two or falls back from one to the
     * other.
     */
    private String diff_patient_name;
    private String clinic_id;
    private String appointment_no;
    private String appointment_date;
    private String appointment_time;
    /**
     * Free text, not an enum, so any status check is a string comparison whose exact spelling must
     * match the source of the data.
     */
    private String appointment_status;

    /**
     * The doctor block uses the same field names as DoctorsModel, but nothing copies values
     * between the two classes; converting one into the other means setting each field by hand.
     */
    private String doctor_id;
    private String doctor_name;
    private String gender;
    private String phone_no;
    private String email;
    private String city;
    private String specialization;
    private String experience;

    private String edu_qualification;
    private String doctor_proof_id;
    private String profile_photo;
    private String prior_schedule;
    private String prior_schedule_notifi;
    /**
     * The active flag is text rather than a boolean, so callers compare it as a string, and a null
     * value is possible until it is set.
     */
    private String isactive;

    /**
     * Kept alongside city and specialization rather than derived from them; both pairs must be
     * filled separately.
     */
    private String city_name;
    private String specialization_name;

    public void setAppointment_id(String appointment_id) {
        this.appointment_id = appointment_id;
    }

    public void setPatient_id(String patient_id) {
        this.patient_id = patient_id;
    }

    public void setDiff_patient_name(String diff_patient_name) {
        this.diff_patient_name = diff_patient_name;
    }

    public void setClinic_id(String clinic_id) {
        this.clinic_id = clinic_id;
    }

    public void setAppointment_no(String appointment_no) {
        this.appointment_no = appointment_no;
    }

    public void setAppointment_date(String appointment_date) {
        this.appointment_date = appointment_date;
    }

    public void setAppointment_time(String appointment_time) {
        this.appointment_time = appointment_time;
    }

    public void setAppointment_status(String appointment_status) {
        this.appointment_status = appointment_status;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setPhone_no(String phone_no) {
        this.phone_no = phone_no;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setSpecialization(String specialization) {
        this.specialization = specialization;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public void setEdu_qualification(String edu_qualification) {
        this.edu_qualification = edu_qualification;
    }

    public void setDoctor_proof_id(String doctor_proof_id) {
        this.doctor_proof_id = doctor_proof_id;
    }

    public void setProfile_photo(String profile_photo) {
        this.profile_photo = profile_photo;
    }

    public void setPrior_schedule(String prior_schedule) {
        this.prior_schedule = prior_schedule;
    }

    public void setPrior_schedule_notifi(String prior_schedule_notifi) {
        this.prior_schedule_notifi = prior_schedule_notifi;
    }

    public void setIsactive(String isactive) {
        this.isactive = isactive;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public void setSpecialization_name(String specialization_name) {
        this.specialization_name = specialization_name;
    }

    /**
     * These clinic setters and getters assign fields declared near the end of the class; Java
     * resolves fields anywhere in the class body, so the late declaration does not matter.
     */
    public void setClinic_name(String clinic_name) {
        this.clinic_name = clinic_name;
    }

    public void setClinic_address(String clinic_address) {
        this.clinic_address = clinic_address;
    }

    public void setClinic_phono_no(String clinic_phono_no) {
        this.clinic_phono_no = clinic_phono_no;
    }

    public void setClinic_email(String clinic_email) {
        this.clinic_email = clinic_email;
    }

    /**
     * The fee is a string, so any arithmetic or currency formatting must parse it first and deal
     * with null or non-numeric text.
     */
    public void setConsultation_fee(String consultation_fee) {
        this.consultation_fee = consultation_fee;
    }

    /**
     * Every getter returns null for any field that was never set, because no field has an
     * initializer.
     */
    public String getAppointment_id() {
        return appointment_id;
    }

    public String getPatient_id() {
        return patient_id;
    }

    public String getDiff_patient_name() {
        return diff_patient_name;
    }

    public String getClinic_id() {
        return clinic_id;
    }

    public String getAppointment_no() {
        return appointment_no;
    }

    public String getAppointment_date() {
        return appointment_date;
    }

    public String getAppointment_time() {
        return appointment_time;
    }

    public String getAppointment_status() {
        return appointment_status;
    }

    public String getDoctor_id() {
        return doctor_id;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public String getGender() {
        return gender;
    }

    public String getPhone_no() {
        return phone_no;
    }

    public String getEmail() {
        return email;
    }

    public String getCity() {
        return city;
    }

    public String getSpecialization() {
        return specialization;
    }

    public String getExperience() {
        return experience;
    }

    public String getEdu_qualification() {
        return edu_qualification;
    }

    public String getDoctor_proof_id() {
        return doctor_proof_id;
    }

    public String getProfile_photo() {
        return profile_photo;
    }

    public String getPrior_schedule() {
        return prior_schedule;
    }

    public String getPrior_schedule_notifi() {
        return prior_schedule_notifi;
    }

    public String getIsactive() {
        return isactive;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getSpecialization_name() {
        return specialization_name;
    }

    public String getClinic_name() {
        return clinic_name;
    }

    public String getClinic_address() {
        return clinic_address;
    }

    public String getClinic_phono_no() {
        return clinic_phono_no;
    }

    public String getClinic_email() {
        return clinic_email;
    }

    public String getConsultation_fee() {
        return consultation_fee;
    }

    /**
     * Declared after the accessors but behaves exactly like the fields above; position in the
     * class body has no effect on access.
     */
    private String clinic_name;
    private String clinic_address;
    private String clinic_phono_no;
    private String clinic_email;
    private String consultation_fee;


}
