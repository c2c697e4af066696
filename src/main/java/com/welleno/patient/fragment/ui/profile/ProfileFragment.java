/*
 * Acts as a host screen that inflates a profile layout and places an AssistantProfileFragment into
 * that layout's profile_fragment container. It uses the child fragment manager, so the nested
 * fragment is tied to this fragment's lifecycle.
 */
package com.welleno.patient.fragment.ui.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.welleno.patient.R;
import com.welleno.patient.fragment.AssistantProfileFragment;

public class ProfileFragment extends Fragment {

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
       initSetup();
        return root;
    }

    private void initSetup(){
        Fragment fragm = new AssistantProfileFragment();
        FragmentTransaction transaction =getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.profile_fragment,fragm);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the replace instead of running it at once, so the container inside root
        // exists by the time it executes.
        transaction.commit();
    }
}
