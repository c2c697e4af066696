/*
 * Shows the doctor's forgot-password screen, with mobile number, country code and OTP fields, and
 * moves on to the new-password screen when Continue is tapped. onCreate inflates the layout, and
 * then three steps run in order. initSetup looks up every view, setFont gives those views the
 * regular typeface, and IBAction wires Continue. The order matters because setFont and IBAction
 * use fields that stay null until initSetup has run. The action bar's up arrow closes the screen
 * through onOptionsItemSelected.
 */
package com.welleno.patient.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;

public class DoctorForgotPasswordActivity extends AppCompatActivity {

    EditText edtMobileNumber,edtOTP;
    TextView txtHintMessage, txtEnterOTP;
    Button btnContinue,btnCountryCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_forgot_password);

        initSetup();
        setFont();
        IBAction();
    }

    private void initSetup() {
        // getSupportActionBar relies on the activity theme to supply an action bar. These calls
        // show the custom back arrow, which onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Forgot Password");

        txtHintMessage = findViewById(R.id.txtHintMessage);
        txtEnterOTP = findViewById(R.id.txtEnterOTP);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        edtOTP = findViewById(R.id.edtOTP);
        btnCountryCode = findViewById(R.id.btnCountryCode);
        btnContinue = findViewById(R.id.btnContinue);
    }

    private void setFont() {
        txtHintMessage.setTypeface(new Font().getRegular(this));
        txtEnterOTP.setTypeface(new Font().getRegular(this));
        edtMobileNumber.setTypeface(new Font().getRegular(this));
        edtOTP.setTypeface(new Font().getRegular(this));
        btnCountryCode.setTypeface(new Font().getRegular(this));
        btnContinue.setTypeface(new Font().getRegular(this));
    }

    private void IBAction() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens DoctorNewPasswordActivity on top of this activity, which is not finished
                // and stays on the back stack.
                Intent intent = new Intent(DoctorForgotPasswordActivity.this,DoctorNewPasswordActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
