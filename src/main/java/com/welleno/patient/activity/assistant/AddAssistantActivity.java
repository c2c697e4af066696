/*
 * Shows the action bar with the back_left arrow and the title "Add Assistant". Tapping the arrow
 * finishes the screen.
 */
package com.welleno.patient.activity.assistant;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.welleno.patient.R;

/**
 * Screen for adding an assistant: its title and the up arrow.
 */
public class AddAssistantActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar returns null when the theme has no action bar; these calls depend on
        // the theme providing one.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_left);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Add Assistant");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes instead of navigating to a declared parent, so the user returns to whichever
        // screen opened this one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
