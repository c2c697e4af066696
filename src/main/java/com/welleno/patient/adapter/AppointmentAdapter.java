/*
 * Binds a list of appointments to rows that show the date, the time, the doctor with the
 * specialization, and the appointment number. When built with isRecent true, each row also gets a
 * coloured status dot and a status badge. Pending rows also expose a cancel view, which hands the
 * appointment id and a confirmation sentence back to the RecentFragment given at construction.
 * With isRecent false, every row keeps the orange dot and shows no badge. The list is held by
 * reference, so the owner must call the adapter's notify methods after changing it.
 */
package com.welleno.patient.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.fragment.RecentFragment;
import com.welleno.patient.model.AppointmentModel;

import java.util.ArrayList;

public class AppointmentAdapter extends RecyclerView.Adapter<AppointmentAdapter.MyViewHolder> {

    /**
     * Must not be null, because the comparisons with true unbox it.
     */
    Boolean isRecent;
    private Activity context;
    private ArrayList<AppointmentModel> list;

    public AppointmentAdapter(Activity context, ArrayList<AppointmentModel> list, Boolean isRecent, RecentFragment recentFragment) {
        this.context = context;
        this.list = list;
        this.isRecent = isRecent;
        // recentFragment is stored only in recent mode and otherwise stays null. The cancel view
        // that uses it is made visible only in recent mode for pending items.
        if (isRecent == true){
            this.recentFragment = recentFragment;
        }
    }

    RecentFragment recentFragment;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.appointment_adapter, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        AppointmentModel item = list.get(i);

        // Builds a message such as "Are you sure?\nYou want to cancel appointment with Dr.<name>
        // on <date> at <time>." from this row's item, which is captured at bind time.
        myViewHolder.viewCancel.setOnClickListener(v -> {
            recentFragment.showCancelAppointmentDialog(item.getAppointment_id(),"Are you sure?\nYou want to cancel appointment with Dr."+item.getDoctor_name()+" on "+item.getAppointment_date()+" at "+item.getAppointment_time()+".");
        });

        myViewHolder.txtDate.setText(item.getAppointment_date());
        myViewHolder.txtTime.setText(item.getAppointment_time());
        myViewHolder.txtType.setText(item.getDoctor_name() + ", " + item.getSpecialization_name());
        myViewHolder.txtMessage.setText("Your appointment no.:- "+item.getAppointment_no());

        // Holders are recycled, so every badge and the cancel view are hidden and the dot is reset
        // to orange before the status is applied. Without this reset, a reused row could keep the
        // previous row's cancel view or badge.
        myViewHolder.viewCancel.setVisibility(View.GONE);
        myViewHolder.txtCancelled.setVisibility(View.GONE);
        myViewHolder.txtNotAttend.setVisibility(View.GONE);
        myViewHolder.txtAttend.setVisibility(View.GONE);

        myViewHolder.imgDots.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_round_orange));

        if (isRecent == true){
            // Statuses are matched exactly and case-sensitively. "pending" shows the cancel view
            // with a green dot, "cancel" a red dot, "not_attend" a blue dot and "attend" an orange
            // dot. Any other value leaves the reset state. The status must be non-null.
            if (item.getAppointment_status().equals("pending")){
                myViewHolder.viewCancel.setVisibility(View.VISIBLE);
                myViewHolder.imgDots.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_round_green));
            }else if (item.getAppointment_status().equals("cancel")){
                myViewHolder.txtCancelled.setVisibility(View.VISIBLE);
                myViewHolder.imgDots.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_round_red));
            }else if (item.getAppointment_status().equals("not_attend")){
                myViewHolder.txtNotAttend.setVisibility(View.VISIBLE);
                myViewHolder.imgDots.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_round_blue));
            }else if (item.getAppointment_status().equals("attend")){
                myViewHolder.txtAttend.setVisibility(View.VISIBLE);
                myViewHolder.imgDots.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_round_orange));
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout viewMain;
        public LinearLayout viewCancel;
        public ImageView imgDots;
        public TextView txtDate, txtTime, txtType,txtCancelled,txtNotAttend,txtAttend,txtMessage;

        public MyViewHolder(View view) {
            super(view);

            viewMain = view.findViewById(R.id.viewMain);
            viewCancel = view.findViewById(R.id.viewCancel);
            imgDots = view.findViewById(R.id.imgDots);
            txtDate = view.findViewById(R.id.txtDate);
            txtTime = view.findViewById(R.id.txtTime);
            txtType = view.findViewById(R.id.txtType);
            txtCancelled = view.findViewById(R.id.txtCancelled);
            txtNotAttend = view.findViewById(R.id.txtNotAttend);
            txtAttend = view.findViewById(R.id.txtAttend);
            txtMessage = view.findViewById(R.id.txtMessage);
        }
    }
}
