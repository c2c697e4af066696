/*
 * Launcher screen that routes a returning patient straight to HomeActivity. Otherwise it collects
 * a mobile number and passes it on. The stored patient check runs before any layout is inflated.
 * The Continue button only checks that the field is not blank; LoginMobileNumberActivity receives
 * the trimmed number under Constant.MOBILE_NUMBER.
 */
package com.welleno.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.GetPatientDetails;

/**
 * The launcher. A patient already stored goes straight to HomeActivity; anyone else enters a
 * mobile number, which LoginMobileNumberActivity checks at once.
 */
public class WelcomeActivity extends AppCompatActivity {

    TextView txtHintMessage;
    EditText edtMobileNumber;
    Button btnContinue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check runs before setContentView, so no layout is inflated for a returning patient.
        // finish takes this screen off the back stack, so Back from home leaves the app. The
        // return keeps the rest of onCreate from touching views that were never found.
        if (new GetPatientDetails().getPatientModel(this) != null) {
            startActivity(new Intent(this, HomeActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_welcome);
        initSetup();
        setFont();
        IBAction();
    }

    private void initSetup() {
        txtHintMessage = findViewById(R.id.txtHintMessage);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        btnContinue = findViewById(R.id.btnContinue);
    }

    private void setFont() {
        txtHintMessage.setTypeface(new Font().getRegular(this));
        edtMobileNumber.setTypeface(new Font().getRegular(this));
        btnContinue.setTypeface(new Font().getRegular(this));
    }

    private void IBAction() {
        btnContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace-only input counts as empty. Otherwise the trimmed text is sent, so "
                // 123 " goes as "123".
                if (edtMobileNumber.getText().toString().trim().isEmpty()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_phone_number), Toast.LENGTH_SHORT).show();
                } else {
                    // This screen is not finished here, so Back from the next screen returns to
                    // the number entry.
                    Intent intent = new Intent(WelcomeActivity.this, LoginMobileNumberActivity.class);
                    intent.putExtra(Constant.MOBILE_NUMBER, edtMobileNumber.getText().toString().trim());
                    startActivity(intent);
                }
            }
        });
    }
}
