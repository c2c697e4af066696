package com.welleno.patient.WebServices;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.Fragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The backend client. Form fields are POSTed off the main thread and the reply comes back on the
 * main thread through webserviceAsync.getResponse, tagged with the caller's webcallid; a fragment
 * that has been replaced or removed before its reply arrives does not get it.
 */
public class Services {

    public interface webserviceAsync {
        /**
         * response is the reply's text, object the reply as JSON (null when the request failed or
         * the body is not JSON), data what the caller handed to sendRequest.
         */
        void getResponse(String response, JSONObject object, Object data, webcallid id);
    }

    public enum webcallid {
        CHECK_PHONE, ADD_PATIENT, EDIT_PATIENT, CHANGE_SETTINGS, GET_ALL_DOCTOR, GET_DOCTOR_DETAILS,
        GET_APPOINTMENT_TODAY_SLOT, SEARCH_PATIENT, BOOK_APPOINTMENT, RECENR_APPOINTMENT,
        PAST_APPOINTMENT, CANCEL_APPOINTMENT
    }

    public enum WebMethod {
        POST
    }

    private webserviceAsync listener;
    private Context context;
    private boolean showProgress;

    /**
     * listener receives the replies; context is null when listener is itself the Context.
     */
    public Services(Object listener, Context context) {
        this.listener = (webserviceAsync) listener;
        this.context = context != null ? context : (Context) listener;
    }

    /**
     * Whether a progress dialog shows while the next request runs.
     */
    public void isShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public void sendRequestWithImage(String url, Map<String, String> params, List<Map<String, String>> images,
                                     webcallid id, WebMethod method) {
        sendRequest(url, params, null, images, null, id, method);
    }

    /**
     * Each entry of the images' maps (Base64 text) is sent as one more field; fields whose value is
     * null are left out.
     */
    public void sendRequest(final String url, Map<String, String> params, final Map<String, String> headers,
                            List<Map<String, String>> images, final Object data, final webcallid id, final WebMethod method) {
        final List<Map<String, String>> fields = new ArrayList<>();
        fields.add(params);
        if (images != null) {
            fields.addAll(images);
        }
        final ProgressDialog progress = showProgress && context instanceof Activity && !((Activity) context).isFinishing()
                ? ProgressDialog.show(context, null, "Please wait...", true, false) : null;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return post(url, fields, headers, method);
            }

            @Override
            protected void onPostExecute(String response) {
                if (progress != null && progress.isShowing()) {
                    progress.dismiss();
                }
                if (listener instanceof Fragment && !((Fragment) listener).isAdded()) {
                    return;
                }
                JSONObject object = null;
                try {
                    object = response == null ? null : new JSONObject(response);
                } catch (JSONException e) {
                    Log.e("Services", response, e);
                }
                listener.getResponse(response, object, data, id);
            }
        }.execute();
    }

    /**
     * The reply's text, or null when the request failed.
     */
    private static String post(String url, List<Map<String, String>> fields, Map<String, String> headers, WebMethod method) {
        try {
            StringBuilder body = new StringBuilder();
            for (Map<String, String> map : fields) {
                for (Map.Entry<String, String> field : map.entrySet()) {
                    if (field.getValue() != null) {
                        body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(field.getKey(), "UTF-8"))
                                .append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
                    }
                }
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method.name());
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            connection.disconnect();
            return reply.toString("UTF-8");
        } catch (IOException e) {
            Log.e("Services", url, e);
            return null;
        }
    }
}
