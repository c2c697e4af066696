/*
 * Shows one row per weekday for setting up to three sessions. A day whose session flag is false
 * shows a single add button; otherwise the row shows three session buttons, each reading its start
 * and end times or "Add session". Every button only reports to the ShowCustomDialog host: add and
 * session buttons ask for a time picker, close buttons ask for that session to be removed, each
 * passing the weekday position and the button's tag as an integer. The host owns the
 * AddSessionModel list, so it must change it and notify the adapter for new times to appear.
 */
package com.welleno.patient.adapter.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.model.doctor.AddSessionModel;

import java.util.ArrayList;

public class DoctorAddSeesionAdapter extends RecyclerView.Adapter<DoctorAddSeesionAdapter.MyViewHolder> {

    private Context context;
    /**
     * Shared with the host; the adapter reads it by index and never modifies it.
     */
    private ArrayList<AddSessionModel> arrWeekDays;
    public ShowCustomDialog showCustomDialog;

    /**
     * Callbacks through which the host does all editing; positionBtn is the clicked view's tag
     * parsed as an integer.
     */
    public interface ShowCustomDialog{
        void showCustomDialogTimePicker(int positionWeekDays, int positionBtn);
        void removeAndUpdateWeekdays(int positionWeekDays, int positionBtn);
    }

    public DoctorAddSeesionAdapter(Context context, ArrayList<AddSessionModel> arrWeekDays,ShowCustomDialog showCustomDialog) {
        this.context = context;
        this.arrWeekDays = arrWeekDays;
        this.showCustomDialog = showCustomDialog;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.doctor_add_session_adapter, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.txtDay.setText(arrWeekDays.get(position).getStrDay());
        // The flag decides which of the two groups is visible, and both branches set both
        // visibilities, so a recycled row never shows both groups.
        if(arrWeekDays.get(position).getSession()){
            holder.btnAddSeesion.setVisibility(View.GONE);
            holder.viewAllSession.setVisibility(View.VISIBLE);

            // A session button reads "start TO end" when its start time is non-null, otherwise
            // "Add session", so a recycled row shows no other day's sessions.
            if(arrWeekDays.get(position).getStartFirstSession() != null){
                // A start of "09:00" with an end of "12:00" shows "09:00 TO 12:00".
                holder.btnAddFirstSeesion.setText(arrWeekDays.get(position).getStartFirstSession()
                        +" TO "+arrWeekDays.get(position).getEndFirstSession());
            }else{
                holder.btnAddFirstSeesion.setText("Add session");
            }
            if(arrWeekDays.get(position).getStartSecondtSession() != null){
                holder.btnAddSecondtSeesion.setText(arrWeekDays.get(position).getStartSecondtSession()
                        +" TO "+arrWeekDays.get(position).getEndSecondtSession());
            }else{
                holder.btnAddSecondtSeesion.setText("Add session");
            }
            if(arrWeekDays.get(position).getStartThiredSession() != null){
                holder.btnAddThiredSeesion.setText(arrWeekDays.get(position).getStartThiredSession()
                        +" TO "+arrWeekDays.get(position).getEndThiredSession());
            }else{
                holder.btnAddThiredSeesion.setText("Add session");
            }
        }else{
            // With no session only the add button shows; the session button texts keep their old
            // values but stay hidden.
            holder.btnAddSeesion.setVisibility(View.VISIBLE);
            holder.viewAllSession.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind, replacing those of whatever day this row showed
        // before, and they keep this bind's position.
        holder.btnAddSeesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tag must hold an integer string, since Integer.parseInt reads it; the parsed
                // tag is the only value that tells which button was pressed.
                showCustomDialog.showCustomDialogTimePicker(position,Integer.parseInt(view.getTag().toString()));
            }
        });
        holder.btnAddFirstSeesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog.showCustomDialogTimePicker(position,Integer.parseInt(view.getTag().toString()));
            }
        });
        holder.btnAddSecondtSeesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog.showCustomDialogTimePicker(position,Integer.parseInt(view.getTag().toString()));
            }
        });
        holder.btnAddThiredSeesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog.showCustomDialogTimePicker(position,Integer.parseInt(view.getTag().toString()));
            }
        });

        // Close buttons go to removeAndUpdateWeekdays with the same weekday position and tag
        // scheme as the add buttons.
        holder.btnClossFirstSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog.removeAndUpdateWeekdays(position,Integer.parseInt(view.getTag().toString()));
            }
        });

        holder.btnClossSecondSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog.removeAndUpdateWeekdays(position,Integer.parseInt(view.getTag().toString()));
            }
        });
        holder.btnClossThiredSession.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCustomDialog.removeAndUpdateWeekdays(position,Integer.parseInt(view.getTag().toString()));
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrWeekDays.size();
    }

    /**
     * Holds the day label, the lone add button, the three session buttons with their close
     * buttons, and the group containing the session views.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDay;
        public Button btnAddSeesion,btnAddFirstSeesion,btnAddSecondtSeesion,btnAddThiredSeesion;
        public ImageButton btnClossFirstSession,btnClossSecondSession,btnClossThiredSession;
        public LinearLayout viewAllSession;

        public MyViewHolder(View view) {
            super(view);
            txtDay = view.findViewById(R.id.txtDay);
            btnAddSeesion = view.findViewById(R.id.btnAddSeesion);
            viewAllSession = view.findViewById(R.id.viewAllSession);
            btnAddFirstSeesion = view.findViewById(R.id.btnAddFirstSeesion);
            btnAddSecondtSeesion = view.findViewById(R.id.btnAddSecondtSeesion);
            btnAddThiredSeesion = view.findViewById(R.id.btnAddThiredSeesion);
            btnClossFirstSession = view.findViewById(R.id.btnClossFirstSession);
            btnClossSecondSession = view.findViewById(R.id.btnClossSecondSession);
            btnClossThiredSession = view.findViewById(R.id.btnClossThiredSession);

        }
    }
}
