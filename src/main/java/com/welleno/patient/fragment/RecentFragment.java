/*
 * Loads a patient's recent appointments from a web service, lists them in a RecyclerView and lets
 * the patient cancel one. onCreateView sets up the Services helper with this fragment as its
 * callback, prepares the list and posts the recent-appointment request. Each reply comes back
 * through getResponse, which branches on the call id. A successful cancel posts the
 * recent-appointment request again, so the list reloads after each cancellation. The filter fields
 * sent with the list request are read from values stored in shared preferences.
 */
package com.welleno.patient.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.GetPatientDetails;
import com.welleno.patient.Utils.SetSharedPreferences;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.adapter.AppointmentAdapter;
import com.welleno.patient.model.AppointmentModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Services.webserviceAsync so the Services helper can hand each finished request back
 * to getResponse.
 */
public class RecentFragment extends Fragment implements Services.webserviceAsync {

    private RecyclerView recyclerToday;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    Services services;

    /**
     * Holds the rows of the latest parse. getResponse replaces it with a new list on every
     * recent-appointment reply rather than clearing it, so an adapter built earlier keeps its own
     * older list.
     */
    ArrayList<AppointmentModel> list = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recent, container, false);
        // initView must run first: it creates services, which callApiForGetRecentAppointment uses,
        // and it finds recyclerToday, which setRecyclerView configures.
        initView(view);
        setRecyclerView(view);
        // The list has no adapter and shows nothing until the reply reaches getResponse.
        callApiForGetRecentAppointment();
        return view;
    }

    private void initView(View view) {
        // Passing this makes the fragment the receiver of every response sent through this
        // Services instance, so both request types share one getResponse.
        services = new Services(this, getContext());
        recyclerToday = view.findViewById(R.id.recyclerToday);
    }

    private void setRecyclerView(View view) {
        recyclerToday.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerToday.setLayoutManager(layoutManager);
    }


    /**
     * Shows a confirmation dialog with message as its text; confirming sends a cancel request for
     * appointment_id.
     */
    public void showCancelAppointmentDialog(final String appointment_id, final String message) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.cancel_appointment_dialog);
        // A transparent window background lets the layout's own background define the dialog's
        // visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Back presses and outside taps do not close it, so only the close icon or the cancel
        // button dismisses it.
        dialog.setCancelable(false);

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);

        txtMessage.setText(message);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Call Api For Cancel Appointment
                callApiForCancelAppointment(appointment_id);
                // The dialog closes right after the request is sent; the outcome is reported by a
                // toast from getResponse.
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Posts the patient's recent-appointment request; the reply is handled in getResponse under
     * RECENR_APPOINTMENT.
     */
    public void callApiForGetRecentAppointment() {
        services.isShowProgress(true);
        ConnectionDetector cd = new ConnectionDetector(getContext());
        if (cd.isConnectingToInternet()) {

            HashMap<String, String> map = new HashMap<>();
            map.put("patient_id", new GetPatientDetails().getPatientModel(getContext()).getPatient_id());
            // A filter of 0 means no filter. It switches to 1 below when a saved date range or
            // drop-down value is present.
            map.put("filter", "0");

            String start_date = new SetSharedPreferences().getValue(getContext(), Constant.START_DATE);
            String end_date = new SetSharedPreferences().getValue(getContext(), Constant.END_DATE);

            // The range is sent only when both dates are saved, and it takes precedence over the
            // drop-down value. For example, a saved start date with no end date falls through to
            // the drop-down check.
            if (start_date != null && end_date != null) {
                map.put("filter", "1");
                map.put(Constant.START_DATE, start_date);
                map.put(Constant.END_DATE, end_date);
            } else {
                String drop_down = new SetSharedPreferences().getValue(getContext(), Constant.DROP_DOWN);
                if (drop_down != null) {
                    map.put("filter", "1");
                    map.put(Constant.DROP_DOWN, new SetSharedPreferences().getValue(getContext(), Constant.DROP_DOWN));
                }
            }

            services.isShowProgress(true);
            services.sendRequest(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_patient_recent_appointment), map, null, null, null, Services.webcallid.RECENR_APPOINTMENT, Services.WebMethod.POST);
        } else {
            // When offline, only a toast is shown and no request is made.
            Toast.makeText(getContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends only the appointment id; on success getResponse reloads the recent list.
     */
    public void callApiForCancelAppointment(String appointment_id) {
        services.isShowProgress(true);
        ConnectionDetector cd = new ConnectionDetector(getContext());
        if (cd.isConnectingToInternet()) {

            HashMap<String, String> map = new HashMap<>();
            map.put("appointment_id", appointment_id);

            services.isShowProgress(true);
            services.sendRequest(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_cancel_appointment), map, null, null, null, Services.webcallid.CANCEL_APPOINTMENT, Services.WebMethod.POST);
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(String method, JSONObject response, Object headerString, Services.webcallid webcallid) {
        Log.e("resilt:", "" + response);

        // Each branch also requires a non-null response, so a null response for either call falls
        // through to the generic error toast at the end.
        if (webcallid == Services.webcallid.RECENR_APPOINTMENT && response != null) {
            try {

                // A fresh list is made before status is checked, so a reply with a status other
                // than 1 binds an empty adapter that clears the rows on screen.
                list = new ArrayList<>();
                if (Integer.valueOf(response.get("status").toString()) == 1) {

                    // result is an object whose keys each map to an array of appointment objects.
                    // The keys are collected first so they can be read by index in the loop below.
                    JSONObject result = response.getJSONObject("result");
                    final Iterator<String> iterator = result.keys();
                    List<String> appointmentDateList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        appointmentDateList.add(iterator.next());
                    }

                    // The arrays are flattened into one list in key iteration order. For example,
                    // two keys holding 2 and 3 entries give 5 rows.
                    for (int k = 0; k < result.length(); k++) {
                        JSONArray jsonArray = result.getJSONArray(appointmentDateList.get(k));
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            AppointmentModel model = new AppointmentModel();
                            // Each field is read with getString, which throws JSONException when a
                            // key is missing. The catch below then ends the whole parse, and no
                            // new adapter is set.
                            model.setAppointment_id(jsonObject.getString("appointment_id"));
                            model.setPatient_id(jsonObject.getString("patient_id"));
                            model.setDiff_patient_name(jsonObject.getString("diff_patient_name"));
                            model.setClinic_id(jsonObject.getString("clinic_id"));
                            model.setAppointment_no(jsonObject.getString("appointment_no"));
                            model.setAppointment_date(jsonObject.getString("appointment_date"));
                            model.setAppointment_time(jsonObject.getString("appointment_time"));
                            model.setAppointment_status(jsonObject.getString("appointment_status"));
                            model.setDoctor_id(jsonObject.getString("doctor_id"));
                            model.setDoctor_name(jsonObject.getString("doctor_name"));
                            model.setGender(jsonObject.getString("gender"));
                            model.setPhone_no(jsonObject.getString("phone_no"));
                            model.setEmail(jsonObject.getString("email"));
                            model.setCity(jsonObject.getString("city"));
                            model.setSpecialization(jsonObject.getString("specialization"));
                            model.setExperience(jsonObject.getString("experience"));
                            model.setDoctor_proof_id(jsonObject.getString("doctor_proof_id"));
                            // The photo URL joins the reply's top-level base_url with each item's
                            // profile_photo path.
                            model.setProfile_photo(response.getString("base_url") + jsonObject.getString("profile_photo"));
                            model.setPrior_schedule(jsonObject.getString("prior_schedule"));
                            model.setPrior_schedule_notifi(jsonObject.getString("prior_schedule_notifi"));
                            model.setIsactive(jsonObject.getString("isactive"));
                            model.setCity_name(jsonObject.getString("city_name"));
                            model.setSpecialization_name(jsonObject.getString("specialization_name"));
                            model.setClinic_name(jsonObject.getString("clinic_name"));

                            model.setClinic_address(jsonObject.getString("clinic_address"));
                            model.setClinic_phono_no(jsonObject.getString("clinic_phono_no"));
                            model.setClinic_email(jsonObject.getString("clinic_email"));
                            model.setConsultation_fee(jsonObject.getString("consultation_fee"));

                            list.add(model);
                        }
                    }
                    // A new adapter is set because list is a new object each time.
                    mAdapter = new AppointmentAdapter(getActivity(), list, true, this);
                    recyclerToday.setAdapter(mAdapter);
                } else {
                    // The server's message is shown and the new empty list is bound.
                    Toast.makeText(getContext(), response.get("message").toString(), Toast.LENGTH_SHORT).show();
                    mAdapter = new AppointmentAdapter(getActivity(), list, true, this);
                    recyclerToday.setAdapter(mAdapter);
                }
            } catch (JSONException e) {
                // After a parse failure, recyclerToday keeps whatever adapter it already had,
                // along with that adapter's older list.
                e.printStackTrace();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        } else if (webcallid == Services.webcallid.CANCEL_APPOINTMENT && response != null) {
            try {
                // A status of 1 means the cancellation succeeded.
                if (Integer.valueOf(response.get("status").toString()) == 1) {

                    Toast.makeText(getContext(), response.get("message").toString(), Toast.LENGTH_SHORT).show();
                    // Requests the recent list again so the view reflects the cancellation.
                    callApiForGetRecentAppointment();

                } else {
                    Toast.makeText(getContext(), response.get("message").toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();

            }
        } else {
            // Reached for a null response or for any other call id.
            Toast.makeText(getContext(), getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();

        }
    }
}
