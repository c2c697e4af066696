/*
 * Doctor-side settings screen with a back arrow and a single Logout button. Logout clears the
 * stored patient and the saved filters, closes every activity in the task and starts
 * WelcomeActivity. The welcome screen therefore comes up empty, with nothing behind it.
 */
package com.welleno.patient.activity.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.activity.WelcomeActivity;

/**
 * The doctor's settings, opened from the doctor's tabs, where no patient is stored: logout only.
 */
public class DoctorSettingsActivity extends AppCompatActivity {

    Button btnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_settings);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        btnLogout = findViewById(R.id.btnLogout);
        btnLogout.setTypeface(new Font().getRegular(this));
        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing first means WelcomeActivity finds no stored patient and shows the
                // number entry instead of jumping back to HomeActivity.
                new Utils().logout(DoctorSettingsActivity.this);
                // finishAffinity closes this activity and all those below it in the task, so Back
                // from the welcome screen cannot reach the doctor's tabs. The context can still
                // start an activity because finishing does not destroy it at once.
                finishAffinity();
                startActivity(new Intent(DoctorSettingsActivity.this, WelcomeActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes, returning to the tab that opened settings.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
