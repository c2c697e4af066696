/*
 * Robolectric tests of the home screen: switching bottom-navigation tabs for a patient and for a
 * doctor, filtering the doctor list, and the doctor information screen. Every tab switch goes
 * through tab(), which selects the menu item and lets pending main-thread work run before it asks
 * the navigation host which fragment it now shows. The expected names, counts and fees follow the
 * data the backend serves, so they move when that data changes.
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.activity.DoctorInformationActivity;
import com.welleno.patient.activity.HomeActivity;
import com.welleno.patient.fragment.assistant.SessionByAssistantFragment;
import com.welleno.patient.fragment.doctor.DayFragment;
import com.welleno.patient.fragment.doctor.DoctorProfileFragment;
import com.welleno.patient.fragment.doctor.TimeSlotFragment;
import com.welleno.patient.fragment.ui.appointment.AppointmentFragment;
import com.welleno.patient.fragment.ui.assistant.AssistantFragment;
import com.welleno.patient.fragment.ui.home.HomeFragment;
import com.welleno.patient.fragment.ui.profile.ProfileFragment;
import com.welleno.patient.model.DoctorsModel;

import org.junit.Test;

public class HomeTest extends AppTest {

    /**
     * Returns whatever fragment now fills nav_host_fragment. The lookup comes after idle() so that
     * the work the selection queued has run first.
     */
    static Fragment tab(HomeActivity home, int itemId) {
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    /**
     * Sets Constant.IS_DOCTOR to true on the launch intent, which the doctor-tab test relies on to
     * get the doctor's menu. No sign-in is involved.
     */
    static HomeActivity doctorHome() {
        return start(HomeActivity.class, new Intent(context(), HomeActivity.class).putExtra(Constant.IS_DOCTOR, true));
    }

    @Test
    public void eachPatientTabOpensItsScreen() {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        // This is checked before any tab is selected, so it asserts the default destination for a
        // signed-in patient.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
        assertTrue(tab(home, R.id.navigation_appointment) instanceof AppointmentFragment);
        assertTrue(tab(home, R.id.navigation_profile) instanceof ProfileFragment);
        // This is read after the profile tab opens, and the expected name is the patient that
        // signIn stores.
        assertEquals("Priya Sharma", ((TextView) home.findViewById(R.id.txtName)).getText().toString());
        assertTrue(tab(home, R.id.navigation_home) instanceof HomeFragment);
    }

    @Test
    public void eachDoctorTabOpensItsScreen() {
        HomeActivity home = doctorHome();
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof DayFragment);
        assertTrue(tab(home, R.id.navigation_time_slot) instanceof TimeSlotFragment);
        assertTrue(tab(home, R.id.navigation_session) instanceof SessionByAssistantFragment);
        assertTrue(tab(home, R.id.navigation_assistant) instanceof AssistantFragment);
        assertTrue(tab(home, R.id.navigation_doctor_profile) instanceof DoctorProfileFragment);
        // The navigation_day item is looked up inside nav_view, then its small label view. The
        // assertion is that this label is shown, not hidden.
        View offDays = home.findViewById(R.id.nav_view).findViewById(R.id.navigation_day);
        assertEquals(View.VISIBLE, offDays.findViewById(R.id.navigation_bar_item_small_label_view).getVisibility());
    }

    @Test
    public void doctorListSearchAndCardOpenTheDoctor() {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        RecyclerView recycler = home.findViewById(R.id.recycler);
        // With no query the count is four because the backend's doctor search returns one entry
        // per clinic of each active doctor. Four counts doctor-clinic pairs, not doctors.
        assertEquals(4, recycler.getAdapter().getItemCount());

        SearchView search = home.findViewById(R.id.searchView);
        // The second argument submits the query. The backend matches it case-insensitively as a
        // substring of doctor name, specialization, city and clinic name, so "mumbai" leaves one
        // entry.
        search.setQuery("mumbai", true);
        idle();
        assertEquals(1, recycler.getAdapter().getItemCount());
        View card = row(recycler, 0);
        assertEquals("Rahul Verma", ((TextView) card.findViewById(R.id.txtName)).getText().toString());

        // The click goes to viewMain inside the row rather than to the row itself. next(home) then
        // yields the intent that the click started.
        card.findViewById(R.id.viewMain).performClick();
        Intent information = next(home);
        assertEquals(DoctorInformationActivity.class.getName(), information.getComponent().getClassName());
        // A clinic id of "21" shows that the intent carries the clicked entry's own clinic inside
        // the serialized DoctorsModel.
        assertEquals("21", ((DoctorsModel) information.getSerializableExtra(DoctorsModel.EXTRA)).getClinic_id());

        // A keyword matching nothing gets status 0 with "No doctor found" from the backend. The
        // app shows that message as a toast and empties the list.
        search.setQuery("nobody", true);
        idle();
        assertEquals("No doctor found", toast());
        assertEquals(0, recycler.getAdapter().getItemCount());
    }

    @Test
    public void doctorInformationShowsClinicSessionsAndCurrentAppointment() throws Exception {
        // Books number 2 at clinic 11 of doctor 1 for today before the screen opens, so there is a
        // pending appointment to show. The time is today's first slot in the app's 12-hour form,
        // which the backend's parseTime accepts.
        post("add_patientBook_appointment", "doctor_id", "1", "clinic_id", "11", "patient_id", "1", "appointment_no", "2",
                "appointment_date", day(0), "appointment_time", firstSlotToday(), "diff_patient_name", "Tia");
        DoctorsModel doctor = new DoctorsModel();
        doctor.setDoctor_id("1");
        doctor.setClinic_id("11");
        DoctorInformationActivity information = start(DoctorInformationActivity.class,
                new Intent(context(), DoctorInformationActivity.class).putExtra(DoctorsModel.EXTRA, doctor));
        assertEquals("Asha Mehta", ((TextView) information.findViewById(R.id.txtName)).getText().toString());
        assertEquals("600", ((TextView) information.findViewById(R.id.txtConsultationFeesValue)).getText().toString());
        // The backend reports the smallest pending number booked at this clinic for today. With
        // this single booking that number is 2.
        assertEquals("Current Appointment : 2", ((TextView) information.findViewById(R.id.txtCurrentAppointment)).getText().toString());
        // The backend lists session days in Monday-to-Sunday order and leaves out days without
        // sessions. Here the first day shown is Monday.
        assertEquals("Monday", ((TextView) information.findViewById(R.id.txtOneSession)).getText().toString());
        // This is the first day's second session, with both ends formatted as "hh:mm a".
        assertEquals("- 05:00 PM - 08:00 PM", ((TextView) information.findViewById(R.id.txtOneSecondSession)).getText().toString());
        // The first day has only two sessions, so the third session's view is hidden.
        assertEquals(View.GONE, information.findViewById(R.id.txtOneThiredSession).getVisibility());
    }

    /** The first slot time of today's first session at clinic 11, as the app sends it. */
    static String firstSlotToday() throws Exception {
        // The first key of the first session's slot object is an "HH:mm" time. It is converted
        // with the app's own Utils, so the booking uses the same text the app would send.
        return new com.welleno.patient.Utils.Utils().get12HourFormatTime(firstSession(day(0)).keys().next());
    }
}
