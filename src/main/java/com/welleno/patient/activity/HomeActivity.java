/*
 * Hosts the bottom navigation and swaps one fragment into nav_host_fragment for each tab tapped.
 * The menu is chosen once from the launch intent's extras. The first item's tab is shown at once,
 * so a tab is visible before any tap. The range time dialog's result arrives here through
 * ISelectedTime and is forwarded to the FetchTimeValue most recently passed to setListener.
 */
package com.welleno.patient.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mcsoft.timerangepickerdialog.RangeTimePickerDialog;
import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.fragment.assistant.SessionByAssistantFragment;
import com.welleno.patient.fragment.doctor.DayFragment;
import com.welleno.patient.fragment.doctor.DoctorProfileFragment;
import com.welleno.patient.fragment.doctor.TimeSlotFragment;
import com.welleno.patient.fragment.ui.appointment.AppointmentFragment;
import com.welleno.patient.fragment.ui.assistant.AssistantFragment;
import com.welleno.patient.fragment.ui.home.HomeFragment;
import com.welleno.patient.fragment.ui.profile.ProfileFragment;

/**
 * The tabs. A patient gets Home, Appointment and Profile; started with Constant.IS_DOCTOR or
 * Constant.IS_ASSISTANT it shows the doctor's tabs. The range time dialog answers this activity,
 * which hands the times to the FetchTimeValue listener set by the Sessions tab.
 */
public class HomeActivity extends AppCompatActivity implements RangeTimePickerDialog.ISelectedTime {

    /**
     * Implemented by a tab that needs the start and end of the range the user picked.
     */
    public interface FetchTimeValue {
        void onSelectedTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd);
    }

    BottomNavigationView navView;
    /**
     * Holds one listener; a later setListener replaces it, and it stays set after its fragment has
     * been replaced.
     */
    FetchTimeValue fetchTimeValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initSetup();
    }

    private void initSetup() {
        navView = findViewById(R.id.nav_view);
        // Either extra selects the doctor's menu; with both missing or false the patient's menu is
        // used.
        boolean isDoctor = getIntent().getBooleanExtra(Constant.IS_DOCTOR, false)
                || getIntent().getBooleanExtra(Constant.IS_ASSISTANT, false);
        navView.inflateMenu(isDoctor ? R.menu.doctor_navigation : R.menu.patient_navigation);
        navView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });
        // Item 0 of the inflated menu decides the landing tab, so reordering the menu resource
        // changes which tab opens first.
        showTab(navView.getMenu().getItem(0).getItemId());
    }

    /**
     * Each tap builds a new fragment, so a tab's state is lost when the user returns to it. Any id
     * not listed falls through to HomeFragment.
     */
    private void showTab(int itemId) {
        Fragment fragment;
        if (itemId == R.id.navigation_appointment) {
            fragment = new AppointmentFragment();
        } else if (itemId == R.id.navigation_profile) {
            fragment = new ProfileFragment();
        } else if (itemId == R.id.navigation_day) {
            fragment = new DayFragment();
        } else if (itemId == R.id.navigation_time_slot) {
            fragment = new TimeSlotFragment();
        } else if (itemId == R.id.navigation_session) {
            fragment = new SessionByAssistantFragment();
        } else if (itemId == R.id.navigation_assistant) {
            fragment = new AssistantFragment();
        } else if (itemId == R.id.navigation_doctor_profile) {
            fragment = new DoctorProfileFragment();
        } else {
            fragment = new HomeFragment();
        }
        // replace removes the previous tab's fragment; Services then drops any reply still pending
        // for it, because it is no longer added.
        getSupportFragmentManager().beginTransaction().replace(R.id.nav_host_fragment, fragment).commit();
    }

    public void setListener(FetchTimeValue fetchTimeValue) {
        this.fetchTimeValue = fetchTimeValue;
    }

    @Override
    public void onSelectedTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd) {
        // A time picked while no listener is set is dropped.
        if (fetchTimeValue != null) {
            fetchTimeValue.onSelectedTime(hourStart, minuteStart, hourEnd, minuteEnd);
        }
    }
}
