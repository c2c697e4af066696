package com.welleno.patient.Utils;

import android.content.Context;

import com.applikeysolutions.cosmocalendar.model.Day;
import com.applikeysolutions.cosmocalendar.selection.BaseSelectionManager;
import com.applikeysolutions.cosmocalendar.selection.OnDaySelectedListener;
import com.welleno.patient.fragment.doctor.DayFragment;

/**
 * The off-days calendar's selection: a tapped day goes to DayFragment, which asks whether to mark
 * it off, and to the listener.
 */
public class ShiftSelectionManager extends BaseSelectionManager {

    private DayFragment dayFragment;
    private OnDaySelectedListener onDaySelectedListener;

    public ShiftSelectionManager(Context context, DayFragment dayFragment, OnDaySelectedListener onDaySelectedListener) {
        this.dayFragment = dayFragment;
        this.onDaySelectedListener = onDaySelectedListener;
    }

    @Override
    public void toggleDay(Day day) {
        dayFragment.onDaysSelected(day);
        onDaySelectedListener.onDaySelected();
    }
}
