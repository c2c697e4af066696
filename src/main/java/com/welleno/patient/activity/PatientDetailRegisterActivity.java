/*
 * Collects a new patient's photo, full name, gender and email, then posts them together with the
 * phone number from the launching intent to the add-patient endpoint. onCreate looks up the views,
 * makes male the default gender and attaches the listeners. Tapping the profile area opens the
 * gallery picker, and onActivityResult decodes the chosen image into imgProfile. Save runs
 * validate() and then callApiForAddPatient(). The reply arrives in getResponse, which on status 1
 * stores the returned PatientDetails as Gson JSON in SharedPreferences and opens HomeActivity as a
 * fresh task.
 */
package com.welleno.patient.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.model.PatientDetails;
import com.google.gson.Gson;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PatientDetailRegisterActivity extends AppCompatActivity implements Services.webserviceAsync {

    ImageView imgProfile;
    RelativeLayout viewProfile;
    TextView txtFullname, txtGender, txtEmail;
    EditText edtFullname, edtEmail;
    Button btnMale, btnFemale, btnSave;
    ImageButton btnAddProfile;

    /**
     * Set just before the picker is opened from viewProfile, so that onActivityResult puts the
     * picked image into imgProfile only in that case. It is cleared again after an accepted pick
     * result.
     */
    private boolean RESULT_LOAD_PROFILE = false;
    /**
     * Request code that onActivityResult checks to recognise a reply from the gallery picker
     * started by loadImage().
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * True only while a picked bitmap decoded into imgProfile shows there; validate() refuses to
     * submit otherwise.
     */
    private boolean LOADED_PROFILE = false;
    /**
     * Built with this activity as its callback target, so server replies come back through
     * getResponse.
     */
    Services services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_detail_register);

        // initSetup must run first because setFont and IBAction use the view fields that it looks
        // up; reversing the order would dereference null views.
        initSetup();
        setFont();
        IBAction();
    }

    private void initSetup() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Patient Detail");

        services = new Services(this, null);

        imgProfile = findViewById(R.id.imgProfile);
        viewProfile = findViewById(R.id.viewProfile);
        txtFullname = findViewById(R.id.txtFullname);
        txtGender = findViewById(R.id.txtGender);
        txtEmail = findViewById(R.id.txtEmail);
        edtFullname = findViewById(R.id.edtFullname);
        edtEmail = findViewById(R.id.edtEmail);
        btnMale = findViewById(R.id.btnMale);
        btnFemale = findViewById(R.id.btnFemale);
        btnSave = findViewById(R.id.btnSave);

        btnAddProfile = findViewById(R.id.btnAddProfile);
    }

    private void setFont() {
        txtFullname.setTypeface(new Font().getRegular(this));
        txtGender.setTypeface(new Font().getRegular(this));
        txtEmail.setTypeface(new Font().getRegular(this));
        edtFullname.setTypeface(new Font().getRegular(this));
        edtEmail.setTypeface(new Font().getRegular(this));

        btnMale.setTypeface(new Font().getRegular(this));
        btnFemale.setTypeface(new Font().getRegular(this));
        btnSave.setTypeface(new Font().getRegular(this));

        // Makes male the starting choice. callApiForAddPatient sends "M" only when
        // btnMale.isSelected(), so with neither button selected it would send "F".
        selectGender(btnMale);
    }

    private void IBAction() {

        viewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before the picker starts so that the result handler treats
                // the picked image as the profile photo.
                RESULT_LOAD_PROFILE = true;
                loadImage();
            }
        });

        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGender(btnMale);
            }
        });

        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectGender(btnFemale);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validate()) {
                    callApiForAddPatient();
                }
            }
        });
    }

    /**
     * The selected state is the real value that callApiForAddPatient reads; the backgrounds and
     * text colours only mirror it. Any button other than these two changes nothing.
     */
    private void selectGender(Button btn) {

        if (btn == btnMale) {
            btnMale.setSelected(true);
            btnMale.setBackground(getDrawable(R.drawable.bg_primary_color_with_left_corners));
            btnMale.setTextColor(getResources().getColor(R.color.colorWhite));

            btnFemale.setSelected(false);
            btnFemale.setBackground(getDrawable(R.drawable.right_corners_primary_color));
            btnFemale.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        } else if (btn == btnFemale) {
            btnFemale.setSelected(true);
            btnFemale.setBackground(getDrawable(R.drawable.bg_primary_color_with_right_corners));
            btnFemale.setTextColor(getResources().getColor(R.color.colorWhite));

            btnMale.setSelected(false);
            btnMale.setBackground(getDrawable(R.drawable.left_corners_primary_color));
            btnMale.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its own toast and returns false.
     * For example, with a photo loaded, name "Ann" and email "" the result is msg_empty_email. The
     * emptiness checks use the untrimmed text, so an email of "  " passes them and then fails the
     * format check on the trimmed "".
     */
    public Boolean validate() {

        if (!LOADED_PROFILE) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_profile), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtFullname.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_full_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtEmail.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_email), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!new Utils().isValidEmailId(edtEmail.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_wrong_email), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar up arrow closes this screen without saving.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Opens the system image picker on external images; its result comes back to onActivityResult
     * under RESULT_LOAD_IMAGE.
     */
    public void loadImage() {
        Intent i = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled pick or a null data intent skips all of this, so the current picture and
        // both flags keep their values.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            if (RESULT_LOAD_PROFILE) {
                // The old picture is cleared before decoding. If the new one then cannot be read
                // or runs out of memory, the view stays empty, a toast is shown and validate()
                // asks for a photo again.
                imgProfile.setImageBitmap(null);
                LOADED_PROFILE = false;
            }
            Bitmap SelectedImageBitmap;
            Uri PickedImageUri = data.getData();
            // With a null Uri nothing is decoded, so a view cleared above stays empty and
            // LOADED_PROFILE stays false.
            if (PickedImageUri != null) {
                try {
                    // The whole image is decoded into memory at full size, which is why
                    // OutOfMemoryError is caught next to the I/O errors.
                    SelectedImageBitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), PickedImageUri);
                    if (RESULT_LOAD_PROFILE) {
                        imgProfile.setImageBitmap(SelectedImageBitmap);
                        LOADED_PROFILE = true;
                    }
                } catch (FileNotFoundException e) {
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (OutOfMemoryError error) {
                    Toast.makeText(getBaseContext(), "Image is too large. choose other", Toast.LENGTH_LONG).show();
                }
            }
            // Cleared so that a later pick result is not treated as a profile photo unless
            // viewProfile set the flag again.
            RESULT_LOAD_PROFILE = false;
        }
    }

    public void callApiForAddPatient() {

        // isShowProgress is set false first and true only right before the request goes out, so
        // the no-connection branch leaves it false.
        services.isShowProgress(false);

        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {

            HashMap<String, String> data = new HashMap<>();
            data.put("name", edtFullname.getText().toString().trim());

            // Gender comes only from btnMale's selected state: "M" when it is selected, "F" in any
            // other case.
            if (btnMale.isSelected()) {
                data.put("gender", "M");
            } else {
                data.put("gender", "F");
            }
            // The phone number is taken from the intent extra under Constant.PHONE_NUMBER; this
            // screen has no field for it.
            data.put("phone_no", getIntent().getStringExtra(Constant.PHONE_NUMBER));
            data.put("email", edtEmail.getText().toString().trim());


            // The photo goes in a separate list of maps. The bitmap now shown in imgProfile is
            // Base64-encoded under "profile_photo", and the map is added even when no bitmap could
            // be read from the view.
            List<Map<String, String>> file_params = new ArrayList<Map<String, String>>();

            Map<String, String> parmas = new HashMap<String, String>();
            Bitmap bm = new Utils().getBitmapFromImageView(imgProfile);
            if (bm != null)
                parmas.put("profile_photo", new Utils().getBase64EncodeStringFromBitmap(bm));
            file_params.add(parmas);

            services.isShowProgress(true);
            // URL is the BaseUrl string followed by str_add_patient; the ADD_PATIENT id is what
            // getResponse checks to pick out this reply.
            services.sendRequestWithImage(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_add_patient), data, file_params,
                    Services.webcallid.ADD_PATIENT, Services.WebMethod.POST);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(String response, JSONObject result, Object dataObj, Services.webcallid webcallServiceID) {
        Log.e("resilt:", "" + result);

        // Replies with any other call id, or with a null result, fall through to the generic
        // msg_somthing_wrong toast.
        if (webcallServiceID == Services.webcallid.ADD_PATIENT && result != null) {
            try {
                // The status is read as text and parsed, so "1" and 1 both count as success.
                int statusCode = Integer.valueOf(result.get("status").toString());
                if (statusCode == 1) {

                    Toast.makeText(getApplicationContext(), result.get("message").toString(), Toast.LENGTH_SHORT).show();

                    // Only the first element of the "result" array is used for the stored patient.
                    JSONObject patientDetailsObj = result.getJSONArray("result").getJSONObject(0);
                    PatientDetails patientDetails = new PatientDetails();
                    patientDetails.setPatient_id(patientDetailsObj.getString("patient_id"));
                    patientDetails.setPatient_name(patientDetailsObj.getString("patient_name"));
                    patientDetails.setPatient_email(patientDetailsObj.getString("patient_email"));
                    patientDetails.setPatient_gender(patientDetailsObj.getString("patient_gender"));
                    patientDetails.setPatient_phone_no(patientDetailsObj.getString("patient_phone_no"));
                    // The profile URL joins the top-level base_url and the patient's profile path,
                    // e.g. "B/" and "p.jpg" give "B/p.jpg".
                    patientDetails.setPatient_profile(result.getString("base_url") + patientDetailsObj.getString("patient_profile"));
                    patientDetails.setBlood_group(patientDetailsObj.getString("blood_group"));
                    // The server field prior_schedule_notifi is kept as health_tips_notif;
                    // SettingsActivity reads that field to set its switch.
                    patientDetails.setHealth_tips_notif(patientDetailsObj.getString("prior_schedule_notifi"));
                    patientDetails.setIsactive(patientDetailsObj.getString("isactive"));

                    Gson gson = new Gson();
                    String json = gson.toJson(patientDetails);

                    // The model is stored as JSON under Constant.PATIENT_DETAILS in a preferences
                    // file of the same name. commit() writes synchronously, so the data is saved
                    // before HomeActivity starts.
                    SharedPreferences mPrefs = getSharedPreferences(Constant.PATIENT_DETAILS, MODE_PRIVATE);
                    SharedPreferences.Editor prefsEditor = mPrefs.edit();
                    prefsEditor.putString(Constant.PATIENT_DETAILS, json);
                    prefsEditor.commit();

                    Intent i = new Intent(this, HomeActivity.class);
                    // CLEAR_TASK with NEW_TASK removes this screen and everything beneath it, so
                    // back cannot return to registration.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);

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
