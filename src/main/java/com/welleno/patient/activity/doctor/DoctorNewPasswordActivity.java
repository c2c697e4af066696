/*
 * Shows the doctor's new-password screen, with a new-password field and a retype field, and an
 * action bar that has a title and an up arrow. onCreate inflates the layout, and then initSetup
 * binds the views, setFont gives them the regular typeface and IBAction attaches the Save
 * listener. setFont and IBAction rely on the fields that initSetup fills, so the three calls must
 * keep that order. Tapping the up arrow finishes the activity and returns to the screen that
 * launched it.
 */
package com.welleno.patient.activity.doctor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;

public class DoctorNewPasswordActivity extends AppCompatActivity {

    EditText edtNewPassword,edtRetypePassword;
    TextView txtNewPassword, txtRetypePassword;
    Button btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_new_password);

        initSetup();
        setFont();
        IBAction();
    }

    /**
     * Sets the back-arrow drawable and the title before binding views. getSupportActionBar assumes
     * the theme provides an action bar.
     */
    private void initSetup() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("New Password");

        txtNewPassword = findViewById(R.id.txtNewPassword);
        txtRetypePassword = findViewById(R.id.txtRetypePassword);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtRetypePassword = findViewById(R.id.edtRetypePassword);
        btnSave = findViewById(R.id.btnSave);
    }

    private void setFont() {
        // Each call builds a new Font helper, and every field used here must already be bound by
        // initSetup.
        txtNewPassword.setTypeface(new Font().getRegular(this));
        txtRetypePassword.setTypeface(new Font().getRegular(this));
        edtNewPassword.setTypeface(new Font().getRegular(this));
        edtRetypePassword.setTypeface(new Font().getRegular(this));
        btnSave.setTypeface(new Font().getRegular(this));
    }

    private void IBAction() {
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
