/*
 * Shows the settings screen, with a prior-schedule notification switch, information buttons and
 * logout. The switch starts from the health_tips_notif value in the stored PatientDetails. Each
 * toggle posts the new "1" or "0" with the stored patient id. On a status 1 reply, getResponse
 * rewrites the stored model with the switch's state under Constant.PATIENT_DETAILS, the same place
 * the registration screen writes to. Logout runs Utils.logout, closes the task's activities and
 * opens WelcomeActivity.
 */
package com.welleno.patient.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.GetPatientDetails;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.model.PatientDetails;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity implements Services.webserviceAsync {

    TextView txtSettings, txtHealthTips, txtInformation, txtGeneral;
    Switch switchPriorScheduleNotificaion;
    Button btnAbout, btnPrivacyPolicy, btnHelpSupport, btnLogout;
    /**
     * Built with this activity as its callback target, so replies to the settings call come back
     * through getResponse.
     */
    Services services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        initSetup();
        setFont();
        // IBAction runs after initSetup, so the switch's starting setChecked happens before the
        // change listener exists and sends no request.
        IBAction();
    }

    private void initSetup() {
        services = new Services(this, null);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Settings");

        txtSettings = findViewById(R.id.txtSettings);
        txtHealthTips = findViewById(R.id.txtHealthTips);
        txtInformation = findViewById(R.id.txtInformation);
        txtGeneral = findViewById(R.id.txtGeneral);

        switchPriorScheduleNotificaion = findViewById(R.id.switchPriorScheduleNotificaion);

        // The switch is checked only when the stored value is exactly "1"; any other string leaves
        // it off.
        PatientDetails pd = new GetPatientDetails().getPatientModel(this);

        if (pd.getHealth_tips_notif().equals("1")) {
            switchPriorScheduleNotificaion.setChecked(true);
        } else {
            switchPriorScheduleNotificaion.setChecked(false);
        }

        btnAbout = findViewById(R.id.btnAbout);
        btnPrivacyPolicy = findViewById(R.id.btnPrivacyPolicy);
        btnHelpSupport = findViewById(R.id.btnHelpSupport);
        btnLogout = findViewById(R.id.btnLogout);
    }

    private void setFont() {
        txtSettings.setTypeface(new Font().getRegular(this));
        txtHealthTips.setTypeface(new Font().getRegular(this));
        txtInformation.setTypeface(new Font().getRegular(this));
        txtGeneral.setTypeface(new Font().getRegular(this));

        btnAbout.setTypeface(new Font().getRegular(this));
        btnPrivacyPolicy.setTypeface(new Font().getRegular(this));
        btnHelpSupport.setTypeface(new Font().getRegular(this));
        btnLogout.setTypeface(new Font().getRegular(this));
    }

    private void IBAction() {

        btnLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Utils().logout(SettingsActivity.this);
                // finishAffinity closes this activity and those beneath it in the task before
                // WelcomeActivity is started, so back does not return to signed-in screens.
                finishAffinity();
                Intent i = new Intent(SettingsActivity.this, WelcomeActivity.class);
                startActivity(i);
            }
        });

        // Every change, including one made by the user, sends a request. The stored value changes
        // only later, in getResponse, on status 1.
        switchPriorScheduleNotificaion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    callApiForChangeSettings("1");
                } else {
                    callApiForChangeSettings("0");
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * prior_shedule_notif is "1" for on and "0" for off, as sent by the switch listener.
     */
    public void callApiForChangeSettings(String prior_shedule_notif) {

        services.isShowProgress(false);

        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {

            HashMap<String, String> data = new HashMap<>();
            // The patient id is read from the model saved at registration or by earlier settings
            // changes.
            data.put("patient_id", new GetPatientDetails().getPatientModel(SettingsActivity.this).getPatient_id());
            data.put("prior_schedule_notifi", prior_shedule_notif);

            services.isShowProgress(true);
            // URL is the BaseUrl string followed by str_changePatientSetting; CHANGE_SETTINGS is
            // the id getResponse checks.
            services.sendRequest(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_changePatientSetting), data, null,
                    null, null, Services.webcallid.CHANGE_SETTINGS, Services.WebMethod.POST);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(String response, JSONObject result, Object dataObj, Services.webcallid webcallServiceID) {
        Log.e("resilt:", "" + result);

        if (webcallServiceID == Services.webcallid.CHANGE_SETTINGS && result != null) {
            try {
                int statusCode = Integer.valueOf(result.get("status").toString());
                if (statusCode == 1) {

                    Toast.makeText(getApplicationContext(), result.get("message").toString(), Toast.LENGTH_SHORT).show();

                    PatientDetails pd = new GetPatientDetails().getPatientModel(SettingsActivity.this);
                    // The saved value comes from the switch's state when the reply arrives, not
                    // from the argument that was sent.
                    if (switchPriorScheduleNotificaion.isChecked()) {
                        pd.setHealth_tips_notif("1");
                    } else {
                        pd.setHealth_tips_notif("0");
                    }

                    Gson gson = new Gson();
                    String json = gson.toJson(pd);

                    // The same preferences file and key as registration, so the whole stored model
                    // is replaced by this updated copy; commit() writes it synchronously.
                    SharedPreferences mPrefs = getSharedPreferences(Constant.PATIENT_DETAILS, MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = mPrefs.edit();
                    prefsEditor.putString(Constant.PATIENT_DETAILS, json);
                    prefsEditor.commit();

                } else {
                    Toast.makeText(getApplicationContext(), result.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();
        }
    }

}
