/*
 * Keeps a single constant text in LiveData, assigned in the constructor, and returns it from
 * getText typed as LiveData so callers cannot set it.
 */
package com.welleno.patient.fragment.ui.assistant;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class AssistantViewModel extends ViewModel {

    private MutableLiveData<String> mText;

    public AssistantViewModel() {
        mText = new MutableLiveData<>();
        mText.setValue("This is assistant fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
