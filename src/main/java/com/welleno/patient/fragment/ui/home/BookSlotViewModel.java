/*
 * Wraps one preset string in MutableLiveData during construction and exposes it only as read-only
 * LiveData via getText for observing screens.
 */
package com.welleno.patient.fragment.ui.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BookSlotViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public BookSlotViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is home fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
