/*
 * Shows a searchable list of doctors fetched from the server. onCreateView creates the Services
 * helper, finds the views, wires the settings button and search box, prepares the list layout and
 * immediately requests every doctor. The full listing and the keyword search post to different
 * endpoints but both tag the call GET_ALL_DOCTOR, so every reply reaches the same parsing branch
 * in getResponse. That branch rebuilds the list from scratch and installs a new DoctorsAdapter.
 * Clearing the search text triggers a fresh full fetch.
 */
package com.welleno.patient.fragment.ui.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.adapter.DoctorsAdapter;
import com.welleno.patient.model.DoctorsModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing Services.webserviceAsync lets the Services instance, created with this fragment as
 * its callback, deliver request results to getResponse.
 */
public class HomeFragment extends Fragment  implements Services.webserviceAsync {

    private RecyclerView recycler;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    Services services;
    private ImageButton btnSettings;
    /**
     * Replaced by a new ArrayList on each response rather than cleared, so an adapter already on
     * screen keeps its own list.
     */
    ArrayList<DoctorsModel> list=new ArrayList<>();
    SearchView searchView;
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Order matters: initView creates services and finds the views that IBAction,
        // setRecyclerView and the first API call all use.
        initView(root);
        IBAction();
        // Only the layout manager is set here; no adapter exists until the first server reply
        // reaches getResponse.
        setRecyclerView();
        callApiForGetAllDoctor();
        return root;
    }

    private void initView(View v){
        services = new Services(this, getContext());
        btnSettings=v.findViewById(R.id.btnSettings);
        recycler=v.findViewById(R.id.recycler);
        searchView =v.findViewById(R.id.searchView);
    }
    private void IBAction(){
        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils utils=new Utils();
                utils.openSettingsActivity(getContext());

            }
        });


        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String s) {
                callApiForSearchDoctor(s);

                // Returning false lets SearchView also run its default submit handling after the
                // search request is sent.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                // Only an emptied query reloads all doctors; other edits send nothing until the
                // query is submitted. For example, deleting the last letter of "car" leaves "" and
                // fires callApiForGetAllDoctor.
                if (s.equals("")){
                    callApiForGetAllDoctor();
                }

                return false;
            }
        });

    }
    private void setRecyclerView(){
        recycler.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recycler.setLayoutManager(layoutManager);

    }


    protected void showAppSubscriptionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
        dialog.setTitle("Subscription");
        dialog.setMessage("Your subscription has been expired to continue using our services please contact our support team.");
        dialog.setCancelable(false);
        dialog.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //Finish Activity
                        getActivity().finish();
                    }
                });
        dialog.create().show();
    }

    /*==============================================================================
      --------------------api call for get all Doctor Data ---------------------------
    ===============================================================================*/
    public void callApiForGetAllDoctor() {

        // Resets the progress flag first so the offline branch leaves it off; it is switched on
        // only just before a request is actually sent.
        services.isShowProgress(false);

        if (new ConnectionDetector(getContext()).isConnectingToInternet()) {

            // Left empty, so the all-doctors endpoint receives a POST with no body parameters.
            HashMap<String, String> jsonParams = new HashMap<>();

            services.isShowProgress(true);

            // The URL is the BaseUrl string resource joined directly to the endpoint path
            // resource, with no separator added here.
            services.sendRequest(getResources().getString(R.string.BaseUrl) +
                            getResources().getString(R.string.str_get_all_doctor_data),
                    jsonParams, null,null, null, Services.webcallid.GET_ALL_DOCTOR, Services.WebMethod.POST);

        } else {

            Toast.makeText(getContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();

        }

    }

    /*==============================================================================
              --------------------api call for Search Doctor ---------------------------
            ===============================================================================*/
    public void callApiForSearchDoctor(String key) {

        services.isShowProgress(false);

        if (new ConnectionDetector(getContext()).isConnectingToInternet()) {

            HashMap<String, String> jsonParams = new HashMap<>();
            // The query text is passed unchanged as the only parameter. The reply is tagged
            // GET_ALL_DOCTOR, so getResponse handles it exactly like a full listing.
            jsonParams.put("doctor_search_keyword", key);

            services.isShowProgress(true);

            services.sendRequest(getResources().getString(R.string.BaseUrl) +
                            getResources().getString(R.string.str_doctor_search),
                    jsonParams, null,null, null, Services.webcallid.GET_ALL_DOCTOR, Services.WebMethod.POST);

        } else {

            Toast.makeText(getContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();

        }

    }




    @Override
    public void getResponse(String method, JSONObject object, Object bodyData, Services.webcallid webcallid) {
        Log.e("resilt:",""+object);
        // Handles only replies tagged GET_ALL_DOCTOR that carry a body; a null object or any other
        // call id falls to the generic error toast at the end.
        if (webcallid == Services.webcallid.GET_ALL_DOCTOR && object != null) {

            try {
                // The list is replaced before the status is checked, so a failed status still
                // installs an adapter over an empty list and clears earlier results.
                list=new ArrayList<>();
                // The status is read as text and then parsed, so both a number 1 and a string "1"
                // count as success.
                if (Integer.valueOf(object.get("status").toString()) == 1) {

                    JSONArray jsonArray=object.getJSONArray("result");

                    for (int i=0;i<jsonArray.length();i++){

                        JSONObject objectDoctor=jsonArray.getJSONObject(i);

                            DoctorsModel doctorsModel=new DoctorsModel();
                            // getString throws JSONException when a key is missing, which stops
                            // the whole parse in the catch below. Nothing reaches the screen, and
                            // the previous adapter stays with its own old list.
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

                            // Photo and registration proof paths are joined to the top-level
                            // base_url of the response, not to a field of the doctor entry. For
                            // example, base_url "files/" and profile_photo "p1.jpg" give
                            // "files/p1.jpg".
                            doctorsModel.setProfile_photo(object.getString("base_url") +objectDoctor.getString("profile_photo"));

                            doctorsModel.setPrior_schedule(objectDoctor.getString("prior_schedule"));
                            doctorsModel.setPrior_schedule_notifi(objectDoctor.getString("prior_schedule_notifi"));
                            doctorsModel.setIsactive(objectDoctor.getString("isactive"));
                            doctorsModel.setCity_name(objectDoctor.getString("city_name"));
                            doctorsModel.setSpecialization_name(objectDoctor.getString("specialization_name"));

                            doctorsModel.setRegistration_proof(object.getString("base_url") +objectDoctor.getString("registration_proof"));

                            doctorsModel.setEdu_qualification_degree_name(objectDoctor.getString("edu_qualification_degree_name"));

                            doctorsModel.setClinic_id(objectDoctor.getString("clinic_id"));
                            doctorsModel.setClinic_name(objectDoctor.getString("clinic_name"));
                            doctorsModel.setClinic_address(objectDoctor.getString("clinic_address"));
                            doctorsModel.setClinic_phono_no(objectDoctor.getString("clinic_phono_no"));
                            doctorsModel.setClinic_email(objectDoctor.getString("clinic_email"));
                            doctorsModel.setConsultation_fee(objectDoctor.getString("consultation_fee"));

                            list.add(doctorsModel);
                        
                    }

                    // A new adapter is created instead of updating the old one, so RecyclerView
                    // redraws entirely from this list.
                    mAdapter = new DoctorsAdapter(getActivity(), list);
                    recycler.setAdapter(mAdapter);

                } else {

                    // Shows the server's own message text for any status other than 1.
                    Toast.makeText(getContext(), object.get("message").toString(), Toast.LENGTH_SHORT).show();

                    mAdapter = new DoctorsAdapter(getActivity(), list);
                    recycler.setAdapter(mAdapter);
                }


            } catch (JSONException e) {
                e.printStackTrace();

                // The raw exception message is shown to the user as well as printed to the log.
                Toast.makeText(getContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        } else {

            // Also reached when this fragment receives a reply tagged with a different call id,
            // not only on a null body.
            Toast.makeText(getContext(), getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();
        }
    }


}
