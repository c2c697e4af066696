/*
 * Lists patients by name and phone number with a rounded profile photo, and opens a details dialog
 * when a row is tapped. In that dialog, Book Appointment dismisses it and posts a booking request
 * through Services. The request combines the patient id, an optional patient name typed in the
 * dialog, and the appointment number, date and time read from the hosting activity's intent
 * extras. The context given at construction must therefore be an Activity started with those
 * extras, even though the field is typed as Context. Without a network connection, a toast is
 * shown and no request is sent.
 */
package com.welleno.patient.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.ConnectionDetector;
import com.welleno.patient.WebServices.Services;
import com.welleno.patient.model.PatientModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.ArrayList;
import java.util.HashMap;

public class PatientAdapter extends RecyclerView.Adapter<PatientAdapter.MyViewHolder> {

    Services services;
    private Context context;
    private ArrayList<PatientModel> list;

    public PatientAdapter(Context context, ArrayList<PatientModel> list) {
        this.context = context;
        this.list = list;
        // One Services instance is created per adapter and reused for every booking; its second
        // argument is passed as null.
        services = new Services(context, null);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.assistant_adapter, null);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {

        // Typefaces are reapplied on every bind, with new Font helpers each time.
        setFont(myViewHolder);
        PatientModel item = list.get(i);
        myViewHolder.txtName.setText(item.getPatient_name());
        myViewHolder.txtTime.setText(item.getPatient_phone_no());

        myViewHolder.viewMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOldPatientDetailsDialog(item);
            }
        });

        ImageLoader imageLoader = ImageLoader.getInstance();
        // The corner radius is half the image view's maximum height, so a view with a max height
        // of 120 px gets a 60 px radius and a square image looks circular. The doctor_1 drawable
        // is shown while loading, for an empty URI and on failure. Images are cached in memory and
        // on disk and decoded as RGB_565.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .displayer(new RoundedBitmapDisplayer(myViewHolder.imgProfile.getMaxHeight() / 2))
                .showImageOnLoading(R.drawable.doctor_1).showImageForEmptyUri(R.drawable.doctor_1)
                .showImageOnFail(R.drawable.doctor_1).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // Runs on every bind with a default configuration built from the adapter's context.
        // displayImage needs the ImageLoader singleton to be initialised before it is called.
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
        imageLoader.displayImage(item.getPatient_profile(), myViewHolder.imgProfile, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // A failure only logs the URI and the reason; the fail image from the options
                // stays in place.
                Log.e("Error", s + "\n" + failReason);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // The scale type switches to CENTER_CROP only after a real bitmap arrives. The
                // loading and fail images keep the view's layout scale type.
                myViewHolder.imgProfile.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String s, View view, int i, int i1) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout viewMain;
        public TextView txtName, txtTime;
        public ImageView imgProfile;

        public MyViewHolder(View view) {
            super(view);
            viewMain = view.findViewById(R.id.viewMain);
            txtName = view.findViewById(R.id.txtName);
            txtTime = view.findViewById(R.id.txtTime);
            imgProfile = view.findViewById(R.id.imgProfile);
        }
    }

    public void setFont(MyViewHolder holder) {
        holder.txtName.setTypeface(new Font().getBold(context));
        holder.txtTime.setTypeface(new Font().getRegular(context));
    }

    /**
     * Builds a new non-cancelable dialog on each tap, so it closes only through the close icon or
     * the booking button.
     */
    public void showOldPatientDetailsDialog(PatientModel item) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.old_patient_details_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);

        Button btnBookAppointment = dialog.findViewById(R.id.btnBookAppointment);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        ImageView imgProfile = dialog.findViewById(R.id.imgProfile);
        TextView txtPatientName = dialog.findViewById(R.id.txtPatientName);
        TextView txtMobileNumber = dialog.findViewById(R.id.txtMobileNumber);
        TextView txtGender = dialog.findViewById(R.id.txtGender);
        EditText edtAppointmentPatientName = dialog.findViewById(R.id.edtAppointmentPatientName);

        new Utils().loadImage(context,item.getPatient_profile(),imgProfile);
        txtPatientName.setText(item.getPatient_name());
        txtMobileNumber.setText(item.getPatient_phone_no());
        // Only an exact "M" shows Male; any other value, including an empty string, shows Female.
        // The gender must be non-null.
        if (item.getPatient_gender().equals("M")){
            txtGender.setText("Male");
        }else {
            txtGender.setText("Female");
        }

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnBookAppointment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request is made. The typed name is trimmed
                // and may be an empty string.
                dialog.dismiss();
                callApiForBookAppointByOldPatient((Activity) context,item,edtAppointmentPatientName.getText().toString().trim());
            }
        });

        dialog.show();
    }

    /**
     * activity supplies the appointment extras, model supplies the patient id, and patientName is
     * the trimmed dialog input.
     */
    public void callApiForBookAppointByOldPatient(Activity activity,PatientModel model,String patientName) {
        // The progress flag is set false first and switched to true only in the online branch,
        // right before the request is sent.
        services.isShowProgress(false);

        if (new ConnectionDetector(context).isConnectingToInternet()) {
            HashMap<String, String> params = new HashMap<String, String>();

            params.put("old_patient_id", model.getPatient_id());
            // Extras named new_appo_* are sent under old_appo_* keys. A missing extra puts a null
            // value into the map.
            params.put("old_appo_num", activity.getIntent().getStringExtra("new_appo_num"));
            params.put("old_appo_date", activity.getIntent().getStringExtra("new_appo_date"));
            params.put("old_appo_time", activity.getIntent().getStringExtra("new_appo_time"));
            params.put("old_diff_patient_name", patientName);

            // The list is empty, so this booking attaches no files to the request.
            ArrayList attachmentlist = new ArrayList<>();

            services.isShowProgress(true);
            // The URL is the BaseUrl string resource followed by the endpoint string resource. The
            // request is sent as a POST and tagged with BOOK_APPOINTMENT.
            services.sendRequestWithImage(this.context.getResources().getString(R.string.BaseUrl) + this.context.getResources().getString(R.string.str_old_patientBook_appointment), params, attachmentlist, Services.webcallid.BOOK_APPOINTMENT, Services.WebMethod.POST);
        } else {
            // In the offline branch, no parameters are built and Services is never called.
            Toast.makeText(context, context.getResources().getString(R.string.msg_not_interment_connection), Toast.LENGTH_SHORT).show();
        }
    }
}
