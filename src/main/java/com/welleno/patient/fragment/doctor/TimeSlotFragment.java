/*
 * Shows twelve tag chips for slot lengths from 5 to 60 minutes in 5-minute steps, with exactly one
 * chip highlighted. createTagArray rebuilds the label and colour lists for a given 1-based slot,
 * and a tap on a chip rebuilds them for that chip and replaces all tags in the container.
 */
package com.welleno.patient.fragment.doctor;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.welleno.patient.R;

import java.util.ArrayList;
import java.util.List;

public class TimeSlotFragment extends Fragment {

    TagContainerLayout mTagContainerLayout;
    /**
     * Labels and per-tag colour arrays, index-aligned; both are replaced together on each rebuild.
     */
    List<String> tags = new ArrayList<>() ;
    List<int[]> colors = new ArrayList<>();


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_time_slot,container,false);
        initView(view);
        createMinutesSlots();
        return view;
    }

    private void initView(View view) {
        mTagContainerLayout = view.findViewById(R.id.tagcontainerLayout);
    }
    private void createMinutesSlots(){

        // Slot 1 starts highlighted, so "5 min" is selected when the screen opens.
        createTagArray(1);

        mTagContainerLayout.setTheme(-1);
        mTagContainerLayout.setBackgroundColor(Color.WHITE);
        mTagContainerLayout.setBorderColor(Color.WHITE);
        mTagContainerLayout.setTagBackgroundColor(Color.WHITE);
        mTagContainerLayout.setTagBorderRadius(10);
        mTagContainerLayout.setTagTextColor(getResources().getColor(R.color.colorFont));
        mTagContainerLayout.setTagBorderColor(getResources().getColor(R.color.colorPrimary));
        mTagContainerLayout.setTags(tags,colors);
        mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // Tag positions start at 0 and slots at 1, so tapping the third chip gives pos 3
                // and highlights "15 min".
                createTagArray(position+1);

                // Old tags are removed before the rebuilt lists are set, so the container holds
                // exactly twelve chips again.
                mTagContainerLayout.removeAllTags();
                mTagContainerLayout.setTags(tags,colors);

            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });
    }

    /**
     * For i from 1 to 12 the label is i*5 minutes, so i = 12 gives "60 min"; any pos outside 1 to
     * 12 leaves every chip unhighlighted.
     */
    private void createTagArray(int pos){
        tags = new ArrayList<>();
        colors = new ArrayList<>();
        for (int i=1;i<=12;i++){
            tags.add((i*5)+" min");
            int[] color = null;
            // The chosen slot's first and fourth colours are primary instead of white; the second
            // (primary) and third (font colour) are the same for every chip.
            if (i==pos){
                color = new int[]{
                        getResources().getColor(R.color.colorPrimary),
                        getResources().getColor(R.color.colorPrimary),
                        getResources().getColor(R.color.colorFont),
                        getResources().getColor(R.color.colorPrimary)
                };
            }else {
                 color = new int[]{
                        getResources().getColor(R.color.colorWhite),
                        getResources().getColor(R.color.colorPrimary),
                        getResources().getColor(R.color.colorFont),
                        getResources().getColor(R.color.colorWhite)
                };
            }

            colors.add(color);
        }



    }
}
