/*
 * Holds the filters and one appointment list as child fragments, keeping both inside this tab. The
 * filters are attached once when the view is created. reloadView swaps in a new Recent or Past
 * fragment according to isRecent and disables the button of the list on show. A tap and any
 * outside call to reloadView therefore both rebuild the list.
 */
package com.welleno.patient.fragment.ui.appointment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.welleno.patient.R;
import com.welleno.patient.Utils.Font;
import com.welleno.patient.fragment.AllFiltersFragment;
import com.welleno.patient.fragment.PastFragment;
import com.welleno.patient.fragment.RecentFragment;

/**
 * The Appointment tab: the filters above, and below them the Recent or the Past list, chosen by
 * two buttons.
 */
public class AppointmentFragment extends Fragment {

    Button btnRecent, btnPast;
    /**
     * Lives only as long as this fragment instance. HomeActivity builds a new one on each tab tap,
     * so the tab always opens on Recent.
     */
    boolean isRecent = true;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_appointment, container, false);
        initSetup(root);
        IBAction();
        // The child fragment manager ties the filters and the list to this tab, so they are
        // removed when HomeActivity replaces the tab.
        getChildFragmentManager().beginTransaction().replace(R.id.filter_fragment, new AllFiltersFragment()).commit();
        reloadView();
        return root;
    }

    private void initSetup(View view) {
        btnRecent = view.findViewById(R.id.btnRecent);
        btnPast = view.findViewById(R.id.btnPast);
        btnRecent.setTypeface(new Font().getRegular(getContext()));
        btnPast.setTypeface(new Font().getRegular(getContext()));
    }

    private void IBAction() {
        btnRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRecent = true;
                reloadView();
            }
        });
        btnPast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isRecent = false;
                reloadView();
            }
        });
    }

    /**
     * A new instance of the shown list takes its place, so it fetches again with the saved filters.
     */
    public void reloadView() {
        // The shown list's button is disabled, so tapping it cannot reload it. With isRecent true,
        // Recent is disabled and Past is enabled.
        btnRecent.setEnabled(!isRecent);
        btnPast.setEnabled(isRecent);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.appointment_fragment, isRecent ? new RecentFragment() : new PastFragment()).commit();
    }
}
