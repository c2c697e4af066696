/*
 * Stand-in for timerangepickerdialog's RangeTimePickerDialog, which no registry here serves: a
 * dialog with a start and an end time picker under their labels. Accept hands both times to the
 * activity's ISelectedTime; with validateRange an end not after the start is refused and the
 * dialog stays open.
 */
package com.mcsoft.timerangepickerdialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

public class RangeTimePickerDialog extends DialogFragment {

    public interface ISelectedTime {
        void onSelectedTime(int hourStart, int minuteStart, int hourEnd, int minuteEnd);
    }

    private boolean is24HourView = true;
    private int radiusDialog;
    private String textTabStart = "Start";
    private String textTabEnd = "End";
    private String textBtnPositive = "OK";
    private String textBtnNegative = "Cancel";
    private boolean validateRange;
    private int colorTabSelected = android.R.color.white;
    private int colorBackgroundHeader = android.R.color.darker_gray;
    private int colorBackgroundTimePickerHeader = android.R.color.darker_gray;
    private int colorTextButton = android.R.color.black;
    private boolean minutesEnabled = true;
    /**
     * Both pickers are shown together here, one above the other under plain labels, where the
     * library puts the start and end pickers on separate tabs.
     */
    private TimePicker startPicker, endPicker;

    public static RangeTimePickerDialog newInstance() {
        return new RangeTimePickerDialog();
    }

    public void setIs24HourView(boolean is24HourView) {
        this.is24HourView = is24HourView;
    }

    public void setRadiusDialog(int radiusDialog) {
        this.radiusDialog = radiusDialog;
    }

    public void setTextTabStart(String textTabStart) {
        this.textTabStart = textTabStart;
    }

    public void setTextTabEnd(String textTabEnd) {
        this.textTabEnd = textTabEnd;
    }

    public void setTextBtnPositive(String textBtnPositive) {
        this.textBtnPositive = textBtnPositive;
    }

    public void setTextBtnNegative(String textBtnNegative) {
        this.textBtnNegative = textBtnNegative;
    }

    public void setValidateRange(boolean validateRange) {
        this.validateRange = validateRange;
    }

    /** Colour resource of the labels' text. */
    public void setColorTabSelected(int colorTabSelected) {
        this.colorTabSelected = colorTabSelected;
    }

    /** Colour resource behind the dialog's title. */
    public void setColorBackgroundHeader(int colorBackgroundHeader) {
        this.colorBackgroundHeader = colorBackgroundHeader;
    }

    /** Colour resource behind the two labels. */
    public void setColorBackgroundTimePickerHeader(int colorBackgroundTimePickerHeader) {
        this.colorBackgroundTimePickerHeader = colorBackgroundTimePickerHeader;
    }

    public void setColorTextButton(int colorTextButton) {
        this.colorTextButton = colorTextButton;
    }

    /** Without minutes both times are whole hours. */
    public void enableMinutes(boolean minutesEnabled) {
        this.minutesEnabled = minutesEnabled;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout content = new LinearLayout(getActivity());
        content.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(radiusDialog * getResources().getDisplayMetrics().density);
        content.setBackground(background);
        TextView header = label(textTabStart + " - " + textTabEnd, colorBackgroundHeader);
        content.addView(header);
        content.addView(label(textTabStart, colorBackgroundTimePickerHeader));
        startPicker = picker();
        content.addView(startPicker);
        content.addView(label(textTabEnd, colorBackgroundTimePickerHeader));
        endPicker = picker();
        content.addView(endPicker);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(content)
                .setPositiveButton(textBtnPositive, null).setNegativeButton(textBtnNegative, null).create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(colorTextButton));
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(colorTextButton));
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        accept();
                    }
                });
            }
        });
        return dialog;
    }

    private TextView label(String text, int backgroundColor) {
        TextView label = new TextView(getActivity());
        label.setText(text);
        label.setPadding(24, 16, 24, 16);
        label.setTextColor(getResources().getColor(colorTabSelected));
        label.setBackgroundColor(getResources().getColor(backgroundColor));
        return label;
    }

    private TimePicker picker() {
        TimePicker picker = new TimePicker(getActivity());
        picker.setIs24HourView(is24HourView);
        return picker;
    }

    private void accept() {
        int minuteStart = minutesEnabled ? startPicker.getMinute() : 0;
        int minuteEnd = minutesEnabled ? endPicker.getMinute() : 0;
        if (validateRange && endPicker.getHour() * 60 + minuteEnd <= startPicker.getHour() * 60 + minuteStart) {
            Toast.makeText(getActivity(), "The end time must be after the start time", Toast.LENGTH_SHORT).show();
            return;
        }
        ((ISelectedTime) getActivity()).onSelectedTime(startPicker.getHour(), minuteStart, endPicker.getHour(), minuteEnd);
        dismiss();
    }
}
