/*
 * Fills a list of doctor rows with name, qualification, clinic and profile photo, and makes each
 * row a launcher for two screens. Tapping the row opens DoctorInformationActivity, and tapping
 * Book opens BookAppointmentActivity. Both pass the row's DoctorsModel under the same
 * DoctorsModel.EXTRA key, so both receivers read it the same way. The adapter keeps the caller's
 * list by reference.
 */
package com.welleno.patient.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.activity.BookAppointmentActivity;
import com.welleno.patient.activity.DoctorInformationActivity;
import com.welleno.patient.model.DoctorsModel;

import java.util.ArrayList;

public class DoctorsAdapter extends RecyclerView.Adapter<DoctorsAdapter.MyViewHolder> {
    private Activity context;
    private ArrayList<DoctorsModel> list;

    public DoctorsAdapter(Activity context, ArrayList<DoctorsModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.doctors_adapter, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        myViewHolder.txtName.setText(list.get(i).getDoctor_name());
        myViewHolder.txtEducation.setText(list.get(i).getEdu_qualification_degree_name());
        myViewHolder.txtClinicName.setText(list.get(i).getClinic_name());
        // Image loading is delegated to Utils.loadImage, which receives the activity as its
        // context along with the photo URL and the row's ImageView.
        new Utils().loadImage(context,list.get(i).getProfile_photo(),myViewHolder.imgProfile);
        myViewHolder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index i is captured when the row is bound and read from the list again at
                // tap time. The extra is therefore whatever element sits at that index when the
                // row is tapped.
                Intent intent = new Intent(context, DoctorInformationActivity.class);
                // The receiving activity must read the model under this same key.
                intent.putExtra(DoctorsModel.EXTRA, list.get(i));
                context.startActivity(intent);
            }
        });
        myViewHolder.btnBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BookAppointmentActivity.class);
                // Uses the same key as the information screen, so BookAppointmentActivity reads
                // the model under DoctorsModel.EXTRA. Putting the model object into an Intent
                // requires DoctorsModel to be Parcelable or Serializable.
                intent.putExtra(DoctorsModel.EXTRA, list.get(i));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size, so the list must be non-null.
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout viewMain;
        public ImageView imgProfile;
        public TextView txtName, txtEducation, txtClinicName;
        public Button btnBook;

        public MyViewHolder(View view) {
            super(view);
            viewMain = view.findViewById(R.id.viewMain);
            imgProfile = view.findViewById(R.id.imgProfile);
            txtName = view.findViewById(R.id.txtName);
            txtEducation = view.findViewById(R.id.txtEducation);
            txtClinicName = view.findViewById(R.id.txtClinicName);
            btnBook = view.findViewById(R.id.btnBook);
        }
    }
}
