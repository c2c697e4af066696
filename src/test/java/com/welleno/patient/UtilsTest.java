/*
 * Tests of the app's helpers: strict date parsing and 24-to-12-hour conversion in Utils, and the
 * shared-preference store. They also cover Services, which sends form fields in the background and
 * reports through webserviceAsync only once the main looper runs.
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.GetPatientDetails;
import com.welleno.patient.Utils.SetSharedPreferences;
import com.welleno.patient.Utils.Utils;
import com.welleno.patient.WebServices.Services;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class UtilsTest extends AppTest {

    @Test
    public void datesAndTimesParseOnlyWhenTheyFitWhole() {
        Utils utils = new Utils();
        // getDate accepts only a real date whose whole text fits the pattern. 29 February exists
        // in 2028 but not in 2027, and trailing text or another layout gives null.
        assertNotNull(utils.getDate("dd/MM/yyyy", "29/02/2028"));
        assertNull(utils.getDate("dd/MM/yyyy", "29/02/2027"));
        assertNull(utils.getDate("dd/MM/yyyy", "12/12/2026x"));
        assertNull(utils.getDate("dd/MM/yyyy", "2026-12-12"));
        assertEquals("02:30 PM", utils.get12HourFormatTime("14:30"));
        assertEquals("12:05 AM", utils.get12HourFormatTime("00:05"));
        // Text already in 12-hour form does not parse as "HH:mm" and gives an empty string.
        assertEquals("", utils.get12HourFormatTime("2:30 PM"));
    }

    @Test
    public void preferencesRoundTripAndNullForgets() {
        assertNull(new GetPatientDetails().getPatientModel(context()));
        signIn();
        assertEquals("Priya Sharma", new GetPatientDetails().getPatientModel(context()).getPatient_name());

        SetSharedPreferences preferences = new SetSharedPreferences();
        preferences.setValue(context(), Constant.START_DATE, "01/12/2026");
        assertEquals("01/12/2026", preferences.getValue(context(), Constant.START_DATE));
        // Storing null removes the key, so a later read gives null rather than text.
        preferences.setValue(context(), Constant.START_DATE, null);
        assertNull(preferences.getValue(context(), Constant.START_DATE));
    }

    /** Collects what Services hands back. */
    private static class Reply implements Services.webserviceAsync {
        String text;
        JSONObject object;
        Object data;
        Services.webcallid id;

        @Override
        public void getResponse(String response, JSONObject object, Object data, Services.webcallid id) {
            this.text = response;
            this.object = object;
            this.data = data;
            this.id = id;
        }
    }

    @Test
    public void servicesHandsBackTheReplyOrNullOnTheMainThread() throws Exception {
        Reply reply = new Reply();
        Services services = new Services(reply, context());
        Map<String, String> fields = new HashMap<>();
        fields.put("phone_no", "+919876543210");
        // A field with a null value is put in the map, and the request still completes.
        fields.put("ignored", null);
        Object data = new Object();
        services.sendRequest("http://localhost:" + PORT + "/api/chkPatienPhone", fields, null, null, data,
                Services.webcallid.CHECK_PHONE, Services.WebMethod.POST);
        // Nothing has arrived before idle(), which shows the reply is delivered on the main looper
        // rather than inside sendRequest.
        assertNull(reply.id);
        idle();
        assertEquals(Services.webcallid.CHECK_PHONE, reply.id);
        // The caller's data object comes back as the very same instance.
        assertSame(data, reply.data);
        assertEquals("Priya Sharma", reply.object.getJSONArray("result").getJSONObject(0).getString("patient_name"));

        // The backend answers a missing file under /uploads/ with 404 and no body. The reply still
        // carries its id, but no JSON object.
        services.sendRequest("http://localhost:" + PORT + "/uploads/missing.jpg", fields, null, null, null,
                Services.webcallid.SEARCH_PATIENT, Services.WebMethod.POST);
        idle();
        assertEquals(Services.webcallid.SEARCH_PATIENT, reply.id);
        assertNull(reply.object);

        // With the backend stopped the connection fails, and both the text and the object come
        // back null.
        backend.stop();
        services.sendRequest("http://localhost:" + PORT + "/api/chkPatienPhone", fields, null, null, null,
                Services.webcallid.CHECK_PHONE, Services.WebMethod.POST);
        idle();
        assertNull(reply.text);
        assertNull(reply.object);
    }
}
