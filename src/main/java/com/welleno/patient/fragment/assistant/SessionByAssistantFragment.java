/*
 * Lets a user set up to three time sessions for each weekday in a RecyclerView, with one row per
 * day or per day group. setWeekdays builds the rows from the switch state. The adapter asks this
 * fragment, through the ShowCustomDialog callbacks, to open a time-range picker or clear a
 * session, and HomeActivity passes the picked times back to onSelectedTime. The row index and
 * session number are kept in fields between those two calls, so showCustomDialogTimePicker must
 * run before onSelectedTime. Each change binds a new adapter over the list.
 */
package com.welleno.patient.fragment.assistant;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.activity.HomeActivity;
import com.welleno.patient.adapter.doctor.DoctorAddSeesionAdapter;
import com.welleno.patient.model.doctor.AddSessionModel;
import com.mcsoft.timerangepickerdialog.RangeTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SessionByAssistantFragment extends Fragment implements DoctorAddSeesionAdapter.ShowCustomDialog, HomeActivity.FetchTimeValue {


    TextView txtSameWeekday;
    Switch switchSameWeekday;

    private RecyclerView recyclerWeekday;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Starts empty and is replaced by setWeekdays with either 3 grouped labels or 7 single-day
     * labels.
     */
    private String[] arrWeekDays = new String[0];
    ArrayList<AddSessionModel> listWeekDays = new ArrayList<>();
    /**
     * These record which row, and which of its three sessions, the open picker is for, until
     * onSelectedTime uses them.
     */
    int sessionDay, sessionPeriods;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_session_by_assistant, container, false);
        ((HomeActivity) getActivity()).setListener(this);
        // The host must be a HomeActivity, as the cast above requires; registering there is what
        // routes picked times to onSelectedTime.
        initView(view);
        setFont();
        IBAction();
        // Runs last because setRecyclerView calls setWeekdays, which reads the switch found in
        // initView.
        setRecyclerView(view);
        return view;
    }

    private void initView(View view) {
        txtSameWeekday = view.findViewById(R.id.txtSameWeekday);
        switchSameWeekday = view.findViewById(R.id.switchSameWeekday);
    }

    private void setFont() {

    }

    private void IBAction() {

        switchSameWeekday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Any toggle rebuilds every row from scratch, so session times already entered are
                // discarded.
                setWeekdays();
            }
        });
    }

    private void setRecyclerView(View view) {
        recyclerWeekday = view.findViewById(R.id.recyclerWeekday);
        recyclerWeekday.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerWeekday.setLayoutManager(layoutManager);
        setWeekdays();
    }

    public void setWeekdays() {

        // When checked, Monday to Friday share one row, giving 3 rows instead of 7.
        if (switchSameWeekday.isChecked()) {
            arrWeekDays = new String[]{"MON-FRI", "SAT", "SUN"};
        } else {
            arrWeekDays = new String[]{"MON", "TUE", "WED", "THU", "FRI", "SAT", "SUN"};
        }

        listWeekDays = new ArrayList<>();
        for (int i = 0; i < arrWeekDays.length; i++) {
            AddSessionModel model = new AddSessionModel();
            model.setStrDay(arrWeekDays[i]);
            listWeekDays.add(model);
        }

        mAdapter = new DoctorAddSeesionAdapter(getContext(), listWeekDays, this);
        recyclerWeekday.setAdapter(mAdapter);
    }

    /**
     * adapterPosition indexes listWeekDays, and sessionPeriods 1 to 3 picks which slot gets the
     * times. Any other value only marks the row as having a session.
     */
    public void updateWeekdays(int adapterPosition, int sessionPeriods, String startTime, String endTime) {
        listWeekDays.get(adapterPosition).setSession(true);
        if (sessionPeriods == 1) {
            listWeekDays.get(adapterPosition).setStartFirstSession(startTime);
            listWeekDays.get(adapterPosition).setEndFirstSession(endTime);
        } else if (sessionPeriods == 2) {
            listWeekDays.get(adapterPosition).setStartSecondtSession(startTime);
            listWeekDays.get(adapterPosition).setEndSecondtSession(endTime);
        } else if (sessionPeriods == 3) {
            listWeekDays.get(adapterPosition).setStartThiredSession(startTime);
            listWeekDays.get(adapterPosition).setEndThiredSession(endTime);
        }
        mAdapter = new DoctorAddSeesionAdapter(getContext(), listWeekDays, this);
        recyclerWeekday.setAdapter(mAdapter);
    }

    @Override
    public void removeAndUpdateWeekdays(int adapterPosition, int sessionPeriods) {
        // The row is first marked as having a session. It is unmarked below only when all three
        // start times are null; end times are not checked.
        listWeekDays.get(adapterPosition).setSession(true);
        if (sessionPeriods == 1) {
            listWeekDays.get(adapterPosition).setStartFirstSession(null);
            listWeekDays.get(adapterPosition).setEndFirstSession(null);
        } else if (sessionPeriods == 2) {
            listWeekDays.get(adapterPosition).setStartSecondtSession(null);
            listWeekDays.get(adapterPosition).setEndSecondtSession(null);
        } else if (sessionPeriods == 3) {
            listWeekDays.get(adapterPosition).setStartThiredSession(null);
            listWeekDays.get(adapterPosition).setEndThiredSession(null);
        }
        if (listWeekDays.get(adapterPosition).getStartFirstSession() == null &&
                listWeekDays.get(adapterPosition).getStartSecondtSession() == null &&
                listWeekDays.get(adapterPosition).getStartThiredSession() == null)
            listWeekDays.get(adapterPosition).setSession(false);
        mAdapter = new DoctorAddSeesionAdapter(getContext(), listWeekDays, this);
        recyclerWeekday.setAdapter(mAdapter);
    }

    @Override
    public void showCustomDialogTimePicker(int sessionDay, int sessionPeriods) {
        // Stored because the picker result arrives later through onSelectedTime, which carries no
        // row or session argument.
        this.sessionDay = sessionDay;
        this.sessionPeriods = sessionPeriods;

        RangeTimePickerDialog dialog = new RangeTimePickerDialog();
        dialog.newInstance();
        dialog.setIs24HourView(false);   // Indicates if the format should be 24 hours
        dialog.setRadiusDialog(8); // Set radius of dialog
        dialog.setTextTabStart("Start"); // Start text
        dialog.setTextTabEnd("End"); // End text
        dialog.setTextBtnPositive("Accept"); // Text button positive
        dialog.setTextBtnNegative("Cancel"); // Text button negative
        dialog.setValidateRange(true); // Validate range of time. If is true, the minimum time must be less than the maximum
        dialog.setColorTabSelected(R.color.colorWhite); // Color tab selected
        dialog.setColorBackgroundHeader(R.color.colorPrimary); // Color background header
        dialog.setColorBackgroundTimePickerHeader(R.color.colorPrimary); // Color background header
        dialog.setColorTextButton(R.color.colorPrimaryDark); // Color text on button
        dialog.enableMinutes(true);
        // Shown through the activity's platform FragmentManager rather than through this
        // fragment's own manager.
        dialog.show(getActivity().getFragmentManager(), "androidx");
    }

    @Override
    public void onSelectedTime(int sHour, int sMinute, int eHour, int eMinute) {
        // Converts both ends to 12-hour text before storing them in the row and slot chosen when
        // the picker opened.
        updateWeekdays(sessionDay, sessionPeriods, getTime(sHour, sMinute), getTime(eHour, eMinute));
    }

    public String getTime(int hr, int min) {
        // Single-digit values are not padded here, and the parse below accepts them. For example,
        // 9 and 5 give 9:5:00, which formats as 09:05 with an AM/PM marker, and 14 and 30 give
        // 02:30 PM in an English locale.
        String parseTime = String.valueOf(hr) + ":" + String.valueOf(min) + ":00";
        String formattedTime = "";
        try {
            Date date = new SimpleDateFormat("HH:mm:ss").parse(parseTime);
            SimpleDateFormat simpleDate = new SimpleDateFormat("hh:mm a");
            formattedTime = simpleDate.format(date);
            Log.v("parseTime", formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formattedTime;
    }
}
