/*
 * Shows one doctor's profile and lets the user browse that doctor's open appointment slots by day.
 * The doctor arrives as a serialized intent extra, and onResume fetches either today's slots or
 * the slots for the chosen calendar day through Services. Every response comes back in
 * getResponse, which splits the result into at most three named sessions and gives each its own
 * grid of time slots. The isDaySelected flag, set when the user first taps a day, decides which
 * request onResume sends. The book button only opens the patient detail screen; the date, doctor
 * and clinic for a slot go to each SessionBookingAdapter.
 */
package com.welleno.patient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.activity.assistant.PatientDetailActivity;
import com.welleno.patient.adapter.assistant.SessionBookingAdapter;
import com.welleno.patient.model.DoctorsModel;
import com.welleno.patient.model.assistant.SessionBookingModel;
import com.shrikanthravi.collapsiblecalendarview.data.Day;
import com.shrikanthravi.collapsiblecalendarview.widget.CollapsibleCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BookAppointmentActivity extends AppCompatActivity implements Services.webserviceAsync {

    CollapsibleCalendar weekCalendar;
    /**
     * Stays false until the user taps a calendar day, so the first load and later resumes ask for
     * today's slots. Once set it never goes back to false, so every later resume reloads the
     * selected day.
     */
    Boolean isDaySelected = false;

    Button btnBookAppointment;
    ScrollView scrollView;

    //RECYCLER VIEW
    TextView lblFirstSession,lblSecondSession, lblThirdSession;
    /**
     * Each session list is replaced with a new list on every response, and its adapter is rebuilt
     * around it rather than notified of changes.
     */
    ArrayList<SessionBookingModel> listFirstSession = new ArrayList<>();
    ArrayList<SessionBookingModel> listSecondSession = new ArrayList<>();
    ArrayList<SessionBookingModel> listThirdSession = new ArrayList<>();
    private RecyclerView.Adapter mAdapterFirstSession;
    private RecyclerView.Adapter mAdapterSecondSession;
    private RecyclerView.Adapter mAdapterThirdSession;
    private RecyclerView recyclerFirstSession;
    private RecyclerView recyclerSecondSession;
    private RecyclerView recyclerThirdSession;
    /**
     * Shared by all three session setters; each call overwrites it, so it only points at the
     * layout manager built most recently.
     */
    private GridLayoutManager gridLayoutManager;

    // Doctor Details
    ImageView imgProfile;
    TextView txtName;
    TextView txtEducation;
    TextView txtType;
    TextView txtAddress;
    TextView txtTime;
    TextView txtDayHour;

    /**
     * Must be present in the launching intent, because updateDoctorData and both request builders
     * dereference it without a null check.
     */
    DoctorsModel doctorsModel;
    /**
     * Built in initSetup with this activity, which implements Services.webserviceAsync; results
     * are handled in getResponse.
     */
    Services services;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_appointment);

        // Views must be bound before updateDoctorData writes into them and before IBAction
        // attaches listeners.
        initSetup();
        updateDoctorData();
        IBAction();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Slot loading happens here rather than in onCreate, so the list is fetched on first show
        // and fetched again after returning from the patient detail screen.
        if (isDaySelected){
            Day selectedDay = weekCalendar.getSelectedDay();
            // The month is raised by one to turn the zero-based month index into calendar
            // numbering, and nothing is zero-padded, so month index 0 and day 7 give "-1-7".
            String selectedDate = selectedDay.getYear() + "-" + (selectedDay.getMonth() + 1) + "-" + selectedDay.getDay();
            callApiForGetAppointmentSlotByDate(selectedDate);
        }else{
            callApiForGetAppointmentTodaySlot();
        }

    }

    private void initSetup() {

        // The second constructor argument is null; the activity reference is where responses are
        // delivered.
        services = new Services(this,null);
        doctorsModel = (DoctorsModel)getIntent().getSerializableExtra(DoctorsModel.EXTRA);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Book Appointment");
        getSupportActionBar().setElevation(0);

        // Calendar
        weekCalendar = findViewById(R.id.weekCalendar);

        lblFirstSession = findViewById(R.id.lblFirstSession);
        lblSecondSession = findViewById(R.id.lblSecondSession);
        lblThirdSession = findViewById(R.id.lblThirdSession);
        // Session headers start hidden and are shown only for sessions that getResponse actually
        // receives.
        lblFirstSession.setVisibility(View.GONE);
        lblSecondSession.setVisibility(View.GONE);
        lblThirdSession.setVisibility(View.GONE);

        recyclerFirstSession = findViewById(R.id.recyclerFirstSession);
        recyclerSecondSession = findViewById(R.id.recyclerSecondSession);
        recyclerThirdSession = findViewById(R.id.recyclerThirdSession);

        btnBookAppointment = findViewById(R.id.btnBookAppointment);
        scrollView = findViewById(R.id.scrollView);

        // Doctor Details
        imgProfile = findViewById(R.id.imgProfile);
        txtName = findViewById(R.id.txtName);
        txtEducation = findViewById(R.id.txtEducation);
        txtType = findViewById(R.id.txtType);
        txtAddress = findViewById(R.id.txtAddress);
        txtTime = findViewById(R.id.txtTime);
        txtDayHour = findViewById(R.id.txtDayHour);

    }

    private void updateDoctorData() {

        Utils utils = new Utils();
        // Loads the profile photo into the image view through the app's image helper; the
        // remaining fields copy plain text from the model.
        utils.loadImage(this,doctorsModel.getProfile_photo() ,imgProfile);
        txtName.setText(doctorsModel.getDoctor_name());
        txtEducation.setText(doctorsModel.getEdu_qualification_degree_name());
        txtType.setText(doctorsModel.getSpecialization_name());
        txtAddress.setText(doctorsModel.getClinic_address());

    }

    private void IBAction() {

        btnBookAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the patient detail screen without passing any slot, date or doctor data in
                // the intent.
                Intent intentRecipt = new Intent(BookAppointmentActivity.this, PatientDetailActivity.class);
                startActivity(intentRecipt);
            }
        });


        weekCalendar.setCalendarListener(new CollapsibleCalendar.CalendarListener() {
            @Override
            public void onDaySelect() {
              // Setting the flag first makes later onResume calls reload this day instead of
              // today.
              isDaySelected = true;

              Day selectedDay = weekCalendar.getSelectedDay();
              Log.i(getClass().getName(), "Selected Day: "
                      + selectedDay.getYear() + "/" + (selectedDay.getMonth() + 1) + "/" + selectedDay.getDay());

              // Requests slots for the tapped day at once, using the same year-month-day string
              // that onResume builds.
              callApiForGetAppointmentSlotByDate(selectedDay.getYear() + "-" + (selectedDay.getMonth() + 1) + "-" + selectedDay.getDay());

            }

            // The other calendar callbacks are implemented only to satisfy the listener interface
            // and take no action.
            @Override
            public void onItemClick(View view) {

            }

            @Override
            public void onDataUpdate() {

            }

            @Override
            public void onMonthChange() {

            }

            @Override
            public void onWeekChange(int i) {

            }

        });

    }


    /**
     * Builds the first session's grid from an object whose keys are slot times and whose values
     * are arrays of unbooked entries, one SessionBookingModel per key.
     */
    private void setSessionOne(int num_patient_inslot, JSONObject availableJsonObject){
        recyclerFirstSession.setHasFixedSize(true);
        // Three columns, scrolling vertically, so slot times fill rows of three.
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerFirstSession.setLayoutManager(gridLayoutManager);
        listFirstSession = new ArrayList<>();
        Iterator<String> keys = availableJsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            SessionBookingModel model = new SessionBookingModel();
            model.setTime(key);
            try {
                // If a time key does not map to an array, the exception is printed and the model
                // is still added with only its time set.
                model.setObjectUnBooked(availableJsonObject.getJSONArray(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listFirstSession.add(model);
        }

        // The date handed to the adapter is whatever day the calendar currently shows as selected,
        // formatted like the request date.
        Day selectedDay = weekCalendar.getSelectedDay();
        String selectedDate;

        if (isDaySelected){
            selectedDate = selectedDay.getYear() + "-" + (selectedDay.getMonth() + 1) + "-" + selectedDay.getDay();
        }else{
            selectedDate = selectedDay.getYear() + "-" + (selectedDay.getMonth() + 1) + "-" + selectedDay.getDay();
        }

        // The adapter receives the patients-per-slot count, date, doctor id, clinic id and fee, so
        // a slot tapped in this grid carries everything needed to book it.
        mAdapterFirstSession = new SessionBookingAdapter(this,listFirstSession,num_patient_inslot,selectedDate,doctorsModel.getDoctor_id(),doctorsModel.getClinic_id(),doctorsModel.getConsultation_fee());
        recyclerFirstSession.setAdapter(mAdapterFirstSession);
    }


    /**
     * Same construction as setSessionOne, writing into the second session's list, adapter and
     * recycler.
     */
    private void setSessionSecond(int num_patient_inslot, JSONObject availableJsonObject){
        recyclerSecondSession.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerSecondSession.setLayoutManager(gridLayoutManager);
        listSecondSession = new ArrayList<>();
        Iterator<String> keys = availableJsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            SessionBookingModel model = new SessionBookingModel();
            model.setTime(key);
            try {
                model.setObjectUnBooked(availableJsonObject.getJSONArray(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listSecondSession.add(model);
        }

        Day selectedDay = weekCalendar.getSelectedDay();
        String selectedDate;

        if (isDaySelected){
            selectedDate = selectedDay.getYear() + "-" + (selectedDay.getMonth() + 1) + "-" + selectedDay.getDay();
        }else{
            selectedDate = selectedDay.getYear() + "-" + (selectedDay.getMonth() + 1) + "-" + selectedDay.getDay();
        }

        mAdapterSecondSession = new SessionBookingAdapter(this,listSecondSession,num_patient_inslot,selectedDate,doctorsModel.getDoctor_id(),doctorsModel.getClinic_id(),doctorsModel.getConsultation_fee());
        recyclerSecondSession.setAdapter(mAdapterSecondSession);

    }


    /**
     * Same construction as setSessionOne, writing into the third session's list, adapter and
     * recycler.
     */
    private void setSessionThired(int num_patient_inslot,JSONObject availableJsonObject){
        recyclerThirdSession.setHasFixedSize(true);
        gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3, LinearLayoutManager.VERTICAL, false);
        recyclerThirdSession.setLayoutManager(gridLayoutManager);
        listThirdSession = new ArrayList<>();
        Iterator<String> keys = availableJsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            SessionBookingModel model = new SessionBookingModel();
            model.setTime(key);
            try {
                model.setObjectUnBooked(availableJsonObject.getJSONArray(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            listThirdSession.add(model);
        }

        Day selectedDay = weekCalendar.getSelectedDay();
        String selectedDate;

        if (isDaySelected){
            selectedDate = selectedDay.getYear() + "-" + (selectedDay.getMonth() + 1) + "-" + selectedDay.getDay();
        }else{
            selectedDate = selectedDay.getYear() + "-" + (selectedDay.getMonth() + 1) + "-" + selectedDay.getDay();
        }

        mAdapterThirdSession = new SessionBookingAdapter(this,listThirdSession,num_patient_inslot,selectedDate,doctorsModel.getDoctor_id(),doctorsModel.getClinic_id(),doctorsModel.getConsultation_fee());
        recyclerThirdSession.setAdapter(mAdapterThirdSession);

    }


    /**
     * Adds minutes to a 24-hour "HH:mm" time and formats it back; only hour and minute are kept,
     * so "23:50" plus 20 gives "00:10".
     */
    public String addTime( String time,int minutes){

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MINUTE, minutes);
        return sdf.format(cal.getTime());
    }

    /**
     * Returns the hour of the given "HH:mm" time after adding ten minutes, so "09:55" gives 10 and
     * "09:40" gives 9.
     */
    public int getHour( String time){

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MINUTE, 10);
        sdf.format(cal.getTime());

        return cal.getTime().getHours();
    }

    /**
     * Returns the minute of the given "HH:mm" time after adding ten minutes, so "09:55" gives 5
     * and "09:40" gives 50.
     */
    public int getMinutes( String time){

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        Date d;
        try {
            d = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            d = null;
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        cal.add(Calendar.MINUTE, 10);
        sdf.format(cal.getTime());

        return  cal.getTime().getMinutes();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Take appropriate action for each action item click
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen and returns to the previous activity.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    // GET APPOINTMENT TODAY SLOT
    public void callApiForGetAppointmentTodaySlot() {

        // The progress indicator is turned off first and only turned back on once a request is
        // actually sent, so no spinner appears when offline.
        services.isShowProgress(false);

        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {

            HashMap<String, String> dictParam = new HashMap<String, String>();
            String base_url = "";
            String urls;

            base_url = getResources().getString(R.string.BaseUrl);
            urls = getResources().getString(R.string.str_get_appointment_today_slot);

            // Today's slots are requested with only doctor and clinic ids; the server chooses the
            // date.
            dictParam.put("doctor_id", doctorsModel.getDoctor_id());
            dictParam.put("clinic_id", doctorsModel.getClinic_id());

            services.isShowProgress(true);
            // The reply is tagged GET_APPOINTMENT_TODAY_SLOT, which is the id getResponse checks
            // before parsing.
            services.sendRequest(base_url + urls, dictParam,null, null, null,Services.webcallid.GET_APPOINTMENT_TODAY_SLOT, Services.WebMethod.POST);

        } else {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();

        }
    }


    // GET APPOINTMENT SLOT BY DATE
    public void callApiForGetAppointmentSlotByDate(String date) {

        // Follows the same progress and connectivity steps as the today request.
        services.isShowProgress(false);

        ConnectionDetector cd = new ConnectionDetector(getApplicationContext());
        if (cd.isConnectingToInternet()) {

            HashMap<String, String> dictParam = new HashMap<String, String>();
            String base_url = "";
            String urls;

            base_url = getResources().getString(R.string.BaseUrl);
            urls = getResources().getString(R.string.str_get_appointment_slotByDate);

            dictParam.put("doctor_id", doctorsModel.getDoctor_id());
            dictParam.put("clinic_id", doctorsModel.getClinic_id());
            // The date string is sent exactly as built by the caller, in unpadded year-month-day
            // form.
            dictParam.put("date", date);

            services.isShowProgress(true);
            // This request uses the same call id as the today request, so both replies go through
            // the same parsing branch in getResponse.
            services.sendRequest(base_url + urls, dictParam,null, null, null,Services.webcallid.GET_APPOINTMENT_TODAY_SLOT, Services.WebMethod.POST);

        } else {

            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();

        }
    }


    //GET SERVICES RESPONSE
    @Override
    public void getResponse(String response, JSONObject object, Object userData, Services.webcallid webcomponent) {
        Log.e("resilt:", object + "");
        // Every section is hidden before parsing, so sessions missing from this reply do not stay
        // visible from an earlier one.
        lblFirstSession.setVisibility(View.GONE);
        lblSecondSession.setVisibility(View.GONE);
        lblThirdSession.setVisibility(View.GONE);
        recyclerFirstSession.setVisibility(View.GONE);
        recyclerSecondSession.setVisibility(View.GONE);
        recyclerThirdSession.setVisibility(View.GONE);
        if (webcomponent == Services.webcallid.GET_APPOINTMENT_TODAY_SLOT && object != null) {
            try {
                // The status is read through toString and Integer.valueOf, so both a numeric 1 and
                // the string "1" count as success.
                Integer status = Integer.valueOf(object.get("status").toString());

                if (status == 1) {

                    // The per-slot patient count comes from the key "num_patient_INslot" in the
                    // result object and is passed unchanged to every session adapter.
                    int num_patient_inslot = object.getJSONObject("result").getInt("num_patient_INslot");
                    JSONObject availableJsonObject = object.getJSONObject("result").getJSONObject("available_time");

                    // Keys of available_time are session names; they are gathered in the order the
                    // JSON object's iterator gives them, and that order decides which of the three
                    // sections each session fills.
                    List<String> sessionWiseList = new ArrayList<>();
                    Iterator<String> keys = availableJsonObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        sessionWiseList.add(key);
                    }

                    // Only indexes 0, 1 and 2 are drawn, so a fourth session or more is skipped;
                    // with two sessions the third section stays hidden.
                    for (int i = 0; i < availableJsonObject.length(); i++) {

                        if(i == 0){
                            lblFirstSession.setVisibility(View.VISIBLE);
                            recyclerFirstSession.setVisibility(View.VISIBLE);
                            lblFirstSession.setText(sessionWiseList.get(i));
                            // Each session's value must itself be a JSON object of time keys; if
                            // it is not, getJSONObject throws and the catch below hides every
                            // section.
                            setSessionOne(num_patient_inslot,availableJsonObject.getJSONObject(sessionWiseList.get(i)));
                        }else if (i == 1){
                            lblSecondSession.setVisibility(View.VISIBLE);
                            recyclerSecondSession.setVisibility(View.VISIBLE);
                            lblSecondSession.setText(sessionWiseList.get(i));
                            setSessionSecond(num_patient_inslot,availableJsonObject.getJSONObject(sessionWiseList.get(i)));
                        }else if(i == 2){
                            lblThirdSession.setVisibility(View.VISIBLE);
                            recyclerThirdSession.setVisibility(View.VISIBLE);
                            lblThirdSession.setText(sessionWiseList.get(i));
                            setSessionThired(num_patient_inslot,availableJsonObject.getJSONObject(sessionWiseList.get(i)));
                        }
                    }

                    // The scroll to the top is posted with a 10 ms delay so it runs after the
                    // newly shown grids have been laid out and does not leave the view scrolled
                    // partway down.
                    scrollView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollView.fullScroll(ScrollView.FOCUS_UP);
                        }
                    },10);

                }else{
                    // Any status other than 1 shows the server's message text, and all sections
                    // stay hidden.
                    Toast.makeText(getApplicationContext(),object.get("message").toString(), Toast.LENGTH_SHORT).show();
                }

            } catch (JSONException e) {
                e.printStackTrace();
                // A malformed reply hides every section again, including any already shown before
                // the exception.
                lblFirstSession.setVisibility(View.GONE);
                lblSecondSession.setVisibility(View.GONE);
                lblThirdSession.setVisibility(View.GONE);
                recyclerFirstSession.setVisibility(View.GONE);
                recyclerSecondSession.setVisibility(View.GONE);
                recyclerThirdSession.setVisibility(View.GONE);
            }
        } else {
            // A null reply, or a reply tagged with another call id, gives only the generic error
            // message.
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.msg_somthing_wrong), Toast.LENGTH_SHORT).show();
        }
    }
}
