/*
 * Walks the patient booking flow across its screens: BookAppointmentActivity reads a DoctorsModel
 * extra and lists slots per session; a slot tap starts PatientDetailActivity with the slot as
 * string extras; choosing new or old patient passes those extras on to AddNewPatientActivity or
 * OldPatientActivity, where booking ends in a confirmation dialog. The helpers return the Intent
 * each screen starts, and tests start the next screen from it themselves, so each activity is
 * driven on its own. Bookings made directly with post are used to fill slots or to check what a
 * screen booked.
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.activity.AddNewPatientActivity;
import com.welleno.patient.activity.BookAppointmentActivity;
import com.welleno.patient.activity.OldPatientActivity;
import com.welleno.patient.activity.assistant.PatientDetailActivity;
import com.welleno.patient.model.DoctorsModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

public class BookingTest extends AppTest {

    /**
     * Any id other than "1" gets the second doctor's name, and every model has the fee 600; the
     * screen reads it back from the DoctorsModel.EXTRA extra.
     */
    static DoctorsModel doctor(String doctorId, String clinicId) {
        DoctorsModel doctor = new DoctorsModel();
        doctor.setDoctor_id(doctorId);
        doctor.setClinic_id(clinicId);
        doctor.setDoctor_name(doctorId.equals("1") ? "Asha Mehta" : "Rahul Verma");
        doctor.setConsultation_fee("600");
        return doctor;
    }

    static BookAppointmentActivity book(DoctorsModel doctor) {
        return start(BookAppointmentActivity.class, new Intent(context(), BookAppointmentActivity.class).putExtra(DoctorsModel.EXTRA, doctor));
    }

    /** Taps the first slot of the first session; the PatientDetailActivity intent it opens. */
    static Intent tapFirstSlot(BookAppointmentActivity book) {
        // next is read straight after the click, so it yields the intent this tap started; it is
        // null when nothing was started.
        row(book.findViewById(R.id.recyclerFirstSession), 0).performClick();
        Intent detail = next(book);
        assertEquals(PatientDetailActivity.class.getName(), detail.getComponent().getClassName());
        return detail;
    }

    /** Opens the slot's PatientDetailActivity and chooses New patient or Old patient. */
    static Intent choose(Intent slot, int button) {
        // button is a view id, R.id.btNewPatient or R.id.btOldPatient; the detail screen is
        // started with the slot intent so it sees the same extras.
        PatientDetailActivity detail = start(PatientDetailActivity.class, slot);
        click(detail, button);
        return next(detail);
    }

    @Test
    public void todaysSlotBooksTodayForTheDoctorShown() {
        // With nothing booked, today's first slot carries number "1" and the doctor and clinic ids
        // as strings, exactly as set in the model.
        BookAppointmentActivity book = book(doctor("1", "11"));
        assertEquals("Asha Mehta", ((TextView) book.findViewById(R.id.txtName)).getText().toString());
        assertEquals(View.VISIBLE, book.findViewById(R.id.lblFirstSession).getVisibility());

        Intent slot = tapFirstSlot(book);
        assertEquals(day(0), slot.getStringExtra("new_appo_date"));
        assertEquals("1", slot.getStringExtra("new_appo_num"));
        assertEquals("1", slot.getStringExtra("doctor_id"));
        assertEquals("11", slot.getStringExtra("clinic_id"));
    }

    @Test
    public void fullSlotIsRefusedAndARecycledRowLosesItsColours() throws Exception {
        String time = firstSession(day(0)).keys().next();
        // Numbers 1 and 2 of today's first session are booked under patient 1 before the screen
        // opens, so the first row's slot is taken.
        for (String number : new String[]{"1", "2"}) {
            post("add_patientBook_appointment", "doctor_id", "1", "clinic_id", "11", "patient_id", "1",
                    "appointment_no", number, "appointment_date", day(0), "appointment_time", time);
        }
        BookAppointmentActivity book = book(doctor("1", "11"));
        RecyclerView slots = book.findViewById(R.id.recyclerFirstSession);
        // Tapping a taken slot only toasts; next returning null shows no detail screen was
        // started.
        row(slots, 0).performClick();
        assertEquals("This slot is booked. Please select other", toast());
        assertNull(next(book));

        // A row that showed the full slot, recycled for a free one.
        RecyclerView.Adapter adapter = slots.getAdapter();
        // One holder is bound at position 0 and then at position 1; the colorFont check proves
        // binding sets the text colour each time instead of leaving the colour from position 0 on
        // the reused view.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(slots, 0);
        adapter.bindViewHolder(holder, 0);
        adapter.bindViewHolder(holder, 1);
        assertEquals(book.getResources().getColor(R.color.colorFont),
                ((TextView) holder.itemView.findViewById(R.id.txtTime)).getCurrentTextColor());
    }

    @Test
    public void pickedDayShowsThatDaysSlotsOrTheServersMessage() {
        BookAppointmentActivity book = book(doctor("2", "21"));
        ViewGroup week = book.findViewById(R.id.weekCalendar);
        // Child i of the week strip is taken as i days after today, so the loop covers the next
        // six days. For doctor 2 at clinic 21 the expected result depends on the weekday: on
        // Sunday, Tuesday and Thursday the server message is toasted and the session label hidden,
        // and on other days the first slot opens with day(i). If today is Monday, i=1 is Tuesday
        // and expects the toast, while i=2 is Wednesday and expects day(2).
        for (int i = 1; i < 7; i++) {
            Calendar date = Calendar.getInstance();
            date.add(Calendar.DAY_OF_MONTH, i);
            int weekday = date.get(Calendar.DAY_OF_WEEK);
            week.getChildAt(i).performClick();
            // idle lets the day's request and reply finish before the toast or slots are checked.
            idle();
            if (weekday == Calendar.SUNDAY || weekday == Calendar.TUESDAY || weekday == Calendar.THURSDAY) {
                assertEquals("No session available on this day", toast());
                assertEquals(View.GONE, book.findViewById(R.id.lblFirstSession).getVisibility());
            } else {
                assertEquals(day(i), tapFirstSlot(book).getStringExtra("new_appo_date"));
            }
        }
    }

    @Test
    public void patientDetailPassesTheSlotToBothBookingScreens() {
        Intent slot = tapFirstSlot(book(doctor("1", "11")));
        // Both buttons start from the same slot intent, and all five extras must reach the booking
        // screen unchanged.
        for (int button : new int[]{R.id.btNewPatient, R.id.btOldPatient}) {
            Intent booking = choose(slot, button);
            assertEquals(button == R.id.btNewPatient ? AddNewPatientActivity.class.getName() : OldPatientActivity.class.getName(),
                    booking.getComponent().getClassName());
            for (String extra : new String[]{"new_appo_num", "new_appo_date", "new_appo_time", "doctor_id", "clinic_id"}) {
                assertEquals(slot.getStringExtra(extra), booking.getStringExtra(extra));
            }
        }
    }

    /**
     * appointmentName goes into its own field, separate from the registered patient name.
     */
    private static void fill(AddNewPatientActivity newPatient, String appointmentName) {
        ((EditText) newPatient.findViewById(R.id.edtPatientName)).setText("Priya Sharma");
        ((EditText) newPatient.findViewById(R.id.edtAppointmentPatientName)).setText(appointmentName);
        ((EditText) newPatient.findViewById(R.id.edtMobileNumber)).setText("9876543210");
        ((EditText) newPatient.findViewById(R.id.edtEmail)).setText("priya.sharma@example.com");
    }

    /**
     * The media store shadow from RegisterTest is installed so its photo-pick helpers work on this
     * screen.
     */
    @Test
    @Config(shadows = RegisterTest.ReadingMediaStore.class)
    public void newPatientBookingIsConfirmedAndItsNumberIsTaken() throws Exception {
        signIn();
        Intent booking = choose(tapFirstSlot(book(doctor("1", "11"))), R.id.btNewPatient);
        AddNewPatientActivity newPatient = start(AddNewPatientActivity.class, booking);
        // Saving the empty form first gives the empty-name toast, and picking a photo that does
        // not exist gives a toast naming the file.
        click(newPatient, R.id.btnSave);
        assertEquals(context().getString(R.string.msg_empty_patient_name), toast());
        RegisterTest.pick(newPatient, RegisterTest.MISSING_PHOTO);
        assertTrue(toast().contains("missing.png"));

        RegisterTest.pickPhoto(newPatient);
        fill(newPatient, "Tia Sharma");
        click(newPatient, R.id.btnFemale);
        // With photo, fields and btnFemale set, saving books today's number 1 and shows the
        // confirmation with the doctor's name from the model.
        click(newPatient, R.id.btnSave);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Your appointment number 1", ((TextView) confirm.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Asha Mehta", ((TextView) confirm.findViewById(R.id.txtDoctorName)).getText().toString());
        confirm.findViewById(R.id.btnPrint).performClick();
        assertTrue(newPatient.isFinishing());
        // The recent list is read back from the server: result is keyed by yyyy-MM-dd date, and
        // its first entry must hold the typed values with gender "F".
        JSONObject booked = post("patient_recent_appointment", "patient_id", "1", "filter", "0")
                .getJSONObject("result").getJSONArray(date(0, "yyyy-MM-dd")).getJSONObject(0);
        assertEquals("Priya Sharma", booked.getString("patient_name"));
        assertEquals("9876543210", booked.getString("patient_phone_no"));
        assertEquals("priya.sharma@example.com", booked.getString("patient_email"));
        assertEquals("F", booked.getString("patient_gender"));

        // A new screen built from the same intent tries number 1 again; it is refused, and the
        // session then lists only ["2"], so the number was taken once and the refused attempt took
        // none.
        AddNewPatientActivity again = start(AddNewPatientActivity.class, booking);
        fill(again, "Ravi");
        click(again, R.id.btnSave);
        assertEquals("Appointment number 1 is already booked, please choose another", toast());
        JSONObject firstSession = firstSession(day(0));
        assertEquals("[\"2\"]", firstSession.getJSONArray(firstSession.keys().next()).toString());
    }

    @Test
    public void oldPatientIsFoundAndBookedWithConfirmation() {
        // The old-patient path needs no sign-in here; a search with no match toasts, while "priya"
        // yields exactly one row.
        Intent booking = choose(tapFirstSlot(book(doctor("1", "11"))), R.id.btOldPatient);
        OldPatientActivity oldPatient = start(OldPatientActivity.class, booking);
        SearchView search = oldPatient.findViewById(R.id.searchView);
        search.setQuery("nobody", true);
        idle();
        assertEquals("No patient found", toast());

        search.setQuery("priya", true);
        idle();
        RecyclerView patients = oldPatient.findViewById(R.id.recyclerPatient);
        assertEquals(1, patients.getAdapter().getItemCount());
        row(patients, 0).performClick();
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Female", ((TextView) details.findViewById(R.id.txtGender)).getText().toString());
        ((EditText) details.findViewById(R.id.edtAppointmentPatientName)).setText("Priya");
        // Booking from the details dialog ends in the confirmation dialog without starting another
        // activity, as the null from next shows.
        details.findViewById(R.id.btnBookAppointment).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Your appointment number 1", ((TextView) confirm.findViewById(R.id.txtTitle)).getText().toString());
        assertNull(next(oldPatient));
    }
}
