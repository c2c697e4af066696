/*
 * Signs a patient in by mobile number. The number is first checked against the backend, and
 * getResponse uses the reply to tell a known active account from a deactivated or new one before
 * it starts Firebase phone verification. Once onCodeSent stores the verification id and the button
 * switches to "Verify", the typed or detected code becomes a credential and is signed in. On
 * success, a known patient held in patientDetails is saved to shared preferences as JSON and
 * HomeActivity opens; otherwise PatientDetailRegisterActivity opens with the number. The button's
 * label text is the state that decides which step a click runs.
 */
package com.welleno.patient.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.model.PatientDetails;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginMobileNumberActivity extends AppCompatActivity implements Services.webserviceAsync {
    Button btnCountryCode, btnLogin;
    TextView txtHintMessage, txtEnterOTP;
    EditText edtMobileNumber, edtOTP;

    private FirebaseAuth mAuth;
    /**
     * Holds the id delivered to onCodeSent; verifyVerificationCode pairs it with the SMS code to
     * build the credential.
     */
    private String mVerificationId;

    Services services;

    /**
     * Filled from the check-phone reply when the number belongs to an active account;
     * signInWithPhoneAuthCredential branches on whether it is null to pick the home or the
     * registration screen.
     */
    PatientDetails patientDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_mobile_number);
        // Firebase is initialised before initSetup, which calls FirebaseAuth.getInstance().
        FirebaseApp.initializeApp(this);
        initSetup();
        setFont();
        IBAction();
        // The number passed in the intent is checked at once, so the flow starts without a click;
        // the button repeats the same check until a code has been sent.
        this.callApiForCheckPatient();
    }

    private void initSetup() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Enter your mobile number");

        services = new Services(this, null);
        txtHintMessage = findViewById(R.id.txtHintMessage);
        txtEnterOTP = findViewById(R.id.txtEnterOTP);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        edtOTP = findViewById(R.id.edtOTP);
        btnCountryCode = findViewById(R.id.btnCountryCode);
        btnLogin = findViewById(R.id.btnLogin);

        // Prefills the number from the launching intent so the check in onCreate has something to
        // send.
        edtMobileNumber.setText(getIntent().getStringExtra(Constant.MOBILE_NUMBER));

        mAuth = FirebaseAuth.getInstance();
        // The OTP label and field stay hidden until onCodeSent makes them visible.
        txtEnterOTP.setVisibility(View.GONE);
        edtOTP.setVisibility(View.GONE);
    }

    private void setFont() {
        txtHintMessage.setTypeface(new Font().getRegular(this));
        txtEnterOTP.setTypeface(new Font().getRegular(this));
        edtMobileNumber.setTypeface(new Font().getRegular(this));
        edtOTP.setTypeface(new Font().getRegular(this));
        btnCountryCode.setTypeface(new Font().getRegular(this));
        btnLogin.setTypeface(new Font().getRegular(this));
    }

    private void IBAction() {
        // One handler serves both steps: it checks the number while the label is unchanged and
        // verifies the OTP once the label reads "Verify".
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (edtMobileNumber.getText().toString().isEmpty()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_phone_number), Toast.LENGTH_SHORT).show();
                } else {
                    services.isShowProgress(false);
                    ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
                    if (connectionDetector.isConnectingToInternet()) {

                        // The label becomes "Verify" only in onCodeSent, so this comparison
                        // decides whether the click submits the OTP or runs the phone check again.
                        if ("Verify".equals(btnLogin.getText().toString())) {
                            String code = edtOTP.getText().toString().trim();
                            // Codes shorter than 6 characters are rejected locally. For example,
                            // "12345" shows a toast and returns focus to the OTP field without
                            // contacting Firebase.
                            if (code.isEmpty() || code.length() < 6) {
                                Toast.makeText(getApplicationContext(), "Enter valid code", Toast.LENGTH_SHORT).show();
                                edtOTP.requestFocus();
                                return;
                            }
                            verifyVerificationCode(code);
                        } else {
                            callApiForCheckPatient();
                        }

                    } else {
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow just finishes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sends the trimmed number with a fixed "+91" prefix as phone_no, so " 9876543210 " goes out
     * as "+919876543210". The reply comes back to getResponse tagged CHECK_PHONE.
     */
    public void callApiForCheckPatient() {
        // The progress indicator is switched off first and on again only once a request is about
        // to go out, so no spinner appears when offline.
        services.isShowProgress(false);

        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
        if (connectionDetector.isConnectingToInternet()) {

            HashMap<String, String> param = new HashMap<>();
            param.put("phone_no", "+91" + edtMobileNumber.getText().toString().trim());

            services.isShowProgress(true);

            services.sendRequest(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_chkPatienPhone),
                    param,
                    null,
                    null,
                    null,
                    Services.webcallid.CHECK_PHONE,
                    Services.WebMethod.POST);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getResponse(String tag, JSONObject object, Object serviceType, Services.webcallid id) {
        Log.e("resilt:", "" + object);
        // Only CHECK_PHONE replies with a body are handled; any other id or a null object shows
        // the generic error toast.
        if ((id == Services.webcallid.CHECK_PHONE) && (object != null)) {
            try {
                // Status 1 clears patientDetails, left over from a number checked before, and sends
                // the code, so a successful sign-in leads to PatientDetailRegisterActivity.
                if (Integer.valueOf(object.get("status").toString()) == 1) {
                    patientDetails = null;
                    sendVerificationCode(edtMobileNumber.getText().toString().trim());
                } else {

                    // When status is not 1, the first entry of result describes the existing
                    // patient.
                    JSONObject jsonObject = object.getJSONArray("result").getJSONObject(0);

                    // An isactive of 0 stops the flow here: no code is sent and patientDetails
                    // keeps whatever it held before.
                    if (Integer.valueOf(jsonObject.getString("isactive")) == 0) {
                        Toast.makeText(getApplicationContext(), "Your account has beed deactivated, please contact to our support.", Toast.LENGTH_SHORT).show();
                    } else {
                        patientDetails = new PatientDetails();
                        patientDetails.setPatient_id(jsonObject.getString("patient_id"));
                        patientDetails.setPatient_name(jsonObject.getString("patient_name"));
                        patientDetails.setPatient_email(jsonObject.getString("patient_email"));
                        patientDetails.setPatient_gender(jsonObject.getString("patient_gender"));
                        patientDetails.setPatient_phone_no(jsonObject.getString("patient_phone_no"));
                        // The profile value is built by appending the patient's relative path to
                        // the reply's base_url.
                        patientDetails.setPatient_profile(object.getString("base_url") + jsonObject.getString("patient_profile"));
                        patientDetails.setBlood_group(jsonObject.getString("blood_group"));
                        patientDetails.setHealth_tips_notif(jsonObject.getString("prior_schedule_notifi"));
                        patientDetails.setIsactive(jsonObject.getString("isactive"));

                        // This is a known active account, so the code is sent with patientDetails
                        // set, and a successful sign-in leads to HomeActivity.
                        sendVerificationCode(edtMobileNumber.getText().toString().trim());
                    }

                }

            } catch (JSONException e) {
                // A missing key in the reply lands here; the parser message is shown and no code
                // is sent.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Takes the number without a prefix and adds "+91". The 60-second timeout bounds automatic
     * code retrieval, and the callbacks run on the main thread so they can update views directly.
     */
    private void sendVerificationCode(String mobile) {
        Log.e("no", mobile);
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + mobile,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallbacks);

        mAuth.useAppLanguage();
        Toast.makeText(getApplicationContext(), "Please wait...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Routes Firebase's verification outcomes. Automatic verification signs in directly, a failure
     * shows Firebase's message, and a sent code switches the screen into OTP entry.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            //Getting the code sent by SMS
            String code = phoneAuthCredential.getSmsCode();

            //sometime the code is not detected automatically
            //in this case the code will be null
            //and the number was verified without an SMS, so the credential itself signs in
            if (code != null) {
                // The detected code is shown in the field before it is verified, so the user sees
                // what was used.
                edtOTP.setText(code);
                //verifying the code
                verifyVerificationCode(code);
            } else {
                signInWithPhoneAuthCredential(phoneAuthCredential);
            }
        }

        @Override
        public void onVerificationFailed(FirebaseException e) {
            // A failure leaves the label unchanged, so the next click runs the phone check again.
            Toast.makeText(LoginMobileNumberActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            Toast.makeText(LoginMobileNumberActivity.this, "Code sent.", Toast.LENGTH_LONG).show();
            super.onCodeSent(s, forceResendingToken);
            mVerificationId = s;
            // Changing the label switches the click handler into verify mode.
            btnLogin.setText("Verify");
            txtEnterOTP.setVisibility(View.VISIBLE);
            edtOTP.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Combines the stored verification id with the typed or detected code; the outcome is handled
     * in signInWithPhoneAuthCredential.
     */
    private void verifyVerificationCode(String code) {
        //creating the credential
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);

        //signing the user
        signInWithPhoneAuthCredential(credential);
    }

    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        // Passing the activity to addOnCompleteListener scopes the listener to it, so it is
        // removed when the activity stops.
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {

                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            if (patientDetails != null) {
                                // The patient is serialised with Gson and stored under
                                // PATIENT_DETAILS in a preferences file of the same name. commit
                                // writes synchronously, so the data is on disk before HomeActivity
                                // starts.
                                String patientDetailsStr = new Gson().toJson(patientDetails);

                                SharedPreferences sharedPreferences = LoginMobileNumberActivity.this.getSharedPreferences(Constant.PATIENT_DETAILS, Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                editor.putString(Constant.PATIENT_DETAILS, patientDetailsStr);
                                editor.commit();

                                Intent intent = new Intent(LoginMobileNumberActivity.this, HomeActivity.class);
                                // CLEAR_TASK together with NEW_TASK makes the started screen the
                                // only one in the task, so Back does not return to this login.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(LoginMobileNumberActivity.this, PatientDetailRegisterActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The registration screen receives the number with the same "+91"
                                // prefix used for the check and the SMS.
                                intent.putExtra(Constant.PHONE_NUMBER, "+91" + edtMobileNumber.getText().toString().trim());
                                startActivity(intent);
                            }
                        } else {
                            String message = "Somthing is wrong, we will fix it soon...";
                            // Invalid-credential failures, such as a wrong code, get a specific
                            // message; every other failure gets the generic one.
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                message = "Invalid code entered...";
                            }
                            Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
