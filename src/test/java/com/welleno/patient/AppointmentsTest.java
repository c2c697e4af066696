/*
 * Tests the patient's appointment tab under Robolectric, where the list fragment, its rows,
 * dialogs, toasts and saved filter preferences are checked against bookings made beforehand with
 * post. Each test books first and only then signs in and opens the tab, since the assertions
 * expect those bookings in the list's first load. The helpers reach the child list fragment inside
 * the tab, its RecyclerView, and the fragment's private "list" field read by reflection to see the
 * parsed AppointmentModel objects.
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.SetSharedPreferences;
import com.welleno.patient.activity.HomeActivity;
import com.welleno.patient.fragment.PastFragment;
import com.welleno.patient.fragment.RecentFragment;
import com.welleno.patient.fragment.ui.appointment.AppointmentFragment;
import com.welleno.patient.model.AppointmentModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

public class AppointmentsTest extends AppTest {

    /** Books clinic 11's first number of a day that has sessions every weekday. */
    private static JSONObject bookDay(int fromToday) throws Exception {
        // The session object is keyed by its time, each key holding an array of the numbers still
        // listed; index 0 is the first of them, so repeated calls for one day take successive
        // numbers.
        JSONObject session = firstSession(day(fromToday));
        String time = session.keys().next();
        // post takes alternating key and value strings; every booking here is for doctor 1 at
        // clinic 11 on behalf of patient 1.
        return post("add_patientBook_appointment", "doctor_id", "1", "clinic_id", "11", "patient_id", "1",
                "appointment_no", session.getJSONArray(time).getString(0), "appointment_date", day(fromToday),
                "appointment_time", time, "diff_patient_name", "Priya");
    }

    /**
     * Signing in must come before HomeActivity starts, because the tab is reached through that
     * activity's bottom navigation.
     */
    private static AppointmentFragment appointmentTab() {
        signIn();
        return (AppointmentFragment) HomeTest.tab(start(HomeActivity.class), R.id.navigation_appointment);
    }

    private static Fragment list(AppointmentFragment tab) {
        // The tab hosts its list as a child fragment whose class changes with the filter
        // (RecentFragment, PastFragment), so callers look it up again each time instead of keeping
        // it.
        return tab.getChildFragmentManager().findFragmentById(R.id.appointment_fragment);
    }

    private static RecyclerView rows(AppointmentFragment tab) {
        return list(tab).getView().findViewById(R.id.recyclerToday);
    }

    /** The clinic address of the first appointment as the shown list read it from the reply. */
    @SuppressWarnings("unchecked")
    private static String clinicAddress(AppointmentFragment tab) throws Exception {
        // getDeclaredField looks only at the runtime class of whichever list fragment is shown, so
        // it throws NoSuchFieldException if that class does not declare "list" itself.
        Field appointments = list(tab).getClass().getDeclaredField("list");
        appointments.setAccessible(true);
        return ((List<AppointmentModel>) appointments.get(list(tab))).get(0).getClinic_address();
    }

    @Test
    public void recentAppointmentIsCancelled() throws Exception {
        // A booking for today should appear in the recent list with its cancel button visible.
        bookDay(0);
        AppointmentFragment tab = appointmentTab();
        assertTrue(list(tab) instanceof RecentFragment);
        assertEquals("14 FC Road, Pune", clinicAddress(tab));
        View row = row(rows(tab), 0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.viewCancel).getVisibility());

        row.findViewById(R.id.viewCancel).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString().contains("Dr.Asha Mehta"));
        dialog.findViewById(R.id.btnCancel).performClick();
        // idle lets the cancel request and its reply run before the row is fetched again, since
        // the adapter may have rebound it.
        idle();
        assertEquals(View.VISIBLE, row(rows(tab), 0).findViewById(R.id.txtCancelled).getVisibility());
        // The server reply to a second cancel of appointment id 1 is expected to carry status 0.
        assertEquals(0, post("cancel_appointment", "appointment_id", "1").getInt("status"));
    }

    @Test
    public void pastListShowsEarlierAppointmentsOnly() throws Exception {
        // One booking a week back and one tomorrow: each of the recent and past lists holds
        // exactly one, and the past one is dated seven days ago in yyyy-MM-dd form.
        bookDay(-7);
        bookDay(1);
        AppointmentFragment tab = appointmentTab();
        assertEquals(1, rows(tab).getAdapter().getItemCount());
        tab.getView().findViewById(R.id.btnPast).performClick();
        idle();
        assertTrue(list(tab) instanceof PastFragment);
        assertEquals(1, rows(tab).getAdapter().getItemCount());
        assertEquals("14 FC Road, Pune", clinicAddress(tab));
        assertEquals(date(-7, "yyyy-MM-dd"), ((TextView) row(rows(tab), 0).findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void filterChoiceIsSavedAndReloadsTheList() throws Exception {
        // Bookings today and 40 days ahead both show under the default filter; Weekly keeps only
        // one, since day 40 falls outside it.
        bookDay(0);
        bookDay(40);
        AppointmentFragment tab = appointmentTab();
        assertEquals(2, rows(tab).getAdapter().getItemCount());
        Fragment before = list(tab);

        tab.getView().findViewById(R.id.viewWeekly).performClick();
        idle();
        assertEquals("Weekly", new SetSharedPreferences().getValue(context(), Constant.DROP_DOWN));
        // Changing the filter replaces the child fragment rather than refreshing it, so the
        // earlier reference is no longer the one shown.
        assertNotSame(before, list(tab));
        assertEquals(1, rows(tab).getAdapter().getItemCount());

        ((EditText) tab.getView().findViewById(R.id.edtStartDate)).setText(date(39, "dd/MM/yyyy"));
        ((EditText) tab.getView().findViewById(R.id.edtEndDate)).setText(date(41, "dd/MM/yyyy"));
        tab.getView().findViewById(R.id.btnApply).performClick();
        idle();
        // Dates are typed and saved as dd/MM/yyyy, while rows show yyyy-MM-dd, so a range of days
        // 39 to 41 keeps only the day-40 booking.
        assertEquals(date(39, "dd/MM/yyyy"), new SetSharedPreferences().getValue(context(), Constant.START_DATE));
        assertEquals(1, rows(tab).getAdapter().getItemCount());
        assertEquals(date(40, "yyyy-MM-dd"), ((TextView) row(rows(tab), 0).findViewById(R.id.txtDate)).getText().toString());

        ((EditText) tab.getView().findViewById(R.id.edtStartDate)).setText("");
        ((EditText) tab.getView().findViewById(R.id.edtEndDate)).setText("");
        tab.getView().findViewById(R.id.btnApply).performClick();
        idle();
        // Applying with both dates blank removes END_DATE, and the list again shows only today's
        // booking.
        assertNull(new SetSharedPreferences().getValue(context(), Constant.END_DATE));
        assertEquals(1, rows(tab).getAdapter().getItemCount());
        assertEquals(date(0, "yyyy-MM-dd"), ((TextView) row(rows(tab), 0).findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void wrongDatesAndEmptyResultsAreReported() throws Exception {
        // With nothing booked, opening the tab already gives the empty-result toast and an empty
        // adapter.
        AppointmentFragment tab = appointmentTab();
        assertEquals("No appointments found", toast());
        assertEquals(0, rows(tab).getAdapter().getItemCount());

        ((EditText) tab.getView().findViewById(R.id.edtStartDate)).setText("31/02/2026");
        // 31/02/2026 names no real day, so Apply gives the wrong-date toast and saves nothing
        // under START_DATE.
        tab.getView().findViewById(R.id.btnApply).performClick();
        idle();
        assertEquals(context().getString(R.string.msg_wrong_date_formate), toast());
        assertNull(new SetSharedPreferences().getValue(context(), Constant.START_DATE));

        ((EditText) tab.getView().findViewById(R.id.edtStartDate)).setText("01/01/2020");
        ((EditText) tab.getView().findViewById(R.id.edtEndDate)).setText("02/01/2020");
        // A valid range in which nothing is booked takes the empty-result path rather than the
        // date-error path.
        tab.getView().findViewById(R.id.btnApply).performClick();
        idle();
        assertEquals("No appointments found", toast());
        assertEquals(0, rows(tab).getAdapter().getItemCount());
    }
}
