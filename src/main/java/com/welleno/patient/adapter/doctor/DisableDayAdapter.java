/*
 * Lists the days marked as full days off as sentences and hands removal back to the owner through
 * RemoveItemListener with the row's position. The adapter never changes its list itself, so the
 * owner must update the list and notify the adapter for the row to go.
 */
package com.welleno.patient.adapter.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.model.doctor.DisableDayModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DisableDayAdapter extends RecyclerView.Adapter<DisableDayAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DisableDayModel> list;
    public RemoveItemListener removeItemListener;

    public DisableDayAdapter(Context context, ArrayList<DisableDayModel> list,RemoveItemListener removeItemListener) {
        this.context = context;
        this.list = list;
        this.removeItemListener = removeItemListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.disable_day_adapter, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        Calendar cal = list.get(position).getDay().getCalendar();
        // MMMM gives the full month name in the default locale.
        SimpleDateFormat monthDate = new SimpleDateFormat("MMMM");
        // Sets the month to the value it already holds, so the date is left unchanged.
        cal.set(Calendar.MONTH,cal.get(Calendar.MONTH));
        String monthName = monthDate.format(cal.getTime());

        // The text reads day of month, full month name, then year, e.g. "5 <month name> <year>
        // will be full day off."
        holder.txtDay.setText(cal.get(Calendar.DAY_OF_MONTH)+" "+monthName+" "+cal.get(Calendar.YEAR)+" will be full day off.");

        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is the one captured when this row was bound.
                removeItemListener.removeDisableDay(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtDay;
        public ImageButton btnCancel;

        public MyViewHolder(View view) {
            super(view);
            btnCancel = view.findViewById(R.id.btnCancel);
            txtDay = view.findViewById(R.id.txtDay);
        }
    }

    /**
     * Implemented by the screen that owns the list, which decides how a removal is applied.
     */
    public interface RemoveItemListener{
        void removeDisableDay(int pos);
    }
}
