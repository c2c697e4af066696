/*
 * Collects a new patient's name, appointment name, email, mobile number, gender and an optional
 * gallery photo, then posts them with the appointment details handed in through the launching
 * Intent. onCreate binds the views, applies fonts with male preselected, and wires the listeners.
 * The save button runs validate() and calls callApiForAddPatient() only when it passes. The
 * request goes through a Services instance tagged ADD_PATIENT, and getResponse handles the reply,
 * opening a confirmation dialog on status 1 whose buttons close the screen. The profile flag links
 * the photo click to onActivityResult so that a picked image lands in imgProfile.
 */
package com.welleno.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.GetPatientDetails;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddNewPatientActivity extends AppCompatActivity implements Services.webserviceAsync {
    ImageView imgProfile;
    RelativeLayout viewProfile;
    TextView txtPatientName,txtContactNumber,txtEmail,txtAppointmentPatientName,txtGender;
    EditText edtPatientName,edtAppointmentPatientName,edtMobileNumber,edtEmail;
    Button btnMale,btnFemale,btnSave;
    /**
     * Request code for the gallery pick; onActivityResult acts only on results carrying this
     * value.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    /**
     * Set by the profile click and read in onActivityResult to decide whether the picked bitmap
     * goes into imgProfile; cleared after any OK result that has data.
     */
    private boolean RESULT_LOAD_PROFILE = false;
    /**
     * Becomes true once a picked bitmap has been shown in imgProfile.
     */
    private boolean LOADED_PROFILE = false;
    /**
     * Created in initSetup with this activity as its first argument; this class implements
     * Services.webserviceAsync for the reply.
     */
    Services services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_patient);
        // initSetup must run first because setFont and IBAction dereference the views it looks up.
        initSetup();
        setFont();
        IBAction();
    }

    private void initSetup() {
        // Relies on the theme supplying an action bar; getSupportActionBar returns null otherwise
        // and these calls would throw.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("New Patient");

        services = new Services(AddNewPatientActivity.this, null);

        imgProfile = findViewById(R.id.imgProfile);
        viewProfile = findViewById(R.id.viewProfile);

        txtPatientName = findViewById(R.id.txtPatientName);
        txtAppointmentPatientName = findViewById(R.id.txtAppointmentPatientName);
        txtContactNumber = findViewById(R.id.txtContactNumber);
        txtEmail = findViewById(R.id.txtEmail);
        txtGender = findViewById(R.id.txtGender);

        edtPatientName = findViewById(R.id.edtPatientName);
        edtAppointmentPatientName = findViewById(R.id.edtAppointmentPatientName);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);
        edtEmail = findViewById(R.id.edtEmail);
        btnMale = findViewById(R.id.btnMale);
        btnFemale = findViewById(R.id.btnFemale);
        btnSave = findViewById(R.id.btnSave);
    }

    private void setFont() {
        txtPatientName.setTypeface(new Font().getRegular(AddNewPatientActivity.this));
        txtContactNumber.setTypeface(new Font().getRegular(AddNewPatientActivity.this));
        txtEmail.setTypeface(new Font().getRegular(AddNewPatientActivity.this));
        txtAppointmentPatientName.setTypeface(new Font().getRegular(AddNewPatientActivity.this));

        edtPatientName.setTypeface(new Font().getRegular(AddNewPatientActivity.this));
        edtMobileNumber.setTypeface(new Font().getRegular(AddNewPatientActivity.this));
        edtEmail.setTypeface(new Font().getRegular(AddNewPatientActivity.this));
        edtAppointmentPatientName.setTypeface(new Font().getRegular(AddNewPatientActivity.this));

        btnMale.setTypeface(new Font().getRegular(AddNewPatientActivity.this));
        btnFemale.setTypeface(new Font().getRegular(AddNewPatientActivity.this));
        btnSave.setTypeface(new Font().getRegular(AddNewPatientActivity.this));

        // Male is preselected, so btnMale.isSelected() is true unless the user taps female before
        // saving.
        selectGender(btnMale);
    }

    private void IBAction(){
        viewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is set before starting the picker so that onActivityResult knows the
                // result is for the profile picture.
                RESULT_LOAD_PROFILE = true;
                loadImage();
            }
        });

        btnMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGender(btnMale);
            }
        });

        btnFemale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGender(btnFemale);
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(validate()){
                    callApiForAddPatient();
                }
            }
        });
    }

    /**
     * Marks one button selected and restyles both as a pair; btnMale.isSelected() later decides
     * the gender sent. Passing any other button leaves both unchanged.
     */
    private void selectGender(Button button){
        if (button == btnMale){
            btnMale.setSelected(true);
            btnMale.setBackground(getDrawable(R.drawable.bg_primary_color_with_left_corners));
            btnMale.setTextColor(getResources().getColor(R.color.colorWhite));

            btnFemale.setSelected(false);
            btnFemale.setBackground(getDrawable(R.drawable.right_corners_primary_color));
            btnFemale.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }else if (button == btnFemale){
            btnFemale.setSelected(true);
            btnFemale.setBackground(getDrawable(R.drawable.bg_primary_color_with_right_corners));
            btnFemale.setTextColor(getResources().getColor(R.color.colorWhite));

            btnMale.setSelected(false);
            btnMale.setBackground(getDrawable(R.drawable.left_corners_primary_color));
            btnMale.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    /**
     * Checks run in order and stop at the first failure, showing one toast. For example, a filled
     * name with an empty appointment name shows msg_empty_appointment_patient_name and returns
     * false without looking at email or phone. Emptiness is tested on the untrimmed text, so a
     * field of spaces passes it; for email, that text then reaches the format check as an empty
     * string.
     */
    public Boolean validate() {
        if (edtPatientName.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_patient_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtAppointmentPatientName.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_appointment_patient_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtEmail.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_email), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!new Utils().isValidEmailId(edtEmail.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_wrong_email), Toast.LENGTH_SHORT).show();
            return false;
        }else if (edtMobileNumber.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_phone_number), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Fills the dialog from the result object's appointment_no, doctor_name, date and time, with
     * the time converted to 12-hour form by Utils.
     */
    public void showConfirmAppointmentDialog(JSONObject jsonObject) {

        final Dialog dialog = new Dialog(AddNewPatientActivity.this);
        dialog.setContentView(R.layout.confirm_appointment_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Not cancelable, so back or an outside tap does not dismiss it; only btnClose and
        // btnPrint do, and both also finish the activity.
        dialog.setCancelable(false);

        // set the custom dialog components - text, image and button
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        Button btnPrint = dialog.findViewById(R.id.btnPrint);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);

        TextView txtDoctorName = dialog.findViewById(R.id.txtDoctorName);
        TextView txtTime = dialog.findViewById(R.id.txtTime);

        // A missing key throws on that line, so the setText calls after it are skipped and those
        // views keep their layout text.
        try {
            txtTitle.setText("Your appointment number "+jsonObject.getString("appointment_no"));
            txtDoctorName.setText(jsonObject.getString("doctor_name"));
            txtTime.setText(jsonObject.getString("date")+", "+new Utils().get12HourFormatTime(jsonObject.getString("time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        //Close dialog and finish the screen
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in initSetup arrives as android.R.id.home and simply closes the
            // screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    public void loadImage() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The pick comes back in onActivityResult under RESULT_LOAD_IMAGE.
        startActivityForResult(galleryIntent, RESULT_LOAD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails the RESULT_OK test, so nothing here runs and RESULT_LOAD_PROFILE
        // stays true.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK
                && null != data) {
            if(RESULT_LOAD_PROFILE){
                // Cleared before decoding so that a failed load leaves no earlier photo showing.
                imgProfile.setImageBitmap(null);
            }
            Uri imageUri = data.getData();
            if (null != imageUri) {
                try {
                    // Decodes the full image into memory, which is why OutOfMemoryError is caught
                    // below.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(
                            getContentResolver(), imageUri);
                    if(RESULT_LOAD_PROFILE){
                        imgProfile.setImageBitmap(bitmap);
                        LOADED_PROFILE = true;
                    }
                } catch (FileNotFoundException e) {
                    // File and read errors, like OutOfMemoryError, are reported with a toast.
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (OutOfMemoryError e) {
                    Toast.makeText(getBaseContext(), "Image is too large. choose other", Toast.LENGTH_LONG).show();
                }
            }
            // Reset whether decoding succeeded, failed, or the Uri was null.
            RESULT_LOAD_PROFILE =false;
        }

    }

    public void callApiForAddPatient() {
        // isShowProgress is called with false before the connectivity check and with true only
        // just before sending, so the offline branch ends with just the toast.
        services.isShowProgress(false);

        if (new ConnectionDetector(getApplicationContext()).isConnectingToInternet()) {
            Utils utils = new Utils();
            HashMap<String, String> map1 = new HashMap<>();
            // doctor_id, clinic_id and the new_appo_* values must be put on the launching Intent;
            // getStringExtra returns null for any that are absent, and that null is stored in the
            // map.
            map1.put("doctor_id", getIntent().getStringExtra("doctor_id"));
            // patient_id comes from the model returned by GetPatientDetails; the new person's
            // details are sent alongside it.
            map1.put("patient_id", new GetPatientDetails().getPatientModel(AddNewPatientActivity.this).getPatient_id());
            map1.put("clinic_id", getIntent().getStringExtra("clinic_id"));
            map1.put("appointment_no", getIntent().getStringExtra("new_appo_num"));
            map1.put("appointment_date", getIntent().getStringExtra("new_appo_date"));
            map1.put("appointment_time", getIntent().getStringExtra("new_appo_time"));
            // Trimmed here, so a name of only spaces that passed validate() is sent as an empty
            // string.
            map1.put("diff_patient_name", edtAppointmentPatientName.getText().toString().trim());
            // The new patient's own details, as entered and checked in validate().
            map1.put("name", edtPatientName.getText().toString().trim());
            map1.put("phone_no", edtMobileNumber.getText().toString().trim());
            map1.put("email", edtEmail.getText().toString().trim());
            // Only two outcomes: a selected male button gives M, and everything else, including
            // the female choice, gives F.
            if (btnMale.isSelected()) {
                map1.put("gender", "M");
            } else {
                map1.put("gender", "F");
            }

            Map<String, String> patientProfileMap = new HashMap<>();
            // The picture in imgProfile is turned by Utils into a string under patient_profile and
            // sent as the single image entry.
            patientProfileMap.put("patient_profile", utils.getBase64EncodeStringFromBitmap(utils.getBitmapFromImageView(imgProfile)));
            ArrayList<Map<String, String>> imageList = new ArrayList<>();
            imageList.add(patientProfileMap);

            services.isShowProgress(true);
            // The URL is BaseUrl plus the endpoint string; the ADD_PATIENT tag is what getResponse
            // matches on.
            services.sendRequestWithImage(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_add_patientBook_appointment), map1, imageList, Services.webcallid.ADD_PATIENT, Services.WebMethod.POST);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getResponse(String result, JSONObject jsonObject, Object object, Services.webcallid webcall) {
        Log.e("resilt:", "" + jsonObject);
        // Any other tag, or a null JSON body, falls to the generic msg_somthing_wrong toast.
        if (webcall == Services.webcallid.ADD_PATIENT && jsonObject != null) {
            try {
                // status is read as text and parsed. A value of 1 shows the server message and
                // passes the result object to the confirmation dialog; any other number shows only
                // the message.
                if (Integer.valueOf(jsonObject.get("status").toString()) == 1) {
                    Toast.makeText(getApplicationContext(), jsonObject.get("message").toString(), Toast.LENGTH_SHORT).show();
                    showConfirmAppointmentDialog(jsonObject.getJSONObject("result"));
                } else {
                    Toast.makeText(getApplicationContext(), jsonObject.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                // A missing status, message or result key ends here, with the exception text shown
                // as a toast.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
