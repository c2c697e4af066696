package com.welleno.patient.Utils;

import android.content.Context;

import com.google.gson.Gson;
import com.welleno.patient.model.PatientDetails;

/**
 * Reads the signed-in patient that login, registration, edit profile and settings store as Gson
 * JSON under Constant.PATIENT_DETAILS, in a preferences file of the same name.
 */
public class GetPatientDetails {

    /**
     * Returns null when no patient is stored.
     */
    public PatientDetails getPatientModel(Context context) {
        String json = context.getSharedPreferences(Constant.PATIENT_DETAILS, Context.MODE_PRIVATE)
                .getString(Constant.PATIENT_DETAILS, null);
        return json == null ? null : new Gson().fromJson(json, PatientDetails.class);
    }
}
