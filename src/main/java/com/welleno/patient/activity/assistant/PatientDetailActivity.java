/*
 * Displays the slot details that arrive as string extras and lets the user pick a new or an
 * existing patient for the booking. Both choices go through openBooking. It forwards every extra
 * of this screen's intent, so the booking screens read the same slot keys without this screen
 * copying them one by one.
 */
package com.welleno.patient.activity.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.activity.AddNewPatientActivity;
import com.welleno.patient.activity.OldPatientActivity;

/**
 * The chosen slot (new_appo_num, new_appo_date, new_appo_time, doctor_consultation_fee) and who
 * it is booked for: New patient or Old patient, each opened with the slot's extras.
 */
public class PatientDetailActivity extends AppCompatActivity {

    TextView txtAppointmentNumber, txtDate, txtTime, txtFees;
    Button btNewPatient, btOldPatient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail);
        initSetup();
        setFont();
        IBAction();
    }

    private void initSetup() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Patient Detail");

        txtAppointmentNumber = findViewById(R.id.txtAppointmentNumber);
        txtDate = findViewById(R.id.txtDate);
        txtTime = findViewById(R.id.txtTime);
        txtFees = findViewById(R.id.txtFees);
        btNewPatient = findViewById(R.id.btNewPatient);
        btOldPatient = findViewById(R.id.btOldPatient);

        // A missing extra prints as "null" after its label, because string concatenation turns a
        // null into that text.
        txtAppointmentNumber.setText("Appointment number: " + getIntent().getStringExtra("new_appo_num"));
        txtDate.setText("Date: " + getIntent().getStringExtra("new_appo_date"));
        txtTime.setText("Time: " + getIntent().getStringExtra("new_appo_time"));
        txtFees.setText("Consultation fees: " + getIntent().getStringExtra("doctor_consultation_fee"));
    }

    private void setFont() {
        // Only the appointment number is bold, to set it apart from the other three lines.
        txtAppointmentNumber.setTypeface(new Font().getBold(this));
        txtDate.setTypeface(new Font().getRegular(this));
        txtTime.setTypeface(new Font().getRegular(this));
        txtFees.setTypeface(new Font().getRegular(this));
        btNewPatient.setTypeface(new Font().getRegular(this));
        btOldPatient.setTypeface(new Font().getRegular(this));
    }

    private void IBAction() {
        btNewPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBooking(AddNewPatientActivity.class);
            }
        });
        btOldPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBooking(OldPatientActivity.class);
            }
        });
    }

    /**
     * putExtras(Intent) copies every extra of the launching intent. The four slot keys, and
     * anything else the opener added, reach the booking screen unchanged.
     */
    private void openBooking(Class<?> bookingActivity) {
        Intent intent = new Intent(this, bookingActivity);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes this screen, returning to the slot list that opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
