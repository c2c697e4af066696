/*
 * Shows a calendar on which the doctor marks days off, plus a list of the days marked so far. A
 * selection manager built with this fragment hands a tapped day to onDaysSelected, which opens a
 * dialog. In that dialog the OFF button appends the day to disableDay and the ON button undoes
 * that append. Closing the dialog runs updateDisableDate, which pushes the days to the calendar as
 * disabled timestamps and rebuilds the list. The list's remove callback deletes by index and runs
 * the same refresh, so disableDay is the single source both views are rebuilt from.
 */
package com.welleno.patient.fragment.doctor;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.OnDaySelectedListener;
import com.applikeysolutions.cosmocalendar.view.CalendarView;
import com.welleno.patient.R;
import com.welleno.patient.Utils.ShiftSelectionManager;
import com.welleno.patient.adapter.doctor.DisableDayAdapter;
import com.welleno.patient.model.doctor.DisableDayModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * Implements the adapter's remove callback, so rows created with this fragment as listener call
 * removeDisableDay with their position.
 */
public class DayFragment extends Fragment implements DisableDayAdapter.RemoveItemListener{

    private CalendarView calendarView;
    /**
     * Days marked off, in the order they were added; the dialog's undo relies on its newest day
     * being the last entry.
     */
    ArrayList<com.applikeysolutions.cosmocalendar.model.Day> disableDay = new ArrayList<>();
    /**
     * True only while the open dialog has appended its day and not yet removed it again; tells the
     * ON button whether there is an entry to take back.
     */
    Boolean isAddedDay = false;


    private RecyclerView recyclerOffDay;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager layoutManager;

    /**
     * Replaced, not updated, by updateRecyclerView, so the adapter made in setRecyclerView keeps
     * the original empty list.
     */
    ArrayList<DisableDayModel> list = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_day, container, false);
        initView(view);
        setCalendarView();
        setRecyclerView();
        return view;
    }


    private void initView(View view) {
        calendarView = view.findViewById(R.id.calendar_view);
        recyclerOffDay = view.findViewById(R.id.recyclerOffDay);
    }

    /**
     * Styles the calendar, with Sunday as the only weekend day, and installs the selection manager
     * that reports taps back to this fragment.
     */
    private void setCalendarView() {
        calendarView.setCalendarOrientation(0);
        calendarView.setSelectionType(0);
        calendarView.setDayTextColor(getResources().getColor(R.color.colorFont));
        calendarView.setDisabledDayTextColor(getResources().getColor(R.color.colorYellow));
        calendarView.setWeekendDays(new HashSet<Integer>() {{
            add(Calendar.SUNDAY);//you can use Calendar class constants
        }});
        calendarView.setWeekendDayTextColor(getResources().getColor(R.color.colorRed));

        // The manager receives this fragment as well as an empty listener, so tap handling goes
        // through onDaysSelected and not through this callback.
        calendarView.setSelectionManager(new ShiftSelectionManager(getContext(),this,new OnDaySelectedListener() {
            @Override
            public void onDaySelected() {

            }
        }));
        calendarView.requestDisallowInterceptTouchEvent(true);


    }

    /**
     * Called with the tapped day; logs it and opens the on/off dialog for it.
     */
    public void onDaysSelected(com.applikeysolutions.cosmocalendar.model.Day selectedDay){
        Log.e("Selected","Selected"+selectedDay);
        showToolTipDialog(selectedDay);
    }

    /**
     * Converts each stored day to epoch milliseconds for the calendar, where a set collapses
     * repeats, while the rebuilt list keeps one row per entry, repeats included.
     */
    public void updateDisableDate(){
        Set<Long> disabledDays = new HashSet<>();
        for(int i = 0; i < disableDay.size(); i++){
            disabledDays.add(disableDay.get(i).getCalendar().getTimeInMillis());
        }
        calendarView.setDisabledDays(disabledDays);
        updateRecyclerView();
        // With no days off, the current time is passed as the only disabled day and disabled text
        // is drawn in the normal font colour, so it looks like any other day; otherwise disabled
        // days show in yellow.
        if (disableDay.size()==0){
            calendarView.setDisabledDayTextColor(getResources().getColor(R.color.colorFont));
            // Create set of timestamp (unit - milisec)
            disabledDays.add(System.currentTimeMillis());
            calendarView.setDisabledDays(disabledDays);
        }else {
            calendarView.setDisabledDayTextColor(getResources().getColor(R.color.colorYellow));
        }
    }

    /**
     * Builds a non-cancelable dialog, so it closes only through the close icon, which also applies
     * the changes.
     */
    public void showToolTipDialog(final com.applikeysolutions.cosmocalendar.model.Day day){
        // Cleared for each new dialog so ON cannot remove a day appended by an earlier dialog.
        isAddedDay = false;
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.day_tooltip_selestion_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setCancelable(false);
        final Button btnOFF = dialog.findViewById(R.id.btnOFF);
        final Button btnON = dialog.findViewById(R.id.btnON);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDisableDate();
                dialog.dismiss();
            }
        });

        btnOFF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selected state guards the append, so pressing OFF again does not add the
                // same day twice in one dialog.
                if (!btnOFF.isSelected()){
                    disableDay.add(day);
                    isAddedDay = true;
                }
                btnOFF.setSelected(true);
                btnOFF.setBackground(getResources().getDrawable(R.drawable.bg_primary_color_with_right_corners));
                btnOFF.setTextColor(getResources().getColor(R.color.colorWhite));
                btnON.setSelected(false);
                btnON.setBackground(getResources().getDrawable(R.drawable.left_corners_primary_color));
                btnON.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });

        btnON.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ON removes the last entry only when this dialog appended it, undoing OFF; it
                // never removes a day stored earlier.
                if (!btnON.isSelected()){
                    if (isAddedDay){
                        disableDay.remove(disableDay.size()-1);
                        isAddedDay = false;
                    }
                }
                btnON.setSelected(true);
                btnON.setBackground(getResources().getDrawable(R.drawable.bg_primary_color_with_left_corners));
                btnON.setTextColor(getResources().getColor(R.color.colorWhite));
                btnOFF.setSelected(false);
                btnOFF.setBackground(getResources().getDrawable(R.drawable.right_corners_primary_color));
                btnOFF.setTextColor(getResources().getColor(R.color.colorPrimaryDark));
            }
        });

        dialog.show();
    }

    private void setRecyclerView(){
        recyclerOffDay.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerOffDay.setLayoutManager(layoutManager);
        // Gives the adapter this fragment as its remove listener.
        mAdapter = new DisableDayAdapter(getContext(),list,this);
        recyclerOffDay.setAdapter(mAdapter);
    }

    /**
     * Builds one model per day in disableDay order, so a row's position equals its index in
     * disableDay.
     */
    private void updateRecyclerView(){
        list = new ArrayList<>();
        for (int i=0;i<disableDay.size();i++){
            DisableDayModel data = new DisableDayModel();
            data.setDay(disableDay.get(i));
            list.add(data);
        }

        // A fresh adapter is set on each refresh in place of updating the existing one.
        mAdapter = new DisableDayAdapter(getContext(),list,this);
        recyclerOffDay.setAdapter(mAdapter);

    }

    @Override
    public void removeDisableDay(int index) {
        // The index is taken as a disableDay index, which holds because the rows were built in the
        // same order.
        disableDay.remove(index);
        updateDisableDate();
    }
}
