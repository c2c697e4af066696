/*
 * Robolectric tests of the patient's own profile: editing it from the profile tab, the edit
 * screen's input checks, the notification switch, and logout from SettingsActivity. Each success
 * is checked on both sides. One side is the patient stored on the device, read through
 * GetPatientDetails. The other is the record the backend keeps, read through storedOnServer().
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Switch;

import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.GetPatientDetails;
import com.welleno.patient.Utils.SetSharedPreferences;
import com.welleno.patient.activity.EditProfileActivity;
import com.welleno.patient.activity.HomeActivity;
import com.welleno.patient.activity.SettingsActivity;
import com.welleno.patient.activity.WelcomeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class ProfileTest extends AppTest {

    private static JSONObject storedOnServer() throws Exception {
        // Uses the backend's old_patient_search, which matches a keyword against name, phone and
        // email, and takes the first result. The email is the key because the test changes both
        // the name and the phone number.
        return post("old_patient_search", "old_patient_search", "priya.sharma@example.com").getJSONArray("result").getJSONObject(0);
    }

    @Test
    public void profileTabOpensEditWhereABloodGroupIsSaved() throws Exception {
        signIn();
        HomeActivity home = start(HomeActivity.class);
        HomeTest.tab(home, R.id.navigation_profile);
        click(home, R.id.btnEdit);
        Intent edit = next(home);
        assertEquals(EditProfileActivity.class.getName(), edit.getComponent().getClassName());

        // The edit screen is started from the intent that home asked for, so it gets the same
        // extras.
        EditProfileActivity profile = start(EditProfileActivity.class, edit);
        assertEquals("Priya Sharma", ((EditText) profile.findViewById(R.id.edtFullname)).getText().toString());
        click(profile, R.id.btnBloodGroup);
        // The blood group is picked in a dialog: the newest dialog is taken, AB+ is chosen, then
        // confirmed with btnSet.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.viewABPositive).performClick();
        dialog.findViewById(R.id.btnSet).performClick();
        ((EditText) profile.findViewById(R.id.edtFullname)).setText("Priya S. Sharma");
        ((EditText) profile.findViewById(R.id.edtMobileNumber)).setText("+919876500000");
        click(profile, R.id.btnSave);

        assertEquals("Profile updated successfully", toast());
        assertEquals("AB+", new GetPatientDetails().getPatientModel(context()).getBlood_group());
        assertEquals("Priya S. Sharma", new GetPatientDetails().getPatientModel(context()).getPatient_name());
        assertEquals("AB+", storedOnServer().getString("blood_group"));
        assertEquals("+919876500000", storedOnServer().getString("patient_phone_no"));
        assertEquals("+919876500000", new GetPatientDetails().getPatientModel(context()).getPatient_phone_no());
    }

    @Test
    @Config(shadows = RegisterTest.ReadingMediaStore.class)
    public void editRefusesAnEmptyNameAndAWrongEmailAndReportsAnUnreadablePhoto() {
        signIn();
        EditProfileActivity profile = start(EditProfileActivity.class);
        RegisterTest.pick(profile, RegisterTest.MISSING_PHOTO);
        assertTrue(toast().contains("missing.png"));
        ((EditText) profile.findViewById(R.id.edtFullname)).setText("");
        click(profile, R.id.btnSave);
        assertEquals(context().getString(R.string.msg_empty_full_name), toast());
        ((EditText) profile.findViewById(R.id.edtFullname)).setText("Priya");
        ((EditText) profile.findViewById(R.id.edtEmail)).setText("priya.example.com");
        click(profile, R.id.btnSave);
        assertEquals(context().getString(R.string.msg_wrong_email), toast());
    }

    @Test
    public void notificationSwitchIsSavedHereAndOnTheServer() throws Exception {
        signIn();
        SettingsActivity settings = start(SettingsActivity.class);
        Switch notify = settings.findViewById(R.id.switchPriorScheduleNotificaion);
        // For the signed-in patient the switch starts checked.
        assertTrue(notify.isChecked());
        notify.performClick();
        idle();
        // Turning the switch off stores "0" on the device under health_tips_notif and on the
        // server under prior_schedule_notifi. The backend's changeSetting accepts only "0" or "1".
        assertEquals("0", new GetPatientDetails().getPatientModel(context()).getHealth_tips_notif());
        assertEquals("0", storedOnServer().getString("prior_schedule_notifi"));
    }

    @Test
    public void logoutForgetsThePatientAndFiltersAndReturnsToWelcome() {
        signIn();
        // A saved filter choice is set first, so the test can show that logout clears it along
        // with the patient.
        new SetSharedPreferences().setValue(context(), Constant.DROP_DOWN, "Weekly");
        SettingsActivity settings = start(SettingsActivity.class);
        click(settings, R.id.btnLogout);
        assertEquals(WelcomeActivity.class.getName(), next(settings).getComponent().getClassName());
        assertNull(new GetPatientDetails().getPatientModel(context()));
        assertNull(new SetSharedPreferences().getValue(context(), Constant.DROP_DOWN));
    }
}
