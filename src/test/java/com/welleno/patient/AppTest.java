/*
 * Base for Robolectric tests. Before each test a BackendServer is started on PORT, seeded from
 * stubs/backend/seed.json, and after the test it is stopped. AsyncTask work runs inline, so an app
 * request completes at once while its reply waits on the paused main looper until idle(). The
 * helpers start activities, click views, read toasts and started intents, and lay out list rows.
 * They also store a signed-in patient and call the backend directly to read the state the app will
 * see.
 */
package com.welleno.patient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.gson.Gson;
import com.welleno.patient.Utils.Constant;
import com.welleno.patient.model.PatientDetails;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import backend.BackendServer;

/**
 * Runs each test against a fresh stand-in backend on BaseUrl's port, with requests run as they are
 * sent and their replies delivered by idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Changing this alone leaves the app sending requests to a port that no server listens on.
     */
    protected static final int PORT = 8089;
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        backend = new BackendServer(PORT, Paths.get("stubs/backend/seed.json"));
        backend.start();
        // With an inline executor, doInBackground finishes inside execute(). onPostExecute is then
        // posted to the main looper and only delivered at the next idle(). Tests therefore control
        // when replies land.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        // setup runs create, start and resume; idle then delivers the replies to requests sent
        // during onCreate.
        ActivityController<T> controller = Robolectric.buildActivity(activity, intent).setup();
        idle();
        return controller.get();
    }

    protected static <T extends Activity> T start(Class<T> activity) {
        return start(activity, new Intent(context(), activity));
    }

    protected static void click(Activity activity, int id) {
        // The idle after the click delivers the reply to any request the click sent, so assertions
        // see the updated screen.
        activity.findViewById(id).performClick();
        idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static View row(RecyclerView recycler, int position) {
        // Views get no layout of their own under Robolectric. A 100000-pixel-tall layout binds
        // every row within that height, so findViewHolderForAdapterPosition finds a holder instead
        // of returning null.
        recycler.measure(0, 0);
        recycler.layout(0, 0, 1080, 100000);
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The seeded active patient as login stores it. */
    protected static PatientDetails signIn() {
        PatientDetails patient = new PatientDetails();
        patient.setPatient_id("1");
        patient.setPatient_name("Priya Sharma");
        patient.setPatient_email("priya.sharma@example.com");
        patient.setPatient_gender("F");
        patient.setPatient_phone_no("+919876543210");
        patient.setPatient_profile("");
        patient.setBlood_group("B+");
        patient.setHealth_tips_notif("1");
        patient.setIsactive("1");
        // Writes the same file and key that GetPatientDetails reads, so WelcomeActivity goes
        // straight to HomeActivity.
        context().getSharedPreferences(Constant.PATIENT_DETAILS, Context.MODE_PRIVATE).edit()
                .putString(Constant.PATIENT_DETAILS, new Gson().toJson(patient)).commit();
        return patient;
    }

    /** A request to the backend as the app sends it: fields as "name", "value", ... */
    protected static JSONObject post(String path, String... fields) throws Exception {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i < fields.length; i += 2) {
            // Only values are URL-encoded, not names: ("doctor_id", "1") becomes "doctor_id=1".
            body.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        // Writing to the output stream turns the request into a POST.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:" + PORT + "/api/" + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for a status of 400 or more, so a failing call fails the test
        // instead of returning an error body.
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** The first session of clinic 11 on a "Y-M-D" day: slot time ("HH:mm") to its free numbers. */
    protected static JSONObject firstSession(String day) throws Exception {
        JSONObject sessions = post("get_appointment_slotByDate", "doctor_id", "1", "clinic_id", "11", "date", day)
                .getJSONObject("result").getJSONObject("available_time");
        // Takes whichever session keys() yields first; its value maps slot times to their free
        // numbers.
        return sessions.getJSONObject(sessions.keys().next());
    }

    /** A day from today as the app sends it: "Y-M-D", not zero-padded. */
    protected static String day(int fromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        // MONTH is zero-based, hence the +1. Nothing is padded, so the fifth day of the first
        // month ends in "-1-5".
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Formats a day offset from today with any SimpleDateFormat pattern, using the default locale
     * and time zone.
     */
    protected static String date(int fromToday, String format) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat(format).format(calendar.getTime());
    }
}
