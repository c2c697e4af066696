/*
 * Lists one row per appointment entry and opens AssistantProfileActivity when a row is tapped; the
 * list's contents set only the row count.
 */
package com.welleno.patient.adapter.doctor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.activity.assistant.AssistantProfileActivity;
import com.welleno.patient.model.AppointmentModel;

import java.util.ArrayList;

public class AssistantAdapter extends RecyclerView.Adapter<AssistantAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<AppointmentModel> list;

    public AssistantAdapter(Context context, ArrayList<AppointmentModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.assistant_adapter, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Binding sets only fonts and the click listener; no text or image is taken from the list
        // item.
        setFont(holder);

        holder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The intent carries no extras, so every row opens the same profile screen without
                // saying which entry was tapped.
                Intent intent = new Intent(context,AssistantProfileActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the four views looked up once per inflated row.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName,txtTime;
        public ImageView imgProfile;
        public RelativeLayout viewMain;

        public MyViewHolder(View view) {
            super(view);
            viewMain = view.findViewById(R.id.viewMain);
            txtName = view.findViewById(R.id.txtName);
            txtTime = view.findViewById(R.id.txtTime);
            imgProfile = view.findViewById(R.id.imgProfile);

        }
    }

    /**
     * Applies a bold typeface to the name and a regular one to the time, each from a new Font
     * object on every bind.
     */
    public void setFont(MyViewHolder holder){
        holder.txtName.setTypeface(new Font().getBold(context));
        holder.txtTime.setTypeface(new Font().getRegular(context));
    }

}
