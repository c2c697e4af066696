/*
 * Shows a filter panel of weekly, monthly and yearly radio rows plus start and end date fields,
 * saves each choice in shared preferences under Constant.DROP_DOWN, START_DATE and END_DATE, and
 * asks the parent AppointmentFragment to reload whenever a stored value changes. onCreateView
 * finds the views, sets fonts, attaches click handlers and turns every radio image off; updateView
 * then restores the date fields and the radio state from preferences. The chosen period is stored
 * as the row's visible label text, so restoring it works by comparing that text with each label.
 * Every handler casts getParentFragment() to AppointmentFragment, so this fragment must be a child
 * of that class.
 */
package com.welleno.patient.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.Utils.SetSharedPreferences;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.fragment.ui.appointment.AppointmentFragment;

public class AllFiltersFragment extends Fragment {

    TextView txtSortBy, txtWeekly, txtMonthly, txtYearly, txtTo, txtDate;
    /**
     * Each row is a tappable option whose state is shown only by its paired ImageView below,
     * switched between the on and off radio drawables.
     */
    LinearLayout viewWeekly, viewMonthly, viewYearly;

    ImageView imgWeekly, imgMonthly, imgYearly;

    EditText edtStartDate, edtEndDate;

    Button btnApply;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_all_filters, container, false);

        // initView must run first, because setFont, IBAction and updateSortByView all use the view
        // fields it assigns.
        initView(view);
        setFont();
        IBAction();
        // Passing null switches all three radio images off without writing DROP_DOWN; updateView
        // below switches one on again if a stored value matches.
        updateSortByView(null);
        updateView();
        return view;
    }

    private void updateView() {
        String strStartDate = new SetSharedPreferences().getValue(getContext(), Constant.START_DATE);
        String strEndDate = new SetSharedPreferences().getValue(getContext(), Constant.END_DATE);
        // Dates are restored only when both are stored; if just one exists, both fields keep their
        // inflated contents.
        if (strStartDate != null ) {
            if(strEndDate != null)  {
                edtStartDate.setText(strStartDate);
                edtEndDate.setText(strEndDate);
            }
        }

        // Restoring the selection goes through updateSortByView, which writes the same label text
        // back to DROP_DOWN and does not reload the parent; if the stored text equals none of the
        // three labels, every radio stays off.
        if (new SetSharedPreferences().getValue(getContext(), Constant.DROP_DOWN) != null) {
            if (new SetSharedPreferences().getValue(getContext(), Constant.DROP_DOWN).equals(txtWeekly.getText().toString())) {
                updateSortByView(viewWeekly);

            } else if (new SetSharedPreferences().getValue(getContext(), Constant.DROP_DOWN).equals(txtMonthly.getText().toString())) {
                updateSortByView(viewMonthly);

            } else if (new SetSharedPreferences().getValue(getContext(), Constant.DROP_DOWN).equals(txtYearly.getText().toString())) {
                updateSortByView(viewYearly);
            }
        }
    }

    private void initView(View view) {
        txtSortBy = view.findViewById(R.id.txtSortBy);
        txtWeekly = view.findViewById(R.id.txtWeekly);
        txtMonthly = view.findViewById(R.id.txtMonthly);
        txtYearly = view.findViewById(R.id.txtYearly);
        txtDate = view.findViewById(R.id.txtDate);
        txtTo = view.findViewById(R.id.txtTo);

        viewWeekly = view.findViewById(R.id.viewWeekly);
        viewMonthly = view.findViewById(R.id.viewMonthly);
        viewYearly = view.findViewById(R.id.viewYearly);

        imgWeekly = view.findViewById(R.id.imgWeekly);
        imgMonthly = view.findViewById(R.id.imgMonthly);
        imgYearly = view.findViewById(R.id.imgYearly);

        edtStartDate = view.findViewById(R.id.edtStartDate);
        edtEndDate = view.findViewById(R.id.edtEndDate);

        btnApply = view.findViewById(R.id.btnApply);

    }

    /**
     * Gives every label, both date fields and the Apply button the regular typeface, creating a
     * new Font object for each call.
     */
    private void setFont() {
        txtSortBy.setTypeface(new Font().getRegular(getContext()));
        txtWeekly.setTypeface(new Font().getRegular(getContext()));
        txtMonthly.setTypeface(new Font().getRegular(getContext()));
        txtYearly.setTypeface(new Font().getRegular(getContext()));
        txtDate.setTypeface(new Font().getRegular(getContext()));
        txtTo.setTypeface(new Font().getRegular(getContext()));

        edtStartDate.setTypeface(new Font().getRegular(getContext()));
        edtEndDate.setTypeface(new Font().getRegular(getContext()));

        btnApply.setTypeface(new Font().getRegular(getContext()));
    }

    /**
     * Radio rows store their choice and reload the parent straight away; the date fields are only
     * read and stored when Apply is tapped.
     */
    private void IBAction() {

        viewWeekly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The choice is written to preferences before reloadView is called, so the reload
                // runs after the new value is saved; tapping the row that is already selected
                // still stores it again and reloads.
                updateSortByView(viewWeekly);
                ((AppointmentFragment) getParentFragment()).reloadView();
            }
        });
        viewMonthly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSortByView(viewMonthly);
                ((AppointmentFragment) getParentFragment()).reloadView();
            }
        });
        viewYearly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateSortByView(viewYearly);
                ((AppointmentFragment) getParentFragment()).reloadView();
            }
        });
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Start and end dates are validated and stored independently
                if (edtStartDate.getText().toString().isEmpty()) {
                    if (new SetSharedPreferences().getValue(getContext(), Constant.START_DATE) != null) {
                        new SetSharedPreferences().setValue(getContext(), Constant.START_DATE, null);

                        ((AppointmentFragment) getParentFragment()).reloadView();
                    }

                } else if (new Utils().getDate("dd/MM/yyyy", edtStartDate.getText().toString()) != null) {

                    new SetSharedPreferences().setValue(getContext(), Constant.START_DATE, edtStartDate.getText().toString());

                    ((AppointmentFragment) getParentFragment()).reloadView();

                } else {
                    // A rejected start date only shows a toast; it does not stop the end date
                    // below from being checked and stored.
                    Toast.makeText(getContext(), getString(R.string.msg_wrong_date_formate), Toast.LENGTH_SHORT).show();
                }

                // Each date stored, or cleared after being stored, reloads the list, so with both
                // it is reloaded twice.
                if (edtEndDate.getText().toString().isEmpty()) {
                    // Same rule as the start date: clearing only reloads when an end date was
                    // stored before.
                    if (new SetSharedPreferences().getValue(getContext(), Constant.END_DATE) != null) {
                        new SetSharedPreferences().setValue(getContext(), Constant.END_DATE, null);

                        ((AppointmentFragment) getParentFragment()).reloadView();
                    }

                } else if (new Utils().getDate("dd/MM/yyyy", edtEndDate.getText().toString()) != null) {

                    new SetSharedPreferences().setValue(getContext(), Constant.END_DATE, edtEndDate.getText().toString());

                    ((AppointmentFragment) getParentFragment()).reloadView();

                } else {
                    // A rejected end date leaves any previously stored END_DATE in place.
                    Toast.makeText(getContext(), getString(R.string.msg_wrong_date_formate), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Switches all three radio images off, then, if the argument is one of the three rows,
     * switches its image on and stores that row's label text under DROP_DOWN; null or any other
     * layout leaves all off and preferences unchanged.
     */
    public void updateSortByView(LinearLayout linearLayout) {
        imgWeekly.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgMonthly.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));
        imgYearly.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_off));

        if (linearLayout != null) {
            if (linearLayout == viewWeekly) {
                imgWeekly.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                new SetSharedPreferences().setValue(getContext(), Constant.DROP_DOWN, txtWeekly.getText().toString());

            } else if (linearLayout == viewMonthly) {
                imgMonthly.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                new SetSharedPreferences().setValue(getContext(), Constant.DROP_DOWN, txtMonthly.getText().toString());

            } else if (linearLayout == viewYearly) {
                imgYearly.setImageDrawable(getResources().getDrawable(R.drawable.ic_radio_on));
                new SetSharedPreferences().setValue(getContext(), Constant.DROP_DOWN, txtYearly.getText().toString());
            }
        }
    }
}
