/*
 * Shows one row per appointment time slot, with the time in 12-hour form and two bars whose layout
 * weights split the row by how many places in the slot are booked. The booked count is the
 * per-slot capacity given to the constructor minus the length of the slot's unbooked JSON array.
 * Tapping a slot with free places opens PatientDetailActivity with the fee, the first free
 * appointment number, the date, the time and the doctor and clinic ids, while a full slot only
 * shows a toast. showPatientSelectionDialog offers a modal choice between a new-patient and an
 * existing-patient screen carrying the same booking extras.
 */
package com.welleno.patient.adapter.assistant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.activity.AddNewPatientActivity;
import com.welleno.patient.activity.OldPatientActivity;
import com.welleno.patient.activity.assistant.PatientDetailActivity;
import com.welleno.patient.model.assistant.SessionBookingModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class SessionBookingAdapter extends RecyclerView.Adapter<SessionBookingAdapter.MyViewHolder> {

    private Activity context;
    private ArrayList<SessionBookingModel> list;
    /**
     * Capacity of every slot, used both as the divisor for the booked share and as the count that
     * marks a slot full.
     */
    private int numberOfPationInTimeSloat;
    /**
     * Passed through unchanged as intent extras; the adapter never parses or checks them.
     */
    private String new_appo_date_YYYY_MM_DD,doctor_id,clinic_id,doctor_consultation_fee;

    public SessionBookingAdapter(Activity context, ArrayList<SessionBookingModel> list
            , int numberOfPationInTimeSloat, String new_appo_date_YYYY_MM_DD
            ,String doctor_id,String clinic_id,String doctor_consultation_fee) {
        this.context = context;
        this.list = list;
        this.numberOfPationInTimeSloat = numberOfPationInTimeSloat;
        this.new_appo_date_YYYY_MM_DD = new_appo_date_YYYY_MM_DD;
        this.doctor_id = doctor_id;
        this.clinic_id = clinic_id;
        this.doctor_consultation_fee = doctor_consultation_fee;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.session_booking_adapter, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        holder.txtTime.setText(get12HourFormatTime(list.get(position).getTime()));

        // Each unbooked entry is one free place: with capacity 4 and an unbooked array of length
        // 1, booked is 3 and the share is 0.75.
        float totalBookedPation = numberOfPationInTimeSloat - list.get(position).getObjectUnBooked().length();
        float percentageOfBooked = totalBookedPation/numberOfPationInTimeSloat;

        // The weights are complementary, so in the example above txtBooked gets 0.25 and txtUnBook
        // 0.75 and the two bars together fill the row.
        LinearLayout.LayoutParams bookedLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,1f-percentageOfBooked);
        holder.txtBooked.setLayoutParams(bookedLayoutParams);
        LinearLayout.LayoutParams unBookedLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,percentageOfBooked);
        holder.txtUnBook.setLayoutParams(unBookedLayoutParams);

        // A slot counts as full only when no unbooked entries remain. Any other slot gets the
        // plain colours back, as a recycled row may have shown a full one.
        if(totalBookedPation == numberOfPationInTimeSloat){
            holder.txtBooked.setBackground(context.getDrawable(R.drawable.bg_gradiant_color_full_book_sloat));
            holder.txtTime.setTextColor(context.getResources().getColor(R.color.colorWhite));
        }else{
            holder.txtBooked.setBackgroundColor(context.getResources().getColor(R.color.colorBooked));
            holder.txtTime.setTextColor(context.getResources().getColor(R.color.colorFont));
        }

        // A new listener is set on each bind, replacing the one from whatever item this recycled
        // row showed before; it keeps this bind's position and booked count.
        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Equality holds exactly when the unbooked array is empty, so the else branch
                // always has an entry for getString(0) to read.
                if(totalBookedPation == numberOfPationInTimeSloat){
                    Toast.makeText(context,"This slot is booked. Please select other",Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(context, PatientDetailActivity.class);
                    try {

                        intent.putExtra("doctor_consultation_fee",doctor_consultation_fee);
                        // The first free appointment number in the slot is the one offered for
                        // booking.
                        intent.putExtra("new_appo_num",list.get(position)
                                .getObjectUnBooked().getString(0));
                        intent.putExtra("new_appo_date",new_appo_date_YYYY_MM_DD);
                        intent.putExtra("new_appo_time",get12HourFormatTime(list.get(position).getTime()));
                        intent.putExtra("doctor_id",doctor_id);
                        intent.putExtra("clinic_id",clinic_id);

                    } catch (JSONException e) {
                        // The exception is only logged, and the activity is still started with
                        // whichever extras were put before it.
                        e.printStackTrace();
                    }
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtTime,txtBooked,txtUnBook;
        public RelativeLayout viewMain;


        public MyViewHolder(View view) {
            super(view);
            txtTime = view.findViewById(R.id.txtTime);
            txtBooked = view.findViewById(R.id.txtBooked);
            txtUnBook = view.findViewById(R.id.txtUnBook);
            viewMain = view.findViewById(R.id.viewMain);
        }
    }

    /**
     * Appends seconds to an "HH:mm" string and reformats it: "14:30" becomes "14:30:00" and prints
     * as "02:30 PM", the AM/PM text following the default locale. A string that does not parse is
     * logged and yields the empty string.
     */
    public String get12HourFormatTime(String time_24_STr){
        String time_24_hr_Str = time_24_STr+":00";
        String time_12_hr_Str = "";

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
            Date time_24_hr_date = sdf.parse(time_24_hr_Str);
            sdf = new SimpleDateFormat("hh:mm a");
            time_12_hr_Str = sdf.format(time_24_hr_date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time_12_hr_Str;
    }

    /**
     * Builds and shows a modal dialog for one slot; arrayUnBookedAppointment supplies the
     * appointment number and position picks the slot whose time is sent.
     */
    public void showPatientSelectionDialog(final JSONArray arrayUnBookedAppointment,final int position){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.patient_status_selection_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // Back presses and outside taps do nothing, so the dialog closes only through btnClose or
        // after a choice launches a screen.
        dialog.setCancelable(false);

        Button btnNewPatient = dialog.findViewById(R.id.btNewPatient);
        Button btnOldPatient = dialog.findViewById(R.id.btOldPatient);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnNewPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddNewPatientActivity.class);
                try {
                    // The new-patient screen also gets the doctor and clinic ids; the
                    // existing-patient branch below sends only number, date and time.
                    intent.putExtra("new_appo_num",arrayUnBookedAppointment.getString(0));
                    intent.putExtra("new_appo_date",new_appo_date_YYYY_MM_DD);
                    intent.putExtra("new_appo_time",get12HourFormatTime(list.get(position).getTime()));
                    intent.putExtra("doctor_id",doctor_id);
                    intent.putExtra("clinic_id",clinic_id);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                context.startActivity(intent);
                // Dismissed after startActivity so the dialog does not stay over the launching
                // activity.
                dialog.dismiss();
            }
        });

        btnOldPatient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OldPatientActivity.class);
                try {
                    intent.putExtra("new_appo_num",arrayUnBookedAppointment.getString(0));
                    intent.putExtra("new_appo_date",new_appo_date_YYYY_MM_DD);
                    intent.putExtra("new_appo_time",get12HourFormatTime(list.get(position).getTime()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                context.startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.show();

    }
}
