/*
 * Lets a doctor define up to three time sessions per weekday row. setWeekdays builds listWeekDays
 * with one AddSessionModel per row, either seven single days or grouped weekday/Saturday/Sunday
 * rows depending on the switch. The adapter receives this activity as its callback.
 * showCustomDialogTimePicker records which row and period were tapped and opens a range picker.
 * onSelectedTime then formats the chosen times and stores them through updateWeekdays, while
 * removeAndUpdateWeekdays clears one period. Every change rebuilds the adapter over the current
 * list.
 */
package com.welleno.patient.activity.doctor;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.adapter.doctor.DoctorAddSeesionAdapter;
import com.welleno.patient.model.doctor.AddSessionModel;
import com.mcsoft.timerangepickerdialog.RangeTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class DoctorClinicSessionActivity extends AppCompatActivity implements RangeTimePickerDialog.ISelectedTime, DoctorAddSeesionAdapter.ShowCustomDialog{

    TextView txtSameWeekday;
    Switch switchSameWeekday;
    private RecyclerView recyclerWeekday;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Starts empty and is replaced on each setWeekdays call; its length decides how many rows the
     * list has.
     */
    private String[] arrWeekDays = {};
    ArrayList<AddSessionModel> listWeekDays = new ArrayList<>();

    /**
     * These hold the row index and period number saved when the picker opens. onSelectedTime
     * receives only hours and minutes, so it needs them to know which slot to fill.
     */
    int sessionDay;
    int sessionPeriods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_clinic_session);

        initSetup();
        setFont();
        IBAction();
        // setRecyclerView must come after initSetup, because setWeekdays reads
        // switchSameWeekday.isChecked().
        setRecyclerView();

    }


    private void initSetup(){

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Clinic Session");

        txtSameWeekday = findViewById(R.id.txtSameWeekday);
        switchSameWeekday = findViewById(R.id.switchSameWeekday);

    }

    private void setFont(){


    }

    private void IBAction(){

        // Any toggle rebuilds the whole list from scratch, so sessions entered so far are
        // discarded.
        switchSameWeekday.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setWeekdays();
            }
        });

    }

    private void setRecyclerView(){

        recyclerWeekday = findViewById(R.id.recyclerWeekday);

        recyclerWeekday.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        recyclerWeekday.setLayoutManager(layoutManager);

        setWeekdays();

    }

    /**
     * With the switch on there are 3 rows ("MON-FRI", "SAT", "SUN"); with it off there are 7, one
     * per day. Each model gets only its day label. A new list and a new adapter replace the old
     * ones, so row indexes refer to the new rows afterwards.
     */
    public void setWeekdays() {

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

        mAdapter = new DoctorAddSeesionAdapter(this, listWeekDays, this);
        recyclerWeekday.setAdapter(mAdapter);

    }

    /**
     * index must be a valid position in listWeekDays, or get throws IndexOutOfBoundsException. The
     * row is marked as having a session before the period is checked, so a period outside 1 to 3
     * sets the flag but stores no times. The adapter is recreated rather than notified of the
     * change.
     */
    public void updateWeekdays(int index, int periods, String startTime, String endTime){

        listWeekDays.get(index).setSession(true);

        if(periods == 1){
            listWeekDays.get(index).setStartFirstSession(startTime);
            listWeekDays.get(index).setEndFirstSession(endTime);

        }else if(periods == 2){
            listWeekDays.get(index).setStartSecondtSession(startTime);
            listWeekDays.get(index).setEndSecondtSession(endTime);

        }else if(periods == 3){
            listWeekDays.get(index).setStartThiredSession(startTime);
            listWeekDays.get(index).setEndThiredSession(endTime);

        }

        mAdapter = new DoctorAddSeesionAdapter(this, listWeekDays, this);
        recyclerWeekday.setAdapter(mAdapter);

    }

    @Override
    public void removeAndUpdateWeekdays(int index, int periods) {

        // The flag is set first and reset to false below only when all three start times are null.
        // For example, with periods 1 and 3 filled, removing period 1 leaves 3 set and the flag
        // stays true. Removing 3 as well then turns it off. Only start times are checked.
        listWeekDays.get(index).setSession(true);

        if(periods == 1){
            listWeekDays.get(index).setStartFirstSession(null);
            listWeekDays.get(index).setEndFirstSession(null);

        }else if(periods == 2){
            listWeekDays.get(index).setStartSecondtSession(null);
            listWeekDays.get(index).setEndSecondtSession(null);

        }else if(periods == 3){
            listWeekDays.get(index).setStartThiredSession(null);
            listWeekDays.get(index).setEndThiredSession(null);

        }

        if(listWeekDays.get(index).getStartFirstSession() == null && listWeekDays.get(index).getStartSecondtSession() == null && listWeekDays.get(index).getStartThiredSession() == null){
            listWeekDays.get(index).setSession(false);
        }

        mAdapter = new DoctorAddSeesionAdapter(this, listWeekDays, this);
        recyclerWeekday.setAdapter(mAdapter);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void showCustomDialogTimePicker(int day, int periods) {

        sessionDay = day ;
        sessionPeriods = periods;

        // This configures a 12-hour range picker with minutes shown and range validation, so the
        // end must be after the start. The result comes back through onSelectedTime.
        RangeTimePickerDialog dialog = new RangeTimePickerDialog();
        dialog.newInstance();
        dialog.setIs24HourView(false); // Indicates if the format should be 24 hours
        dialog.setRadiusDialog(8); // Set radius dialog
        dialog.setTextTabStart("Start"); // Label tab start time
        dialog.setTextTabEnd("End"); // Label tab end time
        dialog.setTextBtnPositive("Accept"); // Text button positive
        dialog.setTextBtnNegative("Cancel"); // Text button negative
        dialog.setValidateRange(true); // Validate range of hours: the time of tab end > time tab start
        dialog.setColorTabSelected(R.color.colorWhite); // Color tab selected
        dialog.setColorBackgroundHeader(R.color.colorPrimary); // Color background header
        dialog.setColorBackgroundTimePickerHeader(R.color.colorPrimary); // Color background time picker header

        dialog.setColorTextButton(R.color.colorPrimaryDark); // Color text buttons positive and negative

        dialog.enableMinutes(true); // Option show/hide minutes
        dialog.show(getFragmentManager(), "");

    }

    @Override
    public void onSelectedTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd) {

        // The times are written into the row and period that showCustomDialogTimePicker saved when
        // the dialog opened.
        updateWeekdays(sessionDay, sessionPeriods, getTime(hourStart, minuteStart), getTime(hourEnd, minuteEnd));
    }

    /**
     * Builds "H:M:00" from the raw picker values, parses it as 24-hour time, and reformats it to
     * 12-hour with an AM/PM marker in the default locale. For example, 14 and 5 give "14:5:00",
     * which becomes "02:05 PM". If parsing fails, the empty string is returned.
     */
    public String getTime(int hourOfDay, int minute) {
       String parseTime ="";

       try{
           //"10:00:00"
           String stringWithTime = String.valueOf(hourOfDay) + ":" + String.valueOf(minute) + ":00";
           SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
           Date parsedDate = df.parse(stringWithTime);
           SimpleDateFormat fmt = new SimpleDateFormat("hh:mm a");
           parseTime = fmt.format(parsedDate);
           Log.v("parseTime", parseTime);

       }catch (ParseException e){
           e.printStackTrace();


       }

        return parseTime;
    }

}
