/*
 * Holds one doctor's profile, clinic and fee details as plain strings, with one setter and one
 * getter per field and no validation or conversion. It implements Serializable, and since every
 * instance field is a String the whole object serializes, which lets it be passed between
 * components as one value. The public EXTRA constant gives the key under which such an instance is
 * stored and looked up. Fields start null because no constructor or initializer is present.
 */
package com.welleno.patient.model;

import java.io.Serializable;

/**
 * All state is String fields, so default Java serialization needs no custom writeObject or
 * readObject.
 */
public class DoctorsModel implements Serializable {

    private String doctor_id;
    private String doctor_name;
    private String gender;
    private String phone_no;
    private String email;
    private String city;
    private String specialization;
    private String edu_qualification;
    /**
     * Stored as given; nothing here checks or formats the proof identifier.
     */
    private String doctor_proof_id;

    private String profile_photo;
    private String prior_schedule;
    private String prior_schedule_notifi;
    private String isactive;

    private String city_name;
    private String specialization_name;
    /**
     * Separate from doctor_proof_id; the two are set and read independently.
     */
    private String registration_proof;

    /**
     * A compile-time constant that is inlined wherever it is referenced, so the code that stores
     * an instance and the code that reads it back must both use this same key.
     */
    public static final String EXTRA = "com.your.package.DoctorsModel_EXTRA";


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

    public void setRegistration_proof(String registration_proof) {
        this.registration_proof = registration_proof;
    }

    /**
     * Kept next to edu_qualification rather than derived from it, so the two can disagree if only
     * one is set.
     */
    public void setEdu_qualification_degree_name(String edu_qualification_degree_name) {
        this.edu_qualification_degree_name = edu_qualification_degree_name;
    }

    public void setClinic_id(String clinic_id) {
        this.clinic_id = clinic_id;
    }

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

    public void setConsultation_fee(String consultation_fee) {
        this.consultation_fee = consultation_fee;
    }

    /**
     * Returns null until setDoctor_id has been called; no default id is supplied.
     */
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

    public String getRegistration_proof() {
        return registration_proof;
    }

    public String getEdu_qualification_degree_name() {
        return edu_qualification_degree_name;
    }

    public String getClinic_id() {
        return clinic_id;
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
     * Declared after the accessors that use them; Java allows this, and they act like the fields
     * at the top.
     */
    private String edu_qualification_degree_name;

    private String clinic_id;
    private String clinic_name;
    private String clinic_address;
    private String clinic_phono_no;
    private String clinic_email;
    private String consultation_fee;

    /**
     * The experience accessors and field sit at the very end, but behave like the rest; the value
     * is text, so numeric comparison means parsing it.
     */
    public String getExperience() {
        return experience;
    }
    public void setExperience(String experience) {
        this.experience = experience;
    }
    private String experience;


}
