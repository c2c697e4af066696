/*
 * Shows a doctor's profile screen: binds its views, sets bold and regular typefaces on the text
 * fields, then wires the click handlers. Both the main layout and the add-clinic button open the
 * clinic information screen with isEdit set to true. The settings button and the token text open
 * other screens through Utils, and which appointment screen the token opens depends on a flag in
 * the hosting activity's intent.
 */
package com.welleno.patient.fragment.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.activity.doctor.DoctorClinicInfomationActivity;

public class DoctorProfileFragment extends Fragment {

    private ImageButton btnSettings;
    private TextView txtToken;
    ImageView imgProfile;
    TextView txtName, txtCertificate, txtGratuation, txtExperience, txtClinic, txtClinicAddress;
    ImageButton btnEdit;
    Button btnAddClinic;
    RelativeLayout viewMain;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_doctor_profile,container,false);
        // initSetup must run first, since setFont and IBAction use the views it stores and would
        // fail on null fields otherwise.
        initSetup(view);
        setFont();

        IBAction();
        return view;
    }

    private void initSetup(View view){
        btnSettings = view.findViewById(R.id.btnSettings);
        txtToken = view.findViewById(R.id.txtToken);

        imgProfile = view.findViewById(R.id.imgProfile);
        txtName = view.findViewById(R.id.txtName);
        txtCertificate = view.findViewById(R.id.txtCertificate);
        txtGratuation = view.findViewById(R.id.txtGratuation);
        txtExperience = view.findViewById(R.id.txtExperience);
        txtClinic = view.findViewById(R.id.txtClinic);
        txtClinicAddress = view.findViewById(R.id.txtClinicAddress);
        btnEdit = view.findViewById(R.id.btnEdit);
        btnAddClinic = view.findViewById(R.id.btnAddClinic);
        viewMain = view.findViewById(R.id.viewMain);
    }

    /**
     * The name is set in the bold typeface and the five detail fields in the regular one, with a
     * new Font object made for each call.
     */
    private void setFont(){
        txtName.setTypeface(new Font().getBold(getContext()));
        txtCertificate.setTypeface(new Font().getRegular(getContext()));
        txtGratuation.setTypeface(new Font().getRegular(getContext()));
        txtExperience.setTypeface(new Font().getRegular(getContext()));
        txtClinic.setTypeface(new Font().getRegular(getContext()));
        txtClinicAddress.setTypeface(new Font().getRegular(getContext()));
    }


    /**
     * Attaches all click handlers; each one reads the context at click time instead of storing it.
     */
    private void IBAction(){
        viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes isEdit as true, exactly as the add-clinic button does, so both open the
                // clinic screen in the same mode.
                Intent i = new Intent(getContext(), DoctorClinicInfomationActivity.class);
                i.putExtra("isEdit",true);
                startActivity(i);

            }
        });
        btnAddClinic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), DoctorClinicInfomationActivity.class);
                i.putExtra("isEdit",true);
                startActivity(i);

            }
        });



        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the settings screen is left to Utils, given only the current context.
                new Utils().openDoctorSettingsActivity(getContext());
            }
        });

        txtToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Reads IS_ASSISTANT from the intent that started the hosting activity, defaulting
                // to false, and opens the assistant variant of appointment details only when it is
                // true.
                if (getActivity().getIntent().getBooleanExtra(Constant.IS_ASSISTANT,false))
                    new Utils().openAppointmentDetailsActivityFromAssistent(getContext());
                else
                    new Utils().openAppointmentDetailsActivity(getContext());

            }
        });

    }
}
