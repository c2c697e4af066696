/*
 * Shows the signed-in patient's picture, name, phone number and email as returned by
 * GetPatientDetails, with two buttons that open the edit-profile and settings screens. The views
 * are found and styled in onCreateView, but their values are filled in onResume, which runs again
 * whenever the fragment returns to the foreground, such as after EditProfileActivity closes. So
 * whatever GetPatientDetails returns at that moment is shown without recreating the view.
 */
package com.welleno.patient.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.GetPatientDetails;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.activity.EditProfileActivity;
import com.welleno.patient.activity.SettingsActivity;

public class AssistantProfileFragment extends Fragment {

    private ImageButton btnEdit, btnSettings;
    ImageView imgProfile;
    TextView txtName, txtMobileNumber, txtEmail;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_assistant_profile, container, false);

        // initSetup must run before setFont and IBAction, since both dereference the views it
        // looks up.
        initSetup(view);
        setFont();
        IBAction();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // getPatientModel is called once per field, each time through a new GetPatientDetails
        // object, so all four values come from separate reads.
        new Utils().loadImageWitoutRound(getContext() ,new GetPatientDetails().getPatientModel(getContext()).getPatient_profile(), imgProfile);
        txtName.setText(new GetPatientDetails().getPatientModel(getContext()).getPatient_name());
        txtMobileNumber.setText(new GetPatientDetails().getPatientModel(getContext()).getPatient_phone_no());
        txtEmail.setText(new GetPatientDetails().getPatientModel(getContext()).getPatient_email());
    }

    private void initSetup(View view) {
        imgProfile = view.findViewById(R.id.imgProfile);
        txtName = view.findViewById(R.id.txtName);
        txtMobileNumber = view.findViewById(R.id.txtMobileNumber);
        txtEmail = view.findViewById(R.id.txtEmail);
        btnEdit = view.findViewById(R.id.btnEdit);
        btnSettings = view.findViewById(R.id.btnSettings);
    }

    private void setFont() {
        txtName.setTypeface(new Font().getBold(getContext()));
        txtMobileNumber.setTypeface(new Font().getRegular(getContext()));
        txtEmail.setTypeface(new Font().getRegular(getContext()));
    }

    /**
     * Both buttons start their activity with a bare Intent carrying no extras.
     */
    private void IBAction() {
        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), EditProfileActivity.class);
                startActivity(intent);
            }
        });
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                startActivity(intent);
            }
        });
    }
}
