/*
 * Collects an emergency schedule: a date plus either a full day or a start/end time range. The
 * time section starts hidden and is shown only once the full-day checkbox is unchecked. Tapping
 * the date row opens a date picker that starts on today and writes the chosen day as
 * day/month/year into txtDate. Either time row opens the same range picker, whose callback fills
 * both the start and end labels at once. The chosen values are kept only as text in these views.
 */
package com.welleno.patient.activity.doctor;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.mcsoft.timerangepickerdialog.RangeTimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DoctorEmergencyScheduleActivity extends AppCompatActivity implements RangeTimePickerDialog.ISelectedTime {

    CheckBox checkBoxFullDay;
    TextView txtSelectDate;
    TextView txtDate;
    TextView txtStartTime;
    TextView txtEndTime;
    RelativeLayout viewSelectDate;
    RelativeLayout viewSelectTime;
    RelativeLayout viewSelectStartTime;
    RelativeLayout viewSelectEndTime;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_emergency_schedule);

        initSetup();
        setFont();
        IBAction();
    }


    private void initSetup() {

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Emergency Schedule");

        viewSelectDate = findViewById(R.id.viewSelectDate);
        viewSelectTime = findViewById(R.id.viewSelectTime);
        viewSelectStartTime = findViewById(R.id.viewSelectStartTime);
        viewSelectEndTime = findViewById(R.id.viewSelectEndTime);

        txtSelectDate = findViewById(R.id.txtSelectDate);
        txtDate = findViewById(R.id.txtDate);
        txtStartTime = findViewById(R.id.txtStartTime);
        txtEndTime = findViewById(R.id.txtEndTime);

        checkBoxFullDay = findViewById(R.id.checkBoxFullDay);

        // The section is hidden here without reading the checkbox's initial state. It changes only
        // when the checkbox listener below fires on a toggle.
        viewSelectTime.setVisibility(View.GONE);

    }

    private void setFont() {

        txtSelectDate.setTypeface(new Font().getRegular(this));
        txtDate.setTypeface(new Font().getRegular(this));
        txtStartTime.setTypeface(new Font().getRegular(this));
        txtEndTime.setTypeface(new Font().getRegular(this));
        checkBoxFullDay.setTypeface(new Font().getRegular(this));

    }

    private void IBAction() {

        viewSelectDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectDay();

            }
        });

        // The start and end rows both open the same range dialog, so a tap on either one sets both
        // times together through onSelectedTime.
        viewSelectStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCustomDialogTimePicker();

            }
        });

        viewSelectEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showCustomDialogTimePicker();

            }
        });

        checkBoxFullDay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking full day hides the time range; unchecking it shows the range again.
                if(isChecked){
                    viewSelectTime.setVisibility(View.GONE);
                }else {
                    viewSelectTime.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    /**
     * The picker is configured for 12-hour display with minutes and range validation, so the end
     * time must be later than the start. The result arrives through onSelectedTime, which this
     * activity implements.
     */
    public void showCustomDialogTimePicker() {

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

        // Both labels are overwritten together. Because getTime returns an empty string on a parse
        // failure, such a failure would blank a label.
        txtStartTime.setText(getTime(hourStart, minuteStart));
        txtEndTime.setText(getTime(hourEnd, minuteEnd));
    }

    /**
     * Same conversion as the session screen: "H:M:00" is parsed as 24-hour time and printed as
     * "hh:mm a". For example, 9 and 30 give "09:30 AM".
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



    private void selectDay(){
        // The dialog opens on today's date, taken from the device's default calendar and time
        // zone.
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence the +1. For example, dayOfMonth 5 and
                // month 2 give "05/03/" followed by the four-digit year.
                txtDate.setText(String.format("%02d/%02d/%d", dayOfMonth, month + 1, year));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }


}
