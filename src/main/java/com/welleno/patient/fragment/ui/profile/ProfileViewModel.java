/*
 * Stores a fixed string in MutableLiveData when constructed and hands it out through getText as
 * LiveData, which observers can watch but not modify.
 */
package com.welleno.patient.fragment.ui.profile;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ProfileViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public ProfileViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is assistant fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
