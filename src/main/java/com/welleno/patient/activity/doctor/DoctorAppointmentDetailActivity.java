/*
 * Shows one appointment's token, patient name and email, with a two-button attend / not-attend
 * toggle and a Next button. onCreate binds the views first, then updateView hides the toggle and
 * Next button when the intent carries the assistant flag. After that the fonts are applied, the
 * "not attend" side is preselected, and the click listeners are wired. The toggle's state lives
 * only in each button's selected flag and styling, and the up arrow closes the screen.
 */
package com.welleno.patient.activity.doctor;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Font;

public class DoctorAppointmentDetailActivity extends AppCompatActivity {

    Button btnAttend;
    Button btnNotAttend;
    TextView txtToken;
    TextView txtCurrentAppointment;
    TextView txtPatientName;
    TextView txtEmail;
    LinearLayout viewAttend;
    Button btnNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_appointment_detail);

        // The order matters: initSetup must bind every view before updateView and setFont touch
        // them, or those calls would hit null fields.
        initSetup();
        updateView();
        setFont();
        IBAction();
    }


    private void initSetup(){

        // Enables the up arrow that onOptionsItemSelected answers with finish(); the title set
        // below is overwritten by updateView straight away.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Appointment detail");

        txtToken = findViewById(R.id.txtToken);
        txtCurrentAppointment = findViewById(R.id.txtCurrentAppointment);
        txtPatientName = findViewById(R.id.txtPatientName);
        txtEmail = findViewById(R.id.txtEmail);

        btnAttend = findViewById(R.id.btnAttend);
        btnNotAttend = findViewById(R.id.btnNotAttend);
        btnNext = findViewById(R.id.btnNext);

        viewAttend = findViewById(R.id.viewAttend);

    }

    /**
     * The assistant extra defaults to false, so an intent without it shows the doctor layout with
     * the toggle and Next visible. Both branches set visibility and title explicitly, so the
     * result depends only on the flag.
     */
    public void updateView(){

        if(getIntent().getBooleanExtra(Constant.IS_ASSISTANT, false)){
            viewAttend.setVisibility(View.GONE);
            btnNext.setVisibility(View.GONE);
            getSupportActionBar().setTitle("Current Appointment");
        }else{
            viewAttend.setVisibility(View.VISIBLE);
            btnNext.setVisibility(View.VISIBLE);
            getSupportActionBar().setTitle("Appointment detail");

        }

    }

    private void setFont(){

        txtToken.setTypeface(new Font().getRegular(this));
        txtCurrentAppointment.setTypeface(new Font().getRegular(this));
        txtPatientName.setTypeface(new Font().getRegular(this));
        txtEmail.setTypeface(new Font().getRegular(this));
        btnAttend.setTypeface(new Font().getRegular(this));
        btnNotAttend.setTypeface(new Font().getRegular(this));
        btnNext.setTypeface(new Font().getRegular(this));

        // Runs after the buttons are bound, so the screen opens with btnNotAttend highlighted
        // before any tap.
        selectAttend(btnNotAttend);

    }

    private void IBAction(){

        btnAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectAttend(btnAttend);

            }
        });

        btnNotAttend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectAttend(btnNotAttend);

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Makes the two buttons act as one segmented control. The chosen button gets the selected
     * flag, a bg_ background and white text. The other loses selected, switches to its matching
     * corners_ background and takes the dark primary text colour. Passing any other button changes
     * nothing.
     */
    private void selectAttend(Button selectedbutton){

        if(selectedbutton == btnAttend){
            btnAttend.setSelected(true);
            btnAttend.setBackground(getDrawable(R.drawable.bg_red_color_with_left_corners));
            btnAttend.setTextColor(getResources().getColor(R.color.colorWhite));

            btnNotAttend.setSelected(false);
            btnNotAttend.setBackground(getDrawable(R.drawable.right_corners_red_color));
            btnNotAttend.setTextColor(getResources().getColor(R.color.colorPrimaryDark));

        }else if(selectedbutton == btnNotAttend){
            btnNotAttend.setSelected(true);
            btnNotAttend.setBackground(getDrawable(R.drawable.bg_red_color_with_right_corners));
            btnNotAttend.setTextColor(getResources().getColor(R.color.colorWhite));

            btnAttend.setSelected(false);
            btnAttend.setBackground(getDrawable(R.drawable.left_corners_red_color));
            btnAttend.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow is handled here; every other item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);

    }

}
