/*
 * Presents a clinic details form (name, address, contact numbers, email, consultation fees) that
 * either continues registration or returns from an add flow. onCreate binds views, applies fonts,
 * wires the buttons, and finally lets updateUI relabel the screen when the "isEdit" extra is true.
 * The session button opens DoctorClinicSessionActivity on top of this screen. The register button
 * reads the same extra to decide between closing and opening HomeActivity as a doctor.
 */
package com.welleno.patient.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.activity.HomeActivity;

public class DoctorClinicInfomationActivity extends AppCompatActivity {

    Button btnRegister;
    Button btnCountryCode;
    Button btnAddClinicSession;
    ImageView imgProfile;
    TextView txtClinicName;
    TextView txtClinicAddress;
    TextView txtClinicAddressValue;
    TextView txtContactNumber;
    TextView txtMobileNumber;
    TextView txtEmail;
    TextView txtConsultationfees;
    TextView txtAddClinicSession;
    RelativeLayout viewAddClinicSession;
    EditText edtClinicName;
    EditText edtEmail;
    EditText edtConsultationfees;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_clinic_infomation);

        // updateUI runs last so its "Add Clinic" title replaces the "Clinic Information" title set
        // in initSetup.
        initSetup();
        setFont();
        IBAction();
        updateUI();
    }


    /**
     * "isEdit" defaults to false, so only an intent that sets it to true changes the button label
     * and title; without it the registration wording from the layout stays.
     */
    private void updateUI(){

        if(getIntent().getBooleanExtra("isEdit", false)){
            btnRegister.setText("Add Clinic");
            getSupportActionBar().setTitle("Add Clinic");

        }


    }

    private void initSetup(){

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Clinic Information");

        imgProfile = findViewById(R.id.imgProfile);
        txtClinicName = findViewById(R.id.txtClinicName);
        txtClinicAddress = findViewById(R.id.txtClinicAddress);
        txtClinicAddressValue = findViewById(R.id.txtClinicAddressValue);
        txtContactNumber = findViewById(R.id.txtContactNumber);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtEmail = findViewById(R.id.txtEmail);
        txtConsultationfees = findViewById(R.id.txtConsultationfees);
        txtAddClinicSession = findViewById(R.id.txtAddClinicSession);

        edtClinicName = findViewById(R.id.edtClinicName);
        edtEmail = findViewById(R.id.edtEmail);
        edtConsultationfees = findViewById(R.id.edtConsultationfees);

        btnCountryCode = findViewById(R.id.btnCountryCode);
        btnAddClinicSession = findViewById(R.id.btnAddClinicSession);
        btnRegister = findViewById(R.id.btnRegister);


    }

    /**
     * Every bound text view and edit text gets the regular font, plus the country code and
     * register buttons. btnAddClinicSession and imgProfile keep their layout styling.
     */
    private void setFont(){


        txtClinicName.setTypeface(new Font().getRegular(this));
        txtClinicAddress.setTypeface(new Font().getRegular(this));
        txtClinicAddressValue.setTypeface(new Font().getRegular(this));
        txtContactNumber.setTypeface(new Font().getRegular(this));
        txtMobileNumber.setTypeface(new Font().getRegular(this));
        txtEmail.setTypeface(new Font().getRegular(this));
        txtConsultationfees.setTypeface(new Font().getRegular(this));
        txtAddClinicSession.setTypeface(new Font().getRegular(this));

        edtClinicName.setTypeface(new Font().getRegular(this));
        edtEmail.setTypeface(new Font().getRegular(this));
        edtConsultationfees.setTypeface(new Font().getRegular(this));

        btnCountryCode.setTypeface(new Font().getRegular(this));
        btnRegister.setTypeface(new Font().getRegular(this));


    }

    private void IBAction(){

        btnCountryCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // This activity is not finished here, so backing out of the session screen returns to this
        // form with its fields intact.
        btnAddClinicSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(DoctorClinicInfomationActivity.this, DoctorClinicSessionActivity.class);
                startActivity(intent);

            }
        });


        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This reads the same extra as updateUI, so the label and the action always agree.
                // With isEdit true, finish() returns to whoever started this screen. Otherwise
                // HomeActivity opens with IS_DOCTOR set to true, and because no intent flags or
                // finish() are used, this form stays on the back stack beneath it.
                if(getIntent().getBooleanExtra("isEdit", false)){
                    finish();
                }else{
                    Intent intent = new Intent(DoctorClinicInfomationActivity.this, HomeActivity.class);
                    intent.putExtra(Constant.IS_DOCTOR, true);
                    startActivity(intent);
                }

            }
        });



    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; other items go to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

}
