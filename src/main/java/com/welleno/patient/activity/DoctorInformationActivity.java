/*
 * Shows a doctor's profile and clinic session times on one screen. onCreate finds the views, sets
 * a font, wires the phone and mail icons, and shows the DoctorsModel passed in the launching
 * Intent. It then posts the doctor and clinic ids to the doctor-detail endpoint. getResponse, the
 * webserviceAsync callback for that request, copies the first result's fields into the same
 * DoctorsModel, fills up to seven session groups from session_time, and redraws the profile fields
 * from the updated model. That one model object is the state shared by the initial display, the
 * click handlers, the request parameters and the response handling.
 */
package com.welleno.patient.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.model.DoctorsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DoctorInformationActivity extends AppCompatActivity implements Services.webserviceAsync {

    Button btnAllSession;
    ImageView imgProfile, imgPhone, imgMail;

    /**
     * Seven session groups, each with a title label plus First, Second and Thired slot labels, so
     * getResponse can place up to three times under each of up to seven session_time keys.
     */
    TextView txtCurrentAppointment, txtName, txtDegree, txtAddress, txtGratuation, txtMobileNumber, txtEmail, txtSessionTimingClinic, txtConsultationFees, txtConsultationFeesValue, txtOneSession,
            txtOneFirstSession, txtOneSecondSession, txtOneThiredSession, txtTwoSession, txtTwoFirstSession, txtTwoSecondSession, txtTwoThiredSession, txtThreeSession,
            txtThreeFirstSession, txtThreeSecondSession, txtThreeThiredSession, txtFourSession, txtFourFirstSession, txtFourSecondSession, txtFourThiredSession, txtFiveSession,
            txtFiveFirstSession, txtFiveSecondSession, txtFiveThiredSession, txtSixSession, txtSixFirstSession, txtSixSecondSession, txtSixThiredSession, txtSevenSession,
            txtSevenFirstSession, txtSevenSecondSession, txtSevenThiredSession;

    Services services;
    /**
     * Containers for the seven session groups; each stays GONE unless getResponse finds a
     * session_time key at that position.
     */
    RelativeLayout viewOneSession, viewTwoSession, viewThreeSession, viewFourSession, viewFiveSession, viewSixSession, viewSevenSession;
    /**
     * Read from the Intent in initSetup and then updated in place by getResponse; the click
     * handlers and updateData read whatever it holds at the time they run.
     */
    DoctorsModel doctorsModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The steps below must keep this order: initSetup assigns every view field and
        // doctorsModel, which setFont, IBAction, updateData and the request all dereference.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_information);
        initSetup();
        setFont();
        IBAction();
        // Shows the Intent's data right away so the screen is filled while the detail request is
        // pending or if it never succeeds.
        updateData();
        callApiForGethDoctorDetails();
    }

    private void initSetup() {
        // Precondition: the launching Intent must carry a DoctorsModel under DoctorsModel.EXTRA,
        // since updateData and callApiForGethDoctorDetails call its getters without a null check.
        doctorsModel = (DoctorsModel) getIntent().getSerializableExtra(DoctorsModel.EXTRA);

        // The activity implements Services.webserviceAsync, and replies to requests sent through
        // this object arrive in getResponse.
        services = new Services(this, null);
        // getSupportActionBar is dereferenced directly, so the activity's theme must supply an
        // action bar or these calls fail.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Doctor Information");

        imgProfile = findViewById(R.id.imgProfile);
        imgPhone = findViewById(R.id.imgPhone);
        imgMail = findViewById(R.id.imgMail);

        txtCurrentAppointment = findViewById(R.id.txtCurrentAppointment);
        txtName = findViewById(R.id.txtName);
        txtDegree = findViewById(R.id.txtDegree);
        txtAddress = findViewById(R.id.txtAddress);
        txtGratuation = findViewById(R.id.txtGratuation);
        txtMobileNumber = findViewById(R.id.txtMobileNumber);
        txtEmail = findViewById(R.id.txtEmail);
        txtSessionTimingClinic = findViewById(R.id.txtSessionTimingClinic);
        txtConsultationFees = findViewById(R.id.txtConsultationFees);
        txtConsultationFeesValue = findViewById(R.id.txtConsultationFeesValue);

        btnAllSession = findViewById(R.id.btnAllSession);

        viewOneSession = findViewById(R.id.viewOneSession);
        viewTwoSession = findViewById(R.id.viewTwoSession);
        viewThreeSession = findViewById(R.id.viewThreeSession);
        viewFourSession = findViewById(R.id.viewFourSession);
        viewFiveSession = findViewById(R.id.viewFiveSession);
        viewSixSession = findViewById(R.id.viewSixSession);
        viewSevenSession = findViewById(R.id.viewSevenSession);

        // Every session group starts hidden; getResponse reveals only as many as session_time has
        // keys, so with two keys only the first two groups appear.
        viewOneSession.setVisibility(View.GONE);
        viewTwoSession.setVisibility(View.GONE);
        viewThreeSession.setVisibility(View.GONE);
        viewFourSession.setVisibility(View.GONE);
        viewFiveSession.setVisibility(View.GONE);
        viewSixSession.setVisibility(View.GONE);
        viewSevenSession.setVisibility(View.GONE);


        txtOneSession = findViewById(R.id.txtOneSession);
        txtOneFirstSession = findViewById(R.id.txtOneFirstSession);
        txtOneSecondSession = findViewById(R.id.txtOneSecondSession);
        txtOneThiredSession = findViewById(R.id.txtOneThiredSession);

        // Slot labels start hidden and are revealed one by one by array length in getResponse;
        // this reset is what keeps unused slots out of view.
        txtOneFirstSession.setVisibility(View.GONE);
        txtOneSecondSession.setVisibility(View.GONE);
        txtOneThiredSession.setVisibility(View.GONE);

        txtTwoSession = findViewById(R.id.txtTwoSession);
        txtTwoFirstSession = findViewById(R.id.txtTwoFirstSession);
        txtTwoSecondSession = findViewById(R.id.txtTwoSecondSession);
        txtTwoThiredSession = findViewById(R.id.txtTwoThiredSession);

        txtTwoFirstSession.setVisibility(View.GONE);
        txtTwoSecondSession.setVisibility(View.GONE);
        txtTwoThiredSession.setVisibility(View.GONE);


        txtThreeSession = findViewById(R.id.txtThreeSession);
        txtThreeFirstSession = findViewById(R.id.txtThreeFirstSession);
        txtThreeSecondSession = findViewById(R.id.txtThreeSecondSession);
        txtThreeThiredSession = findViewById(R.id.txtThreeThiredSession);


        txtThreeFirstSession.setVisibility(View.GONE);
        txtThreeSecondSession.setVisibility(View.GONE);
        txtThreeThiredSession.setVisibility(View.GONE);


        txtFourSession = findViewById(R.id.txtFourSession);
        txtFourFirstSession = findViewById(R.id.txtFourFirstSession);
        txtFourSecondSession = findViewById(R.id.txtFourSecondSession);
        txtFourThiredSession = findViewById(R.id.txtFourThiredSession);

        txtFourFirstSession.setVisibility(View.GONE);
        txtFourSecondSession.setVisibility(View.GONE);
        txtFourThiredSession.setVisibility(View.GONE);


        txtFiveSession = findViewById(R.id.txtFiveSession);
        txtFiveFirstSession = findViewById(R.id.txtFiveFirstSession);
        txtFiveSecondSession = findViewById(R.id.txtFiveSecondSession);
        txtFiveThiredSession = findViewById(R.id.txtFiveThiredSession);

        txtFiveFirstSession.setVisibility(View.GONE);
        txtFiveSecondSession.setVisibility(View.GONE);
        txtFiveThiredSession.setVisibility(View.GONE);


        txtSixSession = findViewById(R.id.txtSixSession);
        txtSixFirstSession = findViewById(R.id.txtSixFirstSession);
        txtSixSecondSession = findViewById(R.id.txtSixSecondSession);
        txtSixThiredSession = findViewById(R.id.txtSixThiredSession);

        txtSixFirstSession.setVisibility(View.GONE);
        txtSixSecondSession.setVisibility(View.GONE);
        txtSixThiredSession.setVisibility(View.GONE);


        txtSevenSession = findViewById(R.id.txtSevenSession);
        txtSevenFirstSession = findViewById(R.id.txtSevenFirstSession);
        txtSevenSecondSession = findViewById(R.id.txtSevenSecondSession);
        txtSevenThiredSession = findViewById(R.id.txtSevenThiredSession);

        txtSevenFirstSession.setVisibility(View.GONE);
        txtSevenSecondSession.setVisibility(View.GONE);
        txtSevenThiredSession.setVisibility(View.GONE);

    }

    /**
     * Fills the header fields from the Intent's model; getResponse repeats exactly these
     * assignments once the server's values have been copied into the same object.
     */
    private void updateData() {
        Utils utils = new Utils();
        // Loads the photo from whatever URL the model holds; after a successful response that URL
        // is base_url joined with the file name.
        utils.loadImageWitoutRound(this, doctorsModel.getProfile_photo(), imgProfile);
        txtName.setText(doctorsModel.getDoctor_name());
        txtDegree.setText(doctorsModel.getEdu_qualification_degree_name());
        txtAddress.setText(doctorsModel.getClinic_address());
        txtGratuation.setText(doctorsModel.getSpecialization_name());
        txtMobileNumber.setText(doctorsModel.getPhone_no());
        txtEmail.setText(doctorsModel.getEmail());
        txtConsultationFeesValue.setText(doctorsModel.getConsultation_fee());
    }

    /**
     * Only the header labels and the button get the font here; the session labels keep the
     * layout's typeface.
     */
    private void setFont() {
        txtCurrentAppointment.setTypeface(new Font().getRegular(this));
        txtName.setTypeface(new Font().getRegular(this));
        txtDegree.setTypeface(new Font().getRegular(this));
        txtAddress.setTypeface(new Font().getRegular(this));
        txtGratuation.setTypeface(new Font().getRegular(this));
        txtMobileNumber.setTypeface(new Font().getRegular(this));
        txtEmail.setTypeface(new Font().getRegular(this));
        txtSessionTimingClinic.setTypeface(new Font().getRegular(this));
        txtConsultationFees.setTypeface(new Font().getRegular(this));
        txtConsultationFeesValue.setTypeface(new Font().getRegular(this));
        btnAllSession.setTypeface(new Font().getRegular(this));

    }

    /**
     * The handlers read doctorsModel when clicked, not when wired, so after a successful response
     * they dial and mail the server's phone and email rather than the Intent's.
     */
    private void IBAction() {

        imgPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils utils = new Utils();
                // The number is taken from the model, the same value shown in txtMobileNumber.
                utils.callFromDailer(DoctorInformationActivity.this, doctorsModel.getPhone_no());
            }
        });

        imgMail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils utils = new Utils();
                utils.sendEmail(DoctorInformationActivity.this, doctorsModel.getEmail());


            }
        });


        btnAllSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) arrow closes this screen and reports the event handled by returning true;
        // any other item goes to the superclass and its result is returned.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Sends one POST request tagged GET_DOCTOR_DETAILS; its reply is handled in getResponse.
     */
    public void callApiForGethDoctorDetails() {
        // Progress is switched off first and only switched on once a request is actually going
        // out, so the offline branch shows no progress.
        services.isShowProgress(false);
        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
        // When offline, a toast is shown and no request is sent, so the screen keeps the data from
        // the Intent.
        if (connectionDetector.isConnectingToInternet()) {
            HashMap<String, String> hashMap = new HashMap<>();
            // Both ids come from the Intent's model, so a model lacking them sends null values for
            // these keys.
            hashMap.put("doctorId", doctorsModel.getDoctor_id());
            hashMap.put("clinicId", doctorsModel.getClinic_id());
            services.isShowProgress(true);
            // The URL is the BaseUrl string resource followed by the str_doctor_detail resource
            // path.
            services.sendRequest(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_doctor_detail),
                    hashMap, null, null, null, Services.webcallid.GET_DOCTOR_DETAILS, Services.WebMethod.POST);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(String result, JSONObject jsonObjectResult, Object object, Services.webcallid webcallid) {
        // Logs the whole response at error level, including a null result.
        Log.e("resilt:", "" + jsonObjectResult);

        // Handles only the doctor-detail call with a non-null body; any other call id or a null
        // body falls to the generic error toast at the end.
        if (webcallid == Services.webcallid.GET_DOCTOR_DETAILS && jsonObjectResult != null) {
            try {
                // The status is compared through its string form, so both 1 and "1" count as
                // success; a status that is not a whole number throws NumberFormatException, which
                // the JSONException handler here does not catch.
                if (Integer.valueOf(jsonObjectResult.get("status").toString()) == 1) {

                    // Only the first element of the result array is used; an empty array throws
                    // JSONException and ends in the catch below, leaving the Intent's data on
                    // screen.
                    JSONObject objectDoctor = jsonObjectResult.getJSONArray("result").getJSONObject(0);

                    // Each getString throws JSONException if its key is absent, so one missing
                    // field aborts all the updates below it, though setters already run keep their
                    // new values.
                    doctorsModel.setDoctor_id(objectDoctor.getString("doctor_id"));
                    doctorsModel.setDoctor_name(objectDoctor.getString("doctor_name"));
                    doctorsModel.setGender(objectDoctor.getString("gender"));
                    doctorsModel.setPhone_no(objectDoctor.getString("phone_no"));
                    doctorsModel.setEmail(objectDoctor.getString("email"));
                    doctorsModel.setCity(objectDoctor.getString("city"));
                    doctorsModel.setSpecialization(objectDoctor.getString("specialization"));
                    doctorsModel.setExperience(objectDoctor.getString("experience"));
                    doctorsModel.setEdu_qualification(objectDoctor.getString("edu_qualification"));
                    doctorsModel.setDoctor_proof_id(objectDoctor.getString("doctor_proof_id"));
                    // Image paths come back relative and are prefixed with the top-level base_url;
                    // for example a base_url of "img/" and a profile_photo of "a.jpg" give
                    // "img/a.jpg".
                    doctorsModel.setProfile_photo(jsonObjectResult.getString("base_url") + objectDoctor.getString("profile_photo"));
                    doctorsModel.setPrior_schedule(objectDoctor.getString("prior_schedule"));
                    doctorsModel.setPrior_schedule_notifi(objectDoctor.getString("prior_schedule_notifi"));
                    doctorsModel.setIsactive(objectDoctor.getString("isactive"));
                    doctorsModel.setCity_name(objectDoctor.getString("city_name"));
                    doctorsModel.setSpecialization_name(objectDoctor.getString("specialization_name"));
                    doctorsModel.setRegistration_proof(jsonObjectResult.getString("base_url") + objectDoctor.getString("registration_proof"));
                    doctorsModel.setEdu_qualification_degree_name(objectDoctor.getString("edu_qualification_degree_name"));
                    // Clinic fields come from the first clinic_data entry only; the array is
                    // fetched again for each field, and an empty array throws JSONException.
                    doctorsModel.setClinic_id(objectDoctor.getJSONArray("clinic_data").getJSONObject(0).getString("clinic_id"));
                    doctorsModel.setClinic_name(objectDoctor.getJSONArray("clinic_data").getJSONObject(0).getString("clinic_name"));
                    doctorsModel.setClinic_address(objectDoctor.getJSONArray("clinic_data").getJSONObject(0).getString("clinic_address"));
                    doctorsModel.setClinic_phono_no(objectDoctor.getJSONArray("clinic_data").getJSONObject(0).getString("clinic_phono_no"));
                    doctorsModel.setClinic_email(objectDoctor.getJSONArray("clinic_data").getJSONObject(0).getString("clinic_email"));
                    doctorsModel.setConsultation_fee(objectDoctor.getJSONArray("clinic_data").getJSONObject(0).getString("consultation_fee"));

                    // current_appointment is not stored in the model and is shown only on this
                    // label, with a fixed prefix.
                    txtCurrentAppointment.setText("Current Appointment : " + objectDoctor.getString("current_appointment"));

                    JSONObject session_time = objectDoctor.getJSONObject("session_time");
                    // keys() is copied into a list so that the loop below can reach the key at
                    // index i; the loop bound session_time.length() equals the list's size.
                    Iterator<String> iterator = session_time.keys();

                    List<String> keys = new ArrayList<>();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        keys.add(key);
                    }

                    // Up to seven session groups are shown, each with up to three time slots
                    for (int i = 0; i < session_time.length(); i++) {
                        // Each key must map to a JSON array of slot strings; any other value type
                        // throws JSONException.
                        JSONArray jsonArray = session_time.getJSONArray(keys.get(i));
                        // The index picks the group: position 0 fills the first group, 1 the
                        // second, up to 6; keys at position 7 or later match no branch and are not
                        // shown.
                        if (i == 0) {
                            viewOneSession.setVisibility(View.VISIBLE);
                            txtOneSession.setText(keys.get(i));
                            // Slots are revealed by array length: an array of two times shows
                            // First and Second, Thired stays hidden from initSetup, and entries
                            // after the third are not shown.
                            if (jsonArray.length() >= 1) {
                                txtOneFirstSession.setVisibility(View.VISIBLE);
                                // Each slot's text is its time string after a dash prefix, such as
                                // "- " followed by the first array entry.
                                txtOneFirstSession.setText("- " + jsonArray.getString(0));
                            }

                            if (jsonArray.length() >= 2) {
                                txtOneSecondSession.setVisibility(View.VISIBLE);
                                txtOneSecondSession.setText("- " + jsonArray.getString(1));
                            }

                            if (jsonArray.length() >= 3) {
                                txtOneThiredSession.setVisibility(View.VISIBLE);
                                txtOneThiredSession.setText("- " + jsonArray.getString(2));
                            }


                        } else if (i == 1) {
                            // Same pattern as the first group, applied to the second key and the
                            // Two labels.
                            viewTwoSession.setVisibility(View.VISIBLE);
                            txtTwoSession.setText(keys.get(i));
                            if (jsonArray.length() >= 1) {
                                txtTwoFirstSession.setVisibility(View.VISIBLE);
                                txtTwoFirstSession.setText("- " + jsonArray.getString(0));
                            }

                            if (jsonArray.length() >= 2) {
                                txtTwoSecondSession.setVisibility(View.VISIBLE);
                                txtTwoSecondSession.setText("- " + jsonArray.getString(1));
                            }

                            if (jsonArray.length() >= 3) {
                                txtTwoThiredSession.setVisibility(View.VISIBLE);
                                txtTwoThiredSession.setText("- " + jsonArray.getString(2));
                            }

                        } else if (i == 2) {
                            // Third key, same length checks against the Three labels.
                            viewThreeSession.setVisibility(View.VISIBLE);
                            txtThreeSession.setText(keys.get(i));
                            if (jsonArray.length() >= 1) {
                                txtThreeFirstSession.setVisibility(View.VISIBLE);
                                txtThreeFirstSession.setText("- " + jsonArray.getString(0));
                            }

                            if (jsonArray.length() >= 2) {
                                txtThreeSecondSession.setVisibility(View.VISIBLE);
                                txtThreeSecondSession.setText("- " + jsonArray.getString(1));
                            }

                            if (jsonArray.length() >= 3) {
                                txtThreeThiredSession.setVisibility(View.VISIBLE);
                                txtThreeThiredSession.setText("- " + jsonArray.getString(2));
                            }

                        } else if (i == 3) {
                            // Fourth key, same length checks against the Four labels.
                            viewFourSession.setVisibility(View.VISIBLE);
                            txtFourSession.setText(keys.get(i));
                            if (jsonArray.length() >= 1) {
                                txtFourFirstSession.setVisibility(View.VISIBLE);
                                txtFourFirstSession.setText("- " + jsonArray.getString(0));
                            }

                            if (jsonArray.length() >= 2) {
                                txtFourSecondSession.setVisibility(View.VISIBLE);
                                txtFourSecondSession.setText("- " + jsonArray.getString(1));
                            }

                            if (jsonArray.length() >= 3) {
                                txtFourThiredSession.setVisibility(View.VISIBLE);
                                txtFourThiredSession.setText("- " + jsonArray.getString(2));
                            }

                        } else if (i == 4) {
                            // Fifth key, same length checks against the Five labels.
                            viewFiveSession.setVisibility(View.VISIBLE);
                            txtFiveSession.setText(keys.get(i));
                            if (jsonArray.length() >= 1) {
                                txtFiveFirstSession.setVisibility(View.VISIBLE);
                                txtFiveFirstSession.setText("- " + jsonArray.getString(0));
                            }

                            if (jsonArray.length() >= 2) {
                                txtFiveSecondSession.setVisibility(View.VISIBLE);
                                txtFiveSecondSession.setText("- " + jsonArray.getString(1));
                            }

                            if (jsonArray.length() >= 3) {
                                txtFiveThiredSession.setVisibility(View.VISIBLE);
                                txtFiveThiredSession.setText("- " + jsonArray.getString(2));
                            }

                        } else if (i == 5) {
                            // Sixth key, same length checks against the Six labels.
                            viewSixSession.setVisibility(View.VISIBLE);
                            txtSixSession.setText(keys.get(i));
                            if (jsonArray.length() >= 1) {
                                txtSixFirstSession.setVisibility(View.VISIBLE);
                                txtSixFirstSession.setText("- " + jsonArray.getString(0));
                            }

                            if (jsonArray.length() >= 2) {
                                txtSixSecondSession.setVisibility(View.VISIBLE);
                                txtSixSecondSession.setText("- " + jsonArray.getString(1));
                            }

                            if (jsonArray.length() >= 3) {
                                txtSixThiredSession.setVisibility(View.VISIBLE);
                                txtSixThiredSession.setText("- " + jsonArray.getString(2));
                            }

                        } else if (i == 6) {
                            // Seventh and last key that is displayed; any further keys are
                            // iterated by the loop but never shown.
                            viewSevenSession.setVisibility(View.VISIBLE);
                            txtSevenSession.setText(keys.get(i));
                            if (jsonArray.length() >= 1) {
                                txtSevenFirstSession.setVisibility(View.VISIBLE);
                                txtSevenFirstSession.setText("- " + jsonArray.getString(0));
                            }

                            if (jsonArray.length() >= 2) {
                                txtSevenSecondSession.setVisibility(View.VISIBLE);
                                txtSevenSecondSession.setText("- " + jsonArray.getString(1));
                            }

                            if (jsonArray.length() >= 3) {
                                txtSevenThiredSession.setVisibility(View.VISIBLE);
                                txtSevenThiredSession.setText("- " + jsonArray.getString(2));
                            }

                        }
                    }


                    // Redraws the same header fields as updateData, now from the values just
                    // copied into doctorsModel, so the photo reloads with the base_url-prefixed
                    // path.
                    Utils utils = new Utils();
                    utils.loadImageWitoutRound(this, doctorsModel.getProfile_photo(), imgProfile);
                    txtName.setText(doctorsModel.getDoctor_name());
                    txtDegree.setText(doctorsModel.getEdu_qualification_degree_name());
                    txtAddress.setText(doctorsModel.getClinic_address());
                    txtGratuation.setText(doctorsModel.getSpecialization_name());
                    // These labels show the doctor's own phone and email, as updateData does, and
                    // imgPhone and imgMail dial and mail them.
                    txtMobileNumber.setText(doctorsModel.getPhone_no());
                    txtEmail.setText(doctorsModel.getEmail());
                    txtConsultationFeesValue.setText(doctorsModel.getConsultation_fee());

                }
                else {
                    // On a non-success status the server's message is shown; if that body has no
                    // message key, get throws JSONException and the catch below shows the
                    // exception text instead.
                    Toast.makeText(getApplicationContext(), jsonObjectResult.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
            }
            catch (JSONException e) {
                // Any JSON error in parsing leaves the screen as it was, except for sessions
                // already revealed by earlier loop passes, and shows the exception message as a
                // toast.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached for a null response body or for any call id other than GET_DOCTOR_DETAILS,
            // with a generic message from resources.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
