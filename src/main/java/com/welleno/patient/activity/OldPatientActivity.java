/*
 * Searches existing patients by a submitted query and lists the matches. Submitting the SearchView
 * sends the text to the old-patient search endpoint, and getResponse rebuilds list and a fresh
 * PatientAdapter from the reply's result array. An unsuccessful status empties the list and shows
 * the server's message. getResponse also handles BOOK_APPOINTMENT replies by opening a
 * non-cancelable confirmation dialog built from the result object, and closing that dialog also
 * finishes the activity.
 */
package com.welleno.patient.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.adapter.PatientAdapter;
import com.welleno.patient.model.PatientModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OldPatientActivity extends AppCompatActivity implements Services.webserviceAsync {

    private RecyclerView recyclerPatient;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    Services services;
    SearchView searchView;

    /**
     * Replaced by a new list on every search reply rather than cleared, and a new adapter is built
     * around it each time.
     */
    ArrayList<PatientModel> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_patient);
        initView();
        setRecyclerView();
        IBAction();
    }

    private void initView() {
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Old Patient");

        services = new Services(this, this);

        searchView = findViewById(R.id.searchView);
        recyclerPatient = findViewById(R.id.recyclerPatient);
    }

    private void IBAction() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Requests go out only on submit; onQueryTextChange returns false, so typing sends
                // nothing and the SearchView keeps its default handling.
                callApiForSearchPatient(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
    }

    private void setRecyclerView() {
        // Tells the RecyclerView that its own size does not depend on the adapter's contents.
        recyclerPatient.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerPatient.setLayoutManager(layoutManager);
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
     * Fills the dialog from appointment_no, doctor_name, date and time. Because it cannot be
     * cancelled, only its two buttons close it.
     */
    public void showConfirmAppointmentDialog(JSONObject jsonObject) {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.confirm_appointment_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        Button btnPrint = dialog.findViewById(R.id.btnPrint);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        TextView txtDoctorName = dialog.findViewById(R.id.txtDoctorName);
        TextView txtTime = dialog.findViewById(R.id.txtTime);

        // A missing key stops filling at that point and leaves the later views with their layout
        // text, but the dialog is still shown.
        try {
            txtTitle.setText("Your appointment number " + jsonObject.getString("appointment_no"));
            txtDoctorName.setText(jsonObject.getString("doctor_name"));
            // The time is passed through get12HourFormatTime and shown after the date and a comma.
            txtTime.setText(jsonObject.getString("date") + ", " + new Utils().get12HourFormatTime(jsonObject.getString("time")));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Both buttons act the same way: they dismiss the dialog and then finish the
                // activity.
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

    /**
     * The parameter holds the query text, which is sent unchanged as old_patient_search; the reply
     * arrives in getResponse tagged SEARCH_PATIENT.
     */
    public void callApiForSearchPatient(String path) {
        services.isShowProgress(false);
        ConnectionDetector connectionDetector = new ConnectionDetector(this);
        if (connectionDetector.isConnectingToInternet()) {

            HashMap<String, String> param = new HashMap<>();
            param.put("old_patient_search", path);

            services.isShowProgress(true);
            services.sendRequest(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_old_patient_search),
                    param,
                    null,
                    null,
                    null,
                    Services.webcallid.SEARCH_PATIENT,
                    Services.WebMethod.POST);
        } else {
            Toast.makeText(this, getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(String tag, JSONObject object, Object serviceType, Services.webcallid id) {
        Log.e("resilt:", "" + object);
        if ((id == Services.webcallid.SEARCH_PATIENT) && (object != null)) {
            try {
                if (Integer.valueOf(object.get("status").toString()) == 1) {

                    JSONArray jsonArray = object.getJSONArray("result");
                    String base_url = object.getString("base_url");
                    // A fresh list is created so that entries from an earlier search never mix
                    // with this one.
                    list = new ArrayList<>();

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        PatientModel patientModel = new PatientModel();
                        patientModel.setPatient_id(jsonObject.getString("patient_id"));
                        patientModel.setPatient_name(jsonObject.getString("patient_name"));
                        patientModel.setPatient_email(jsonObject.getString("patient_email"));
                        patientModel.setPatient_gender(jsonObject.getString("patient_gender"));
                        patientModel.setPatient_phone_no(jsonObject.getString("patient_phone_no"));
                        // The profile value is base_url plus the patient's relative path.
                        patientModel.setPatient_profile(base_url + jsonObject.getString("patient_profile"));
                        patientModel.setBlood_group(jsonObject.getString("blood_group"));
                        patientModel.setHealth_tips_notif(jsonObject.getString("prior_schedule_notifi"));
                        patientModel.setIsactive(jsonObject.getString("isactive"));
                        list.add(patientModel);
                    }

                    // The adapter is attached only after the loop completes, so a parse error
                    // part-way through leaves the previous results on screen.
                    mAdapter = new PatientAdapter(this, list);
                    recyclerPatient.setAdapter(mAdapter);
                } else {
                    // On a non-success status an empty adapter clears earlier results before the
                    // server's message is shown.
                    list = new ArrayList<>();
                    mAdapter = new PatientAdapter(this, list);
                    recyclerPatient.setAdapter(mAdapter);

                    Toast.makeText(this, object.get("message").toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                // A missing key in any entry aborts the whole list and shows the parser's message.
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else if ((id == Services.webcallid.BOOK_APPOINTMENT) && (object != null)) {
            try {
                if (Integer.valueOf(object.get("status").toString()) == 1) {

                    Toast.makeText(this, object.get("message").toString(), Toast.LENGTH_SHORT).show();
                    showConfirmAppointmentDialog(object.getJSONObject("result"));
                } else {
                    Toast.makeText(this, object.get("message").toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Any other id, or a null reply for either handled id, shows the generic error toast.
            Toast.makeText(this, getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();
        }
    }


}
