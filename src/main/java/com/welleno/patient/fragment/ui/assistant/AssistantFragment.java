/*
 * Builds the assistant screen by inflating its layout, finding its views, binding a vertical list
 * of assistants and wiring three click handlers. The add button opens AddAssistantActivity. The
 * settings button opens doctor settings through Utils. Tapping the token text opens appointment
 * details, choosing the assistant or regular variant from a flag on the intent that launched the
 * host activity. View lookup has to run before the list and click setup, because both use the
 * fields it fills.
 */
package com.welleno.patient.fragment.ui.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.activity.assistant.AddAssistantActivity;
import com.welleno.patient.adapter.doctor.AssistantAdapter;
import com.welleno.patient.model.AppointmentModel;

import java.util.ArrayList;

public class AssistantFragment extends Fragment {

    private RecyclerView recyclerAssistant;
    /**
     * Declared as the general adapter type. setRecyclerView assigns it an AssistantAdapter over
     * list.
     */
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private ImageButton btnSettings;
    private TextView txtToken;
    Button btnAddAssistant;
    /**
     * Backing data for AssistantAdapter, which is built over this same list object.
     */
    ArrayList<AppointmentModel> list=new ArrayList<>();

    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_assistant, container, false);

        // Must run first, because setRecyclerView and IBAction dereference the view fields
        // assigned here; calling them earlier would throw a NullPointerException.
        initView(root);

        setRecyclerView(root);
        IBAction();

        return root;
    }
    private void initView(View v){
        btnSettings=v.findViewById(R.id.btnSettings);
        txtToken=v.findViewById(R.id.txtToken);
        recyclerAssistant=v.findViewById(R.id.recyclerAssistant);
        btnAddAssistant=v.findViewById(R.id.btnAddAssistant);

    }

    private void IBAction(){

        // Each button starts a separate screen from this fragment's context, and the fragment
        // itself stays in place underneath.
        btnAddAssistant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i=new Intent(getContext(), AddAssistantActivity.class);
                startActivity(i);
            }
        });

        btnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Utils utils =new Utils();
                utils.openDoctorSettingsActivity(getContext());
            }
        });

        txtToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads IS_ASSISTANT from the intent that started the host activity and defaults
                // to false when the extra is absent, so only an explicit true takes the assistant
                // path.
                if (getActivity().getIntent().getBooleanExtra(Constant.IS_ASSISTANT,false)){
                    Utils utils =new Utils();
                    utils.openAppointmentDetailsActivityFromAssistent(getContext());
                }
                else {
                    Utils utils =new Utils();
                    utils.openAppointmentDetailsActivity(getContext());
                }

            }
        });

    }
    private void setRecyclerView(View v){
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on item updates.
        recyclerAssistant.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerAssistant.setLayoutManager(layoutManager);
        mAdapter = new AssistantAdapter(getContext(), list);
        recyclerAssistant.setAdapter(mAdapter);

    }
}
