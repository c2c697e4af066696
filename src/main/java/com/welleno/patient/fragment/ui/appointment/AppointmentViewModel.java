/*
 * Holds one fixed placeholder string in LiveData, set once in the constructor and exposed through
 * getText as read-only LiveData, so observers can read it but cannot change it.
 */
package com.welleno.patient.fragment.ui.appointment;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AppointmentViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AppointmentViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is appointment fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
