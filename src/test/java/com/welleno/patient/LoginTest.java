/*
 * Robolectric tests of one-time-code sign-in on LoginMobileNumberActivity, which is started with a
 * number in Constant.MOBILE_NUMBER. The code is read back from the newest "SMS" log entry, typed
 * into edtOTP and submitted with btnLogin. The button's caption reads "Send code" before a code
 * goes out and "Verify" after. Each outcome is judged by the next started activity, the last toast
 * and the patient stored on the device.
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.GetPatientDetails;
import com.welleno.patient.activity.HomeActivity;
import com.welleno.patient.activity.LoginMobileNumberActivity;
import com.welleno.patient.activity.PatientDetailRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class LoginTest extends AppTest {

    private static Intent intent(String number) {
        return new Intent(context(), LoginMobileNumberActivity.class).putExtra(Constant.MOBILE_NUMBER, number);
    }

    private LoginMobileNumberActivity login(String number) {
        return start(LoginMobileNumberActivity.class, intent(number));
    }

    /** The code the sign-in stand-in logged as the SMS. */
    private static String smsCode() {
        // Takes the newest entry, so after several sends it yields the latest code. It throws if
        // nothing was logged under the tag.
        List<ShadowLog.LogItem> sms = ShadowLog.getLogsForTag("SMS");
        String text = sms.get(sms.size() - 1).msg;
        // The code is the six characters after the first ": ", so a message "Code: 123456" gives
        // "123456".
        return text.substring(text.indexOf(": ") + 2, text.indexOf(": ") + 8);
    }

    private void verify(LoginMobileNumberActivity login, String code) {
        // Checking the caption first makes the helper fail early when no code has been sent yet.
        assertEquals("Verify", ((Button) login.findViewById(R.id.btnLogin)).getText().toString());
        ((EditText) login.findViewById(R.id.edtOTP)).setText(code);
        click(login, R.id.btnLogin);
    }

    @Test
    public void knownNumberSignsInWithTheSmsCodeAndGoesHome() {
        LoginMobileNumberActivity login = login("9876543210");
        verify(login, smsCode());
        assertEquals(HomeActivity.class.getName(), next(login).getComponent().getClassName());
        // The backend's chkPatienPhone finds a record for this number, and that record, patient id
        // 1, is what gets stored.
        assertEquals("1", new GetPatientDetails().getPatientModel(context()).getPatient_id());
    }

    @Test
    public void newNumberGoesToRegistrationWithItsFullNumber() {
        // A known number is checked, then changed to a new one before its code is sent.
        List<Runnable> requests = new ArrayList<>();
        // Holds the activity's first background request in a list instead of running it. The test
        // then decides when the check of the first number completes.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        LoginMobileNumberActivity login = Robolectric.buildActivity(LoginMobileNumberActivity.class, intent("9876543210")).setup().get();
        // From here on, background requests run at once on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Runs the held check, then one main-looper task to deliver its result. Only after that is
        // the number changed, so the code is sent for 9123456789.
        requests.get(0).run();
        shadowOf(Looper.getMainLooper()).runOneTask();
        ((EditText) login.findViewById(R.id.edtMobileNumber)).setText("9123456789");
        click(login, R.id.btnLogin);
        verify(login, smsCode());
        Intent register = next(login);
        assertEquals(PatientDetailRegisterActivity.class.getName(), register.getComponent().getClassName());
        // Registration receives the changed number with the "+91" prefix, and no patient is stored
        // yet.
        assertEquals("+919123456789", register.getStringExtra(Constant.PHONE_NUMBER));
        assertNull(new GetPatientDetails().getPatientModel(context()));
    }

    @Test
    public void wrongCodeInactiveAccountAndMalformedNumberAreRefused() {
        LoginMobileNumberActivity login = login("9876543210");
        String code = smsCode();
        // Chooses a code that is certain to differ from the one that was sent.
        verify(login, code.equals("000000") ? "111111" : "000000");
        assertEquals("Invalid code entered...", toast());
        assertNull(next(login));

        // Comparing the SMS log size before and after shows that no code went out for the refused
        // account.
        int sent = ShadowLog.getLogsForTag("SMS").size();
        login("9000000001");
        assertEquals("Your account has beed deactivated, please contact to our support.", toast());
        assertEquals(sent, ShadowLog.getLogsForTag("SMS").size());

        LoginMobileNumberActivity malformed = login("12345");
        assertEquals("The format of the phone number provided is incorrect.", toast());
        // A malformed number leaves the button at "Send code", so no verification step starts.
        assertEquals("Send code", ((Button) malformed.findViewById(R.id.btnLogin)).getText().toString());
    }
}
