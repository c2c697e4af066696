/*
 * Lets a patient edit their stored profile and send the changes to the server. On start it looks
 * up the views, sets fonts, wires the click handlers and fills the fields from the locally stored
 * patient details. The profile photo comes from the system image picker through onActivityResult,
 * and blood group comes from a dialog that shares strSelectedBloodGroup with the blood group
 * button. Save runs validate, then callApiForEditPatient posts the fields and a base64 photo.
 * getResponse writes the server's returned record back to SharedPreferences as Gson JSON.
 */
package com.welleno.patient.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Services.webserviceAsync so the Services instance created in initSetup can deliver
 * replies to getResponse.
 */
public class EditProfileActivity extends AppCompatActivity implements
        Services.webserviceAsync {

    /**
     * Request code passed to the image picker and matched again in onActivityResult; its value
     * here is 1.
     */
    private static int RESULT_LOAD_IMAGE = 1;
    ImageView imgProfile;
    RelativeLayout viewProfile;
    TextView txtFullname, txtGender, txtEmail, txtContactNumber, txtBloodGroup;
    EditText edtFullname, edtEmail, edtMobileNumber;
    Button btnMale, btnFemale, btnBloodGroup, btnSave;
    ImageButton btnAddProfile;

    Services services;
    /**
     * Rows of the blood group dialog; they stay null until showBloodGroupDialog first runs, and
     * each later call rebinds them to the new dialog.
     */
    LinearLayout viewAPositive, viewANegative, viewBPositive, viewBNegative, viewOPositive, viewONegative, viewABPositive, viewABNegative;
    /**
     * Radio icons of the dialog rows, bound at the same time as the rows and switched by
     * updateBloodGroupView.
     */
    ImageView imgAPositive, imgANegative, imgBPositive, imgBNegative, imgOPositive, imgONegative, imgABPositive, imgABNegative;
    /**
     * Holds the current dialog choice as one of the eight labels, starting from the stored one.
     */
    String strSelectedBloodGroup = "";

    /**
     * True while a pick started from viewProfile is pending; onActivityResult only replaces
     * imgProfile when it is set.
     */
    private boolean RESULT_LOAD_PROFILE = false;
    /**
     * Set to true once a picked bitmap has been placed in imgProfile.
     */
    private boolean LOADED_PROFILE = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        // The views must be looked up before setFont and IBAction use them, and updateData runs
        // last so stored values overwrite the male default that setFont applies.
        initSetup();
        setFont();
        IBAction();
        updateData();
    }

    private void initSetup() {
        // Services is bound to this activity, which receives its replies through getResponse.
        services = new Services(EditProfileActivity.this, null);
        // The up arrow shown here is handled in onOptionsItemSelected through android.R.id.home.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Edit Profile");

        imgProfile = findViewById(R.id.imgProfile);
        viewProfile = findViewById(R.id.viewProfile);
        txtFullname = findViewById(R.id.txtFullname);
        txtGender = findViewById(R.id.txtGender);
        txtEmail = findViewById(R.id.txtEmail);
        txtContactNumber = findViewById(R.id.txtContactNumber);
        txtBloodGroup = findViewById(R.id.txtBloodGroup);

        edtFullname = findViewById(R.id.edtFullname);
        edtEmail = findViewById(R.id.edtEmail);
        edtMobileNumber = findViewById(R.id.edtMobileNumber);

        btnMale = findViewById(R.id.btnMale);
        btnFemale = findViewById(R.id.btnFemale);
        btnSave = findViewById(R.id.btnSave);
        btnBloodGroup = findViewById(R.id.btnBloodGroup);
        btnAddProfile = findViewById(R.id.btnAddProfile);
    }

    private void setFont() {
        txtFullname.setTypeface(new Font().getRegular(EditProfileActivity.this));
        txtGender.setTypeface(new Font().getRegular(EditProfileActivity.this));
        txtEmail.setTypeface(new Font().getRegular(EditProfileActivity.this));
        txtContactNumber.setTypeface(new Font().getRegular(EditProfileActivity.this));
        txtBloodGroup.setTypeface(new Font().getRegular(EditProfileActivity.this));

        edtFullname.setTypeface(new Font().getRegular(EditProfileActivity.this));
        edtEmail.setTypeface(new Font().getRegular(EditProfileActivity.this));
        edtMobileNumber.setTypeface(new Font().getRegular(EditProfileActivity.this));

        btnMale.setTypeface(new Font().getRegular(EditProfileActivity.this));
        btnFemale.setTypeface(new Font().getRegular(EditProfileActivity.this));
        btnSave.setTypeface(new Font().getRegular(EditProfileActivity.this));
        btnBloodGroup.setTypeface(new Font().getRegular(EditProfileActivity.this));

        // Male is selected as a default here; updateData replaces it with the stored gender.
        selectGender(btnMale);

    }

    private void IBAction() {

        viewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is set before the picker is launched so the result is recognised as a
                // profile photo.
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
                // The request goes out only when every field check in validate passes.
                if(validate()) {
                    callApiForEditPatient();
                }
            }
        });

        btnBloodGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog must be shown first because it is what looks up the eight radio rows.
                // Only then can the current selection be marked. With no stored or prior pick,
                // strSelectedBloodGroup is "" and no row is marked.
                showBloodGroupDialog();
                // Matching is exact, so a stored value outside these eight labels, such as "a+",
                // leaves every row unmarked.
                if (strSelectedBloodGroup.equals("A+"))
                    updateBloodGroupView(viewAPositive);

                else if (strSelectedBloodGroup.equals("A-"))
                    updateBloodGroupView(viewANegative);

                else if (strSelectedBloodGroup.equals("B+"))
                    updateBloodGroupView(viewBPositive);

                else if (strSelectedBloodGroup.equals("B-"))
                    updateBloodGroupView(viewBNegative);

                else if (strSelectedBloodGroup.equals("O+"))
                    updateBloodGroupView(viewOPositive);

                else if (strSelectedBloodGroup.equals("O-"))
                    updateBloodGroupView(viewONegative);

                else if (strSelectedBloodGroup.equals("AB+"))
                    updateBloodGroupView(viewABPositive);

                else if (strSelectedBloodGroup.equals("AB-"))
                    updateBloodGroupView(viewABNegative);
            }
        });
    }

    // select gender and update UI
    private void selectGender(Button button) {
        // The selected state set here is what callApiForEditPatient reads to send "M" or "F"; any
        // other button changes nothing.
        if (button == btnMale) {
            btnMale.setSelected(true);
            btnMale.setBackground(getDrawable(R.drawable.bg_primary_color_with_left_corners));
            btnMale.setTextColor(getResources().getColor(R.color.colorWhite));

            btnFemale.setSelected(false);
            btnFemale.setBackground(getDrawable(R.drawable.right_corners_primary_color));
            btnFemale.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        } else if (button == btnFemale) {
            btnFemale.setSelected(true);
            btnFemale.setBackground(getDrawable(R.drawable.bg_primary_color_with_right_corners));
            btnFemale.setTextColor(getResources().getColor(R.color.colorWhite));

            btnMale.setSelected(false);
            btnMale.setBackground(getDrawable(R.drawable.left_corners_primary_color));
            btnMale.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    // check validation for important fields
    public Boolean validate() {

        // Name, email and phone are checked in this order, and only the first failure is shown.
        // Name and phone are checked trimmed, as they are sent; so is the email format.
        if (edtFullname.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_full_name), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtEmail.getText().toString().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_email), Toast.LENGTH_SHORT).show();
            return false;
        } else if (!new Utils().isValidEmailId(edtEmail.getText().toString().trim())) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_wrong_email), Toast.LENGTH_SHORT).show();
            return false;
        } else if (edtMobileNumber.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_empty_phone_number), Toast.LENGTH_SHORT).show();
            return false;
        } else
            return true;
    }

    // update all user information
    private void updateData(){

        // Every field below is filled from the stored patient model rather than from the server.
        PatientDetails patientDetails = new GetPatientDetails().getPatientModel(EditProfileActivity.this);

        // update user profile
        new Utils().loadImageWitoutRound(EditProfileActivity.this,patientDetails.getPatient_profile(),imgProfile);

        // update user gender
        if(patientDetails.getPatient_gender().equals("M")){
            // Only the exact code "M" selects male; every other stored value, "F" included, falls
            // to the female branch.
            selectGender(btnMale);
        }else {
            selectGender(btnFemale);
        }

        edtFullname.setText(patientDetails.getPatient_name());
        edtEmail.setText(patientDetails.getPatient_email());
        edtMobileNumber.setText(patientDetails.getPatient_phone_no());
        // The button text and the selection both start from the stored value, because Cancel in
        // the dialog copies the button text back and the save check reads the button text.
        btnBloodGroup.setText(patientDetails.getBlood_group());
        strSelectedBloodGroup = patientDetails.getBlood_group();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow closes the screen without saving, so unsaved edits are dropped.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadImage() {
        // ACTION_PICK on the external images collection lets the user choose one gallery image,
        // returned as a content Uri.
        Intent i = new Intent(
                Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(i, RESULT_LOAD_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks, other request codes and empty results are all ignored here.
        if (requestCode == RESULT_LOAD_IMAGE && resultCode == RESULT_OK && null != data) {

            if (RESULT_LOAD_PROFILE) {
                // The old photo is cleared before decoding, so if decoding fails below, imgProfile
                // is left empty.
                imgProfile.setImageBitmap(null);

            }
            Uri selectedImageUri = data.getData();
            if (null != selectedImageUri) {
                try {

                    // This decodes the full-size image, so a very large picture can raise the
                    // OutOfMemoryError that is caught below.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);

                    if (RESULT_LOAD_PROFILE) {

                        imgProfile.setImageBitmap(bitmap);
                        LOADED_PROFILE = true;
                    }

                } catch (FileNotFoundException e) {
                    // File and read errors are shown to the user with the exception's own message.
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (IOException e) {
                    Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                } catch (OutOfMemoryError e1) {
                    Toast.makeText(getBaseContext(),
                            "Image is too large. choose other",
                            Toast.LENGTH_LONG).show();
                }
            }
            // The flag is cleared so that a later result is not treated as a profile pick; this
            // line runs only when a result passes the guard above.
            RESULT_LOAD_PROFILE = false;
        }
    }

    // dialog for blood group
    public void showBloodGroupDialog() {
        // A new dialog is built on every open, and the row and icon fields are rebound to it
        // below.
        final Dialog bloodGroupDialog = new Dialog(EditProfileActivity.this);
        bloodGroupDialog.setContentView(R.layout.blood_group_dialog);
        bloodGroupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps do not close the dialog, so only Set or Cancel can, and
        // both keep strSelectedBloodGroup in step with the button.
        bloodGroupDialog.setCancelable(false);

        Button btnSet = bloodGroupDialog.findViewById(R.id.btnSet);
        Button btnCancel = bloodGroupDialog.findViewById(R.id.btnCancel);

        // Rebinding these fields lets updateBloodGroupView and the marking step in IBAction work
        // on this dialog's rows.
        viewAPositive = bloodGroupDialog.findViewById(R.id.viewAPositive);
        viewANegative = bloodGroupDialog.findViewById(R.id.viewANegative);
        viewBPositive = bloodGroupDialog.findViewById(R.id.viewBPositive);
        viewBNegative = bloodGroupDialog.findViewById(R.id.viewBNegative);
        viewOPositive = bloodGroupDialog.findViewById(R.id.viewOPositive);
        viewONegative = bloodGroupDialog.findViewById(R.id.viewONegative);
        viewABPositive = bloodGroupDialog.findViewById(R.id.viewABPositive);
        viewABNegative = bloodGroupDialog.findViewById(R.id.viewABNegative);

        imgAPositive = bloodGroupDialog.findViewById(R.id.imgAPositive);
        imgANegative = bloodGroupDialog.findViewById(R.id.imgANegative);
        imgBPositive = bloodGroupDialog.findViewById(R.id.imgBPositive);
        imgBNegative = bloodGroupDialog.findViewById(R.id.imgBNegative);
        imgOPositive = bloodGroupDialog.findViewById(R.id.imgOPositive);
        imgONegative = bloodGroupDialog.findViewById(R.id.imgONegative);
        imgABPositive = bloodGroupDialog.findViewById(R.id.imgABPositive);
        imgABNegative = bloodGroupDialog.findViewById(R.id.imgABNegative);

        // A row tap only marks the row and records its label; nothing is committed until Set is
        // pressed.
        viewAPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBloodGroupView(viewAPositive);
            }
        });

        viewANegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBloodGroupView(viewANegative);
            }
        });

        viewBPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBloodGroupView(viewBPositive);
            }
        });

        viewBNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBloodGroupView(viewBNegative);
            }
        });

        viewOPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBloodGroupView(viewOPositive);
            }
        });

        viewONegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBloodGroupView(viewONegative);
            }
        });

        viewABPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBloodGroupView(viewABPositive);
            }
        });

        viewABNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateBloodGroupView(viewABNegative);
            }
        });

        btnSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set commits the pick: choosing B- and pressing Set makes the button read "B-",
                // which is then sent as blood_group on save.
                btnBloodGroup.setText(strSelectedBloodGroup);
                bloodGroupDialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel rolls back: with the button on "A+", tapping O- and then Cancel restores
                // strSelectedBloodGroup to "A+".
                strSelectedBloodGroup = btnBloodGroup.getText().toString();
                bloodGroupDialog.dismiss();
            }
        });
        // show does not block, so the caller's marking code runs right after the dialog appears,
        // with the rows already bound.
        bloodGroupDialog.show();
    }

    // update blood group UI
    public void updateBloodGroupView(LinearLayout view) {
        // All eight icons are turned off first, so at most one row is ever marked.
        imgAPositive.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgANegative.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgBPositive.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgBNegative.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgOPositive.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgONegative.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgABPositive.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgABNegative.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));

        // A null view leaves all rows off and keeps the previous selection.
        if (view != null) {
            // Rows are compared by identity against the current dialog's rows, so a row from an
            // earlier dialog matches none of them.
            if (view == viewAPositive) {
                imgAPositive.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                strSelectedBloodGroup = "A+";
            } else if (view == viewANegative) {
                imgANegative.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                strSelectedBloodGroup = "A-";
            } else if (view == viewBPositive) {
                imgBPositive.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                strSelectedBloodGroup = "B+";
            } else if (view == viewBNegative) {
                imgBNegative.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                strSelectedBloodGroup = "B-";
            } else if (view == viewABPositive) {
                imgABPositive.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                strSelectedBloodGroup = "AB+";
            } else if (view == viewABNegative) {
                imgABNegative.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                strSelectedBloodGroup = "AB-";
            } else if (view == viewOPositive) {
                imgOPositive.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                strSelectedBloodGroup = "O+";
            } else if (view == viewONegative) {
                imgONegative.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                strSelectedBloodGroup = "O-";
            }
        }
    }

    // call api for edit patient information(PATIENT ROLE)
    public void callApiForEditPatient() {

        // The progress flag is turned off before the connectivity check and turned back on just
        // before the request is sent.
        services.isShowProgress(false);
        ConnectionDetector connectionDetector = new ConnectionDetector(getApplicationContext());
        if (connectionDetector.isConnectingToInternet()) {
            HashMap<String, String> params = new HashMap<>();
            GetPatientDetails getPatientDetails = new GetPatientDetails();
            PatientDetails patientDetails = getPatientDetails.getPatientModel(EditProfileActivity.this);
            // patient_id always comes from the stored model, since the screen has no field for it.
            params.put("patient_id", patientDetails.getPatient_id());
            params.put("name", edtFullname.getText().toString().trim());
            // Gender is read from the selected state that selectGender keeps.
            if (btnMale.isSelected())
                params.put("gender", "M");
            else
                params.put("gender", "F");

            params.put("phone_no", edtMobileNumber.getText().toString().trim());
            params.put("email", edtEmail.getText().toString().trim());

            // blood_group is sent only when the button shows one of the eight exact labels; for
            // text such as "" the key is left out of the request.
            if (btnBloodGroup.getText().toString().equals("A+") ||
                    btnBloodGroup.getText().toString().equals("A-") ||
                    btnBloodGroup.getText().toString().equals("B+") ||
                    btnBloodGroup.getText().toString().equals("B-") ||
                    btnBloodGroup.getText().toString().equals("O+") ||
                    btnBloodGroup.getText().toString().equals("O-") ||
                    btnBloodGroup.getText().toString().equals("AB+") ||
                    btnBloodGroup.getText().toString().equals("AB-")) {
                params.put("blood_group", btnBloodGroup.getText().toString().trim());
            }


            // One image-part map is always added, even when it holds no photo.
            ArrayList<Map<String, String>> mPartArrayList = new ArrayList<>();
            Map<String, String> mListPart = new HashMap<String, String>();
            // The photo is taken from imgProfile as it is now, whether it shows a picked image or
            // the one loaded in updateData; a null bitmap leaves the map empty.
            Bitmap profileBitmap = new Utils().getBitmapFromImageView(imgProfile);

            if (profileBitmap != null) {
                mListPart.put("profile_photo", new Utils().getBase64EncodeStringFromBitmap(profileBitmap));
            }

            mPartArrayList.add(mListPart);

            services.isShowProgress(true);
            // The URL is built from two string resources, and the reply is routed to getResponse
            // tagged EDIT_PATIENT.
            services.sendRequestWithImage(getResources().getString(R.string.BaseUrl)
                            + getResources().getString(R.string.str_edit_patient), params,
                    mPartArrayList, Services.webcallid.EDIT_PATIENT, Services.WebMethod.POST);

        } else {
            // When offline, nothing is sent and only a message is shown.
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.msg_not_interment_connection),
                    Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void getResponse(String tag, JSONObject response, Object error, Services.webcallid webcallid) {
        // The raw response is logged, including when it is null.
        Log.e("resilt:", response + "");
        // A null response or any other call id leads to the generic error message in the else
        // branch.
        if (webcallid == Services.webcallid.EDIT_PATIENT && response != null) {
            try {
                // Status is compared through its string form, so both 1 and "1" count as success.
                if (Integer.valueOf(response.get("status").toString()) == 1) {

                    Toast.makeText(getApplicationContext(), response.get("message").toString(),
                            Toast.LENGTH_SHORT).show();

                    // Only the first element of the result array is used to rebuild the model.
                    JSONObject resultObj = response.getJSONArray("result").getJSONObject(0);
                    PatientDetails model = new PatientDetails();
                    model.setPatient_id(resultObj.getString("patient_id"));
                    model.setPatient_name(resultObj.getString("patient_name"));
                    model.setPatient_email(resultObj.getString("patient_email"));
                    model.setPatient_gender(resultObj.getString("patient_gender"));
                    model.setPatient_phone_no(resultObj.getString("patient_phone_no"));
                    // The stored profile is an absolute URL, made from the response's base_url
                    // followed by the record's relative path.
                    model.setPatient_profile(response.getString("base_url")
                            + resultObj.getString("patient_profile"));
                    model.setBlood_group(resultObj.getString("blood_group"));
                    // The health tips flag is filled from the "prior_schedule_notifi" key.
                    model.setHealth_tips_notif(resultObj.getString("prior_schedule_notifi"));
                    model.setIsactive(resultObj.getString("isactive"));
                    Gson gson = new Gson();
                    String json = gson.toJson(model);
                    // Constant.PATIENT_DETAILS serves as both the preference file name and the
                    // key, and commit writes synchronously; the screen stays open after saving.
                    SharedPreferences.Editor editor = getSharedPreferences(Constant.PATIENT_DETAILS,
                            MODE_PRIVATE).edit();
                    editor.putString(Constant.PATIENT_DETAILS, json);
                    editor.commit();

                } else
                    Toast.makeText(getApplicationContext(), response.get("message").toString(),
                            Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
                // A missing or malformed field shows the JSON error message and leaves the stored
                // details unchanged.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        } else
            Toast.makeText(getApplicationContext(),
                    getResources().getString(R.string.msg_somthing_wrong),
                    Toast.LENGTH_SHORT).show();
    }
}
