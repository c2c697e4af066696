/*
 * Fetches the patient's past appointments from the server and lists them in a RecyclerView.
 * onCreateView creates the Services client with this fragment as its callback, sets up the list
 * layout and sends a POST whose parameters combine the patient id with the filter values
 * AllFiltersFragment stores in shared preferences. The reply arrives in getResponse, which
 * flattens the result object, one JSON array per key, into a single list of AppointmentModel and
 * installs a new adapter. callApiForGetPastAppointment is public and can be called again to
 * refetch with the current filters.
 */
package com.welleno.patient.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PastFragment extends Fragment implements Services.webserviceAsync {


    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter mAdapter;

    /**
     * Replaced by a new ArrayList at the start of each PAST_APPOINTMENT response, so every adapter
     * gets its own list.
     */
    ArrayList<AppointmentModel> list = new ArrayList<>();

    Services services;
    private RecyclerView recyclerToday;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_past, container, false);

        initView(view);
        setRecyclerView(view);
        callApiForGetPastAppointment();

        return view;
    }

    private void initView(View view) {
        // Passing this fragment as the callback is what routes every completed request into
        // getResponse below.
        services = new Services(this, getContext());
        recyclerToday = view.findViewById(R.id.recyclerToday);
    }

    private void setRecyclerView(final View view) {
        recyclerToday.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerToday.setLayoutManager(layoutManager);
    }

    public void callApiForGetPastAppointment() {
        services.isShowProgress(true);
        if (new ConnectionDetector(getContext()).isConnectingToInternet()) {
            HashMap<String, String> param = new HashMap<>();
            param.put("patient_id", new GetPatientDetails().getPatientModel(getContext()).getPatient_id());
            // filter starts at "0" and becomes "1" only when a filter is sent; a complete date
            // range takes priority over the period. Example: START_DATE stored, END_DATE null,
            // DROP_DOWN holding the weekly label, so the dates are ignored and filter "1" is sent
            // with the DROP_DOWN value alone.
            param.put("filter", "0");

            String strStartDate = new SetSharedPreferences().getValue(getContext(), Constant.START_DATE);
            String strEndDate = new SetSharedPreferences().getValue(getContext(), Constant.END_DATE);

            if(strStartDate != null && strEndDate != null){
                param.put("filter", "1");
                param.put(Constant.START_DATE, strStartDate);
                param.put(Constant.END_DATE, strEndDate);
            }else{
                if (new SetSharedPreferences().getValue(getContext(), Constant.DROP_DOWN) != null) {
                    param.put("filter", "1");
                    param.put(Constant.DROP_DOWN, new SetSharedPreferences().getValue(getContext(), Constant.DROP_DOWN));
                }
            }

            services.isShowProgress(true);
            // The call id PAST_APPOINTMENT is checked in getResponse so that this request's reply
            // is parsed and anything else falls to the error toast.
            services.sendRequest(getResources().getString(R.string.BaseUrl) + getResources().getString(R.string.str_patient_past_appointment), param, null, null, null, Services.webcallid.PAST_APPOINTMENT, Services.WebMethod.POST);
        } else {
            Toast.makeText(getContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void getResponse(String success, JSONObject json, Object headers, Services.webcallid response_code) {
        Log.e("resilt:", json + "");
        if (response_code == Services.webcallid.PAST_APPOINTMENT && json != null) {
            try {
                // Reset before reading the status, so a status other than 1 installs an empty list
                // and clears previously shown appointments.
                list = new ArrayList<>();
                // Going through toString lets the status arrive as either a JSON number or a
                // numeric string.
                int status = Integer.valueOf(json.get("status").toString());

                if (status == 1) {
                    JSONObject jsonObject = json.getJSONObject("result");
                    // Keys are copied into a list so the loop below can fetch each array by index;
                    // only the arrays under these keys are read, and each appointment keeps only
                    // its own appointment_date field.
                    Iterator<String> iterator = jsonObject.keys();
                    List<String> appointmentDateList = new ArrayList<>();

                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        appointmentDateList.add(key);
                    }

                    // jsonObject.length() is the number of keys, so i stays within
                    // appointmentDateList.
                    for (int i = 0; i < jsonObject.length(); i++) {
                        JSONArray jsonArray = jsonObject.getJSONArray(appointmentDateList.get(i));
                        {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject object = jsonArray.getJSONObject(j);
                                AppointmentModel appointmentModel = new AppointmentModel();

                                // getString throws JSONException when a key is missing, so a
                                // single incomplete appointment aborts the whole parse and the
                                // previously set adapter stays on screen.
                                appointmentModel.setAppointment_id(object.getString("appointment_id"));
                                appointmentModel.setPatient_id(object.getString("patient_id"));
                                appointmentModel.setDiff_patient_name(object.getString("diff_patient_name"));
                                appointmentModel.setClinic_id(object.getString("clinic_id"));
                                appointmentModel.setAppointment_no(object.getString("appointment_no"));
                                appointmentModel.setAppointment_date(object.getString("appointment_date"));
                                appointmentModel.setAppointment_time(object.getString("appointment_time"));
                                appointmentModel.setAppointment_status(object.getString("appointment_status"));

                                appointmentModel.setDoctor_id(object.getString("doctor_id"));
                                appointmentModel.setDoctor_name(object.getString("doctor_name"));
                                appointmentModel.setGender(object.getString("gender"));
                                appointmentModel.setPhone_no(object.getString("phone_no"));
                                appointmentModel.setEmail(object.getString("email"));
                                appointmentModel.setCity(object.getString("city"));
                                appointmentModel.setSpecialization(object.getString("specialization"));
                                appointmentModel.setExperience(object.getString("experience"));
                                appointmentModel.setDoctor_proof_id(object.getString("doctor_proof_id"));
                                appointmentModel.setProfile_photo(object.getString("profile_photo"));
                                appointmentModel.setPrior_schedule(object.getString("prior_schedule"));
                                appointmentModel.setPrior_schedule_notifi(object.getString("prior_schedule_notifi"));
                                appointmentModel.setIsactive(object.getString("isactive"));
                                appointmentModel.setCity_name(object.getString("city_name"));
                                appointmentModel.setSpecialization_name(object.getString("specialization_name"));
                                appointmentModel.setClinic_name(object.getString("clinic_name"));
                                appointmentModel.setClinic_address(object.getString("clinic_address"));
                                appointmentModel.setClinic_phono_no(object.getString("clinic_phono_no"));
                                appointmentModel.setClinic_email(object.getString("clinic_email"));
                                appointmentModel.setConsultation_fee(object.getString("consultation_fee"));

                                list.add(appointmentModel);
                            }
                        }
                    }
                    // A new adapter is created on every successful response instead of updating
                    // the old one.
                    mAdapter = new AppointmentAdapter(getActivity(), list, false, null);
                    recyclerToday.setAdapter(mAdapter);

                } else {
                    // The server's message is shown, then the empty list replaces whatever was
                    // listed before.
                    Toast.makeText(getContext(), json.get("message").toString(), Toast.LENGTH_SHORT).show();
                    mAdapter = new AppointmentAdapter(getActivity(), list, false, null);
                    recyclerToday.setAdapter(mAdapter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // The parse error's own message is shown to the user; the list is left unchanged.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Reached when json is null or when the callback carries any call id other than
            // PAST_APPOINTMENT.
            Toast.makeText(getContext(), getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
