/*
 * Drives the doctor and assistant screens: password reset, clinic registration, the weekly session
 * editor, the emergency schedule, appointment detail, and HomeActivity's doctor tabs for off days,
 * time-slot tags, sessions, assistants and profile. Time ranges are set in an AlertDialog holding
 * two TimePickers, which pickRange finds by walking the dialog's view tree and fills as start then
 * end. Twice a RecyclerView holder is created and bound by hand to check that a reused row does
 * not keep earlier content. Several tests only check which activity a click starts, read from
 * next.
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.Utils.Constant;
import com.welleno.patient.activity.HomeActivity;
import com.welleno.patient.activity.WelcomeActivity;
import com.welleno.patient.activity.assistant.AddAssistantActivity;
import com.welleno.patient.activity.doctor.DoctorAppointmentDetailActivity;
import com.welleno.patient.activity.doctor.DoctorClinicInfomationActivity;
import com.welleno.patient.activity.doctor.DoctorClinicSessionActivity;
import com.welleno.patient.activity.doctor.DoctorEmergencyScheduleActivity;
import com.welleno.patient.activity.doctor.DoctorForgotPasswordActivity;
import com.welleno.patient.activity.doctor.DoctorNewPasswordActivity;
import com.welleno.patient.activity.doctor.DoctorSettingsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

public class DoctorScreensTest extends AppTest {

    /**
     * Depth-first walk that adds TimePickers to the shared list in view-tree order; it does not
     * descend into a TimePicker's own children.
     */
    private static List<TimePicker> timePickers(View view, List<TimePicker> found) {
        if (view instanceof TimePicker) {
            found.add((TimePicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                timePickers(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /** Sets start and end in the open range dialog and taps Accept. */
    private static AlertDialog pickRange(int startHour, int startMinute, int endHour, int endMinute) {
        // idle first, so the dialog opened by the preceding click is the latest one; the cast
        // fails if that dialog is not an AlertDialog.
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        List<TimePicker> pickers = timePickers(dialog.getWindow().getDecorView(), new ArrayList<>());
        // Hours are 24-hour values, and index 0 is taken as the start picker, 1 as the end picker.
        pickers.get(0).setHour(startHour);
        pickers.get(0).setMinute(startMinute);
        pickers.get(1).setHour(endHour);
        pickers.get(1).setMinute(endMinute);
        // idle after Accept lets the chosen range reach the screen before callers read it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return dialog;
    }

    /**
     * Rows are fetched from the given root view each time, because clicks rebind them; the tests
     * treat position 0 as Monday.
     */
    private static View weekdayRow(View screen, int position) {
        return row((RecyclerView) screen.findViewById(R.id.recyclerWeekday), position);
    }

    private static String opened(Activity from) {
        return next(from).getComponent().getClassName();
    }

    @Test
    public void forgotPasswordContinuesToNewPassword() {
        // The new-password screen is also started once, only to show it launches.
        DoctorForgotPasswordActivity forgot = start(DoctorForgotPasswordActivity.class);
        click(forgot, R.id.btnContinue);
        assertEquals(DoctorNewPasswordActivity.class.getName(), opened(forgot));
        start(DoctorNewPasswordActivity.class);
    }

    @Test
    public void clinicInformationRegistersAddsAClinicAndOpensSessions() {
        // Without isEdit, Register opens HomeActivity with IS_DOCTOR true; with isEdit the same
        // button reads Add Clinic and finishes the screen instead.
        DoctorClinicInfomationActivity register = start(DoctorClinicInfomationActivity.class);
        click(register, R.id.btnRegister);
        Intent home = next(register);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(home.getBooleanExtra(Constant.IS_DOCTOR, false));
        click(register, R.id.btnAddClinicSession);
        assertEquals(DoctorClinicSessionActivity.class.getName(), opened(register));

        DoctorClinicInfomationActivity addClinic = start(DoctorClinicInfomationActivity.class,
                new Intent(context(), DoctorClinicInfomationActivity.class).putExtra("isEdit", true));
        assertEquals("Add Clinic", ((Button) addClinic.findViewById(R.id.btnRegister)).getText().toString());
        click(addClinic, R.id.btnRegister);
        assertTrue(addClinic.isFinishing());
    }

    @Test
    public void clinicSessionsAreAddedRemovedAndGrouped() {
        DoctorClinicSessionActivity sessions = start(DoctorClinicSessionActivity.class);
        View screen = sessions.getWindow().getDecorView();
        assertEquals(7, ((RecyclerView) sessions.findViewById(R.id.recyclerWeekday)).getAdapter().getItemCount());
        weekdayRow(screen, 0).findViewById(R.id.btnAddSeesion).performClick();
        // 9:00 to 12:30 is shown in 12-hour form as "09:00 AM TO 12:30 PM".
        pickRange(9, 0, 12, 30);
        View monday = weekdayRow(screen, 0);
        assertEquals("09:00 AM TO 12:30 PM", ((Button) monday.findViewById(R.id.btnAddFirstSeesion)).getText().toString());

        monday.findViewById(R.id.btnAddSecondtSeesion).performClick();
        // An end at 17:00 before a start at 18:00 is refused with a toast and the dialog stays
        // open, so the next pickRange fills that same dialog again.
        AlertDialog refused = pickRange(18, 0, 17, 0);
        assertEquals("The end time must be after the start time", toast());
        assertTrue(refused.isShowing());
        pickRange(14, 0, 17, 0);

        // A row that showed Monday's first session, recycled once that session is removed.
        RecyclerView weekdays = sessions.findViewById(R.id.recyclerWeekday);
        // The holder is bound to Monday while both sessions exist, then rebound after the first is
        // closed; it must show "Add session" for the first and keep 2 PM to 5 PM for the second.
        RecyclerView.ViewHolder holder = weekdays.getAdapter().createViewHolder(weekdays, 0);
        ((RecyclerView.Adapter) weekdays.getAdapter()).bindViewHolder(holder, 0);
        weekdayRow(screen, 0).findViewById(R.id.btnClossFirstSession).performClick();
        ((RecyclerView.Adapter) weekdays.getAdapter()).bindViewHolder(holder, 0);
        assertEquals("Add session", ((Button) holder.itemView.findViewById(R.id.btnAddFirstSeesion)).getText().toString());
        assertEquals("02:00 PM TO 05:00 PM", ((Button) holder.itemView.findViewById(R.id.btnAddSecondtSeesion)).getText().toString());

        // Closing the second session too brings back the row's plain add button.
        weekdayRow(screen, 0).findViewById(R.id.btnClossSecondSession).performClick();
        assertEquals(View.VISIBLE, weekdayRow(screen, 0).findViewById(R.id.btnAddSeesion).getVisibility());
        ((Switch) sessions.findViewById(R.id.switchSameWeekday)).setChecked(true);
        assertEquals(3, ((RecyclerView) sessions.findViewById(R.id.recyclerWeekday)).getAdapter().getItemCount());
    }

    @Test
    public void emergencyScheduleTakesADayAndTimesOnlyForPartOfIt() {
        DoctorEmergencyScheduleActivity emergency = start(DoctorEmergencyScheduleActivity.class);
        CheckBox fullDay = emergency.findViewById(R.id.checkBoxFullDay);
        // Full day is checked at start and hides the time area; unchecking shows it.
        assertTrue(fullDay.isChecked());
        assertEquals(View.GONE, emergency.findViewById(R.id.viewSelectTime).getVisibility());
        fullDay.setChecked(false);
        assertEquals(View.VISIBLE, emergency.findViewById(R.id.viewSelectTime).getVisibility());
        click(emergency, R.id.viewSelectEndTime);
        // The end-time view opens the same range dialog, and both times come back in 12-hour form.
        pickRange(14, 15, 16, 0);
        assertEquals("02:15 PM", ((TextView) emergency.findViewById(R.id.txtStartTime)).getText().toString());
        assertEquals("04:00 PM", ((TextView) emergency.findViewById(R.id.txtEndTime)).getText().toString());

        click(emergency, R.id.viewSelectDate);
        DatePickerDialog datePicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so month 0 shows as 01 in the dd/MM/yyyy text.
        datePicker.updateDate(2027, 0, 5);
        datePicker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("05/01/2027", ((TextView) emergency.findViewById(R.id.txtDate)).getText().toString());
    }

    @Test
    public void appointmentDetailAttendsAndHidesItForTheAssistant() {
        DoctorAppointmentDetailActivity detail = start(DoctorAppointmentDetailActivity.class);
        // Attend and Not attend are exclusive: selecting one leaves the other unselected.
        click(detail, R.id.btnAttend);
        assertTrue(detail.findViewById(R.id.btnAttend).isSelected());
        assertFalse(detail.findViewById(R.id.btnNotAttend).isSelected());

        DoctorAppointmentDetailActivity assistant = start(DoctorAppointmentDetailActivity.class,
                new Intent(context(), DoctorAppointmentDetailActivity.class).putExtra(Constant.IS_ASSISTANT, true));
        // With IS_ASSISTANT the attend area is gone and the action bar title changes.
        assertEquals(View.GONE, assistant.findViewById(R.id.viewAttend).getVisibility());
        assertEquals("Current Appointment", assistant.getSupportActionBar().getTitle());
    }

    @Test
    public void offDayIsListedAndDisabledUntilCancelled() {
        HomeActivity home = HomeTest.doctorHome();
        ViewGroup calendar = home.findViewById(R.id.calendar_view);
        // Marking day 10 OFF and closing the dialog lists one off day whose text starts with "10 "
        // and turns that calendar day yellow.
        TextView tenth = findDay(calendar, "10");
        tenth.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOFF).performClick();
        dialog.findViewById(R.id.btnClose).performClick();
        RecyclerView offDays = home.findViewById(R.id.recyclerOffDay);
        assertEquals(1, offDays.getAdapter().getItemCount());
        assertTrue(((TextView) row(offDays, 0).findViewById(R.id.txtDay)).getText().toString().startsWith("10 "));
        int yellow = home.getResources().getColor(R.color.colorYellow);
        assertEquals(yellow, findDay(calendar, "10").getCurrentTextColor());

        // Cancel on the row removes the off day; the adapter is fetched again to count it.
        row(offDays, 0).findViewById(R.id.btnCancel).performClick();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerOffDay)).getAdapter().getItemCount());
    }

    @Test
    public void onUndoesAnOffDayInTheSameDialog() {
        HomeActivity home = HomeTest.doctorHome();
        findDay(home.findViewById(R.id.calendar_view), "12").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnOFF).performClick();
        // ON pressed after OFF in the same dialog undoes it, so closing leaves no off day.
        dialog.findViewById(R.id.btnON).performClick();
        dialog.findViewById(R.id.btnClose).performClick();
        assertEquals(0, ((RecyclerView) home.findViewById(R.id.recyclerOffDay)).getAdapter().getItemCount());
    }

    private static TextView findDay(ViewGroup calendar, String text) {
        // Child 0 of the calendar is skipped and every cell of the later rows is cast to TextView;
        // the first cell whose text equals the given day wins.
        for (int w = 1; w < calendar.getChildCount(); w++) {
            ViewGroup week = (ViewGroup) calendar.getChildAt(w);
            for (int d = 0; d < week.getChildCount(); d++) {
                if (((TextView) week.getChildAt(d)).getText().toString().equals(text)) {
                    return (TextView) week.getChildAt(d);
                }
            }
        }
        // Failing with AssertionError makes a missing day fail the test with that day in the
        // message.
        throw new AssertionError("no day " + text);
    }

    @Test
    public void tappedTimeSlotTagBecomesTheHighlightedOne() {
        HomeActivity home = HomeTest.doctorHome();
        Fragment slots = HomeTest.tab(home, R.id.navigation_time_slot);
        ViewGroup tags = slots.getView().findViewById(R.id.tagcontainerLayout);
        // The third tag in the container's first row is expected to read "15 min".
        TextView fifteen = (TextView) ((ViewGroup) tags.getChildAt(0)).getChildAt(2);
        assertEquals("15 min", fifteen.getText().toString());
        fifteen.performClick();
        int primary = home.getResources().getColor(R.color.colorPrimary);
        int white = home.getResources().getColor(R.color.colorWhite);
        View first = ((ViewGroup) tags.getChildAt(0)).getChildAt(0);
        View third = ((ViewGroup) tags.getChildAt(0)).getChildAt(2);
        // After the tap the tapped tag's background fill is colorPrimary while the first tag's is
        // colorWhite.
        assertEquals(primary, ((GradientDrawable) third.getBackground()).getColor().getDefaultColor());
        assertEquals(white, ((GradientDrawable) first.getBackground()).getColor().getDefaultColor());
    }

    @Test
    public void sessionsTabTakesTheRangeThroughHome() {
        HomeActivity home = HomeTest.doctorHome();
        View screen = HomeTest.tab(home, R.id.navigation_session).getView();
        // The sessions tab inside HomeActivity uses the same range dialog, here for the row at
        // position 2.
        weekdayRow(screen, 2).findViewById(R.id.btnAddSeesion).performClick();
        pickRange(8, 30, 12, 15);
        assertEquals("08:30 AM TO 12:15 PM", ((Button) weekdayRow(screen, 2).findViewById(R.id.btnAddFirstSeesion)).getText().toString());
    }

    @Test
    public void assistantAndProfileTabsOpenTheirScreens() {
        HomeActivity home = HomeTest.doctorHome();
        HomeTest.tab(home, R.id.navigation_assistant);
        // Each click is checked straight away with next, before the following click starts another
        // intent.
        click(home, R.id.btnAddAssistant);
        assertEquals(AddAssistantActivity.class.getName(), opened(home));
        click(home, R.id.btnSettings);
        assertEquals(DoctorSettingsActivity.class.getName(), opened(home));
        click(home, R.id.txtToken);
        Intent detail = next(home);
        assertEquals(DoctorAppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Opened from a doctor's home, the detail intent has no IS_ASSISTANT, so it defaults to
        // false.
        assertFalse(detail.getBooleanExtra(Constant.IS_ASSISTANT, false));

        HomeTest.tab(home, R.id.navigation_doctor_profile);
        click(home, R.id.btnAddClinic);
        Intent addClinic = next(home);
        // The profile tab's add-clinic button opens clinic information in isEdit mode.
        assertTrue(addClinic.getBooleanExtra("isEdit", false));
        click(home, R.id.txtToken);
        assertEquals(DoctorAppointmentDetailActivity.class.getName(), opened(home));
        // AddAssistantActivity is also started once, only to show it launches.
        start(AddAssistantActivity.class);
    }

    @Test
    public void assistantTokenOpensTheAssistantsView() {
        // A home opened with IS_ASSISTANT passes that flag on when the token is tapped.
        HomeActivity home = start(HomeActivity.class, new Intent(context(), HomeActivity.class).putExtra(Constant.IS_ASSISTANT, true));
        HomeTest.tab(home, R.id.navigation_assistant);
        click(home, R.id.txtToken);
        assertTrue(next(home).getBooleanExtra(Constant.IS_ASSISTANT, false));
    }

    @Test
    public void doctorSettingsLogsOutToWelcome() {
        DoctorSettingsActivity settings = start(DoctorSettingsActivity.class);
        // Logout both opens the welcome screen and finishes settings.
        click(settings, R.id.btnLogout);
        assertEquals(WelcomeActivity.class.getName(), opened(settings));
        assertTrue(settings.isFinishing());
    }
}
