/*
 * Robolectric tests of WelcomeActivity. With no stored patient it asks for a number and opens
 * login with it; with a stored patient it opens HomeActivity and finishes.
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.welleno.patient.Utils.Constant;
import com.welleno.patient.activity.HomeActivity;
import com.welleno.patient.activity.LoginMobileNumberActivity;
import com.welleno.patient.activity.WelcomeActivity;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void launcherAsksForTheNumberAndOpensLogin() {
        WelcomeActivity welcome = start(WelcomeActivity.class);
        click(welcome, R.id.btnContinue);
        // Continuing with an empty field is refused with the msg_empty_phone_number toast.
        assertEquals(context().getString(R.string.msg_empty_phone_number), toast());

        ((EditText) welcome.findViewById(R.id.edtMobileNumber)).setText("9876543210");
        click(welcome, R.id.btnContinue);
        android.content.Intent login = next(welcome);
        assertEquals(LoginMobileNumberActivity.class.getName(), login.getComponent().getClassName());
        // The number is passed on exactly as typed, without the "+91" prefix that registration
        // later receives.
        assertEquals("9876543210", login.getStringExtra(Constant.MOBILE_NUMBER));
    }

    @Test
    public void storedPatientGoesStraightHome() {
        signIn();
        WelcomeActivity welcome = start(WelcomeActivity.class);
        assertEquals(HomeActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }
}
