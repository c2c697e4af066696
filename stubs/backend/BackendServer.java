/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on this machine
 * that answers every request the app sends (R.string.BaseUrl + the str_* paths, POSTed form
 * fields, JSON replies with "status" 1 for success and a "message"). Doctors, their clinics and
 * weekly sessions come from seed.json beside this file; patients, appointments and uploaded photos
 * are kept in memory while it runs, photos served under base_url.
 *
 * Start: mvn -q compile exec:java -Dexec.mainClass=backend.BackendServer [-Dexec.args="PORT SEED"]
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.format.TextStyle;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class BackendServer {

    private static final DateTimeFormatter FILTER_DATE = DateTimeFormatter.ofPattern("dd/MM/uuuu").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter TIME_12 = DateTimeFormatter.ofPattern("hh:mm a", Locale.US);

    private final List<JsonObject> doctors = new ArrayList<>();
    private final List<JsonObject> patients = new ArrayList<>();
    private final List<JsonObject> appointments = new ArrayList<>();
    private final Path uploads;
    private final String baseUrl;
    private final HttpServer server;
    /** The clinic whose slots the app listed last: the old-patient booking names no clinic. */
    private JsonObject listedClinic;

    public BackendServer(int port, Path seedFile) throws IOException {
        JsonObject seed = JsonParser.parseString(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement doctor : seed.getAsJsonArray("doctors")) {
            doctors.add(doctor.getAsJsonObject());
        }
        for (JsonElement patient : seed.getAsJsonArray("patients")) {
            patients.add(patient.getAsJsonObject());
        }
        uploads = Files.createTempDirectory("backend-uploads");
        baseUrl = "http://localhost:" + port + "/uploads/";
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/api/", this::answer);
        server.createContext("/uploads/", this::serveUpload);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/backend/seed.json");
        new BackendServer(port, seed).start();
        System.out.println("Backend stand-in on http://localhost:" + port + "/api/");
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                form.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"), URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        String path = exchange.getRequestURI().getPath();
        JsonObject reply;
        synchronized (this) {
            reply = handle(path.substring(path.lastIndexOf('/') + 1), form);
        }
        send(exchange, 200, reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveUpload(HttpExchange exchange) throws IOException {
        Path file = uploads.resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName().toString());
        if (Files.isRegularFile(file)) {
            send(exchange, 200, Files.readAllBytes(file));
        } else {
            send(exchange, 404, new byte[0]);
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private JsonObject handle(String request, Map<String, String> form) {
        switch (request) {
            case "chkPatienPhone":
                return checkPhone(form);
            case "add_patient":
                return addPatient(form);
            case "edit_patient":
                return editPatient(form);
            case "changePatientSetting":
                return changeSetting(form);
            case "get_all_doctor_data":
                return searchDoctors("");
            case "doctor_search":
                return searchDoctors(value(form, "doctor_search_keyword"));
            case "doctor_detail":
                return doctorDetail(form);
            case "get_appointment_today_slot":
            case "get_appointment_slotByDate":
                return slots(form);
            case "add_patientBook_appointment":
                return book(find(patients, "patient_id", form.get("patient_id")), clinic(form.get("doctor_id"), form.get("clinic_id")),
                        form.get("appointment_no"), form.get("appointment_date"), form.get("appointment_time"),
                        form.get("diff_patient_name"), form.get("patient_profile"), form);
            case "old_patientBook_appointment":
                return book(find(patients, "patient_id", form.get("old_patient_id")), listedClinic, form.get("old_appo_num"),
                        form.get("old_appo_date"), form.get("old_appo_time"), form.get("old_diff_patient_name"), null, null);
            case "old_patient_search":
                return searchPatients(value(form, "old_patient_search"));
            case "patient_recent_appointment":
                return appointmentList(form, true);
            case "patient_past_appointment":
                return appointmentList(form, false);
            case "cancel_appointment":
                return cancel(form);
            default:
                return reply(0, "Unknown request " + request);
        }
    }

    // ---------------------------------------------------------------- patients

    private JsonObject checkPhone(Map<String, String> form) {
        JsonObject patient = find(patients, "patient_phone_no", form.get("phone_no"));
        if (patient == null) {
            return reply(1, "This number is not registered yet");
        }
        return withResult(reply(0, "This number is registered"), patient);
    }

    private JsonObject addPatient(Map<String, String> form) {
        for (String field : new String[]{"name", "gender", "phone_no", "email"}) {
            if (value(form, field).isEmpty()) {
                return reply(0, "The " + field + " is missing");
            }
        }
        if (find(patients, "patient_phone_no", form.get("phone_no")) != null) {
            return reply(0, "This mobile number is already registered");
        }
        JsonObject patient = new JsonObject();
        patient.addProperty("patient_id", String.valueOf(nextId(patients, "patient_id")));
        patient.addProperty("patient_profile", "");
        patient.addProperty("blood_group", "");
        patient.addProperty("prior_schedule_notifi", "1");
        patient.addProperty("isactive", "1");
        String error = updatePatient(patient, form);
        if (error != null) {
            return reply(0, error);
        }
        patients.add(patient);
        return withResult(reply(1, "Registered successfully"), patient);
    }

    private JsonObject editPatient(Map<String, String> form) {
        JsonObject patient = find(patients, "patient_id", form.get("patient_id"));
        if (patient == null) {
            return reply(0, "Patient not found");
        }
        JsonObject other = find(patients, "patient_phone_no", form.get("phone_no"));
        if (other != null && other != patient) {
            return reply(0, "This mobile number is already registered");
        }
        String error = updatePatient(patient, form);
        return error != null ? reply(0, error) : withResult(reply(1, "Profile updated successfully"), patient);
    }

    /**
     * Copies the fields the app sent to a patient's (or an appointment's) patient_* fields; a field
     * left out keeps its value. Returns an error or null.
     */
    private String updatePatient(JsonObject patient, Map<String, String> form) {
        String photo = form.get("profile_photo");
        String fileName = null;
        if (photo != null) {
            fileName = saveImage("patient_" + patient.get("patient_id").getAsString(), photo);
            if (fileName == null) {
                return "The profile photo is not a valid image";
            }
        }
        String[][] names = {{"name", "patient_name"}, {"gender", "patient_gender"}, {"phone_no", "patient_phone_no"},
                {"email", "patient_email"}, {"blood_group", "blood_group"}};
        for (String[] name : names) {
            if (form.get(name[0]) != null) {
                patient.addProperty(name[1], form.get(name[0]));
            }
        }
        if (fileName != null) {
            patient.addProperty("patient_profile", fileName);
        }
        return null;
    }

    private JsonObject changeSetting(Map<String, String> form) {
        JsonObject patient = find(patients, "patient_id", form.get("patient_id"));
        String notify = form.get("prior_schedule_notifi");
        if (patient == null || !("1".equals(notify) || "0".equals(notify))) {
            return reply(0, "Patient or setting not found");
        }
        patient.addProperty("prior_schedule_notifi", notify);
        return reply(1, "Settings updated successfully");
    }

    private JsonObject searchPatients(String keyword) {
        JsonArray result = new JsonArray();
        for (JsonObject patient : patients) {
            if (matches(keyword, patient, "patient_name", "patient_phone_no", "patient_email")) {
                result.add(patient);
            }
        }
        return list(result, "No patient found");
    }

    /** Writes Base64 image text to the uploads; the file name, or null when it is not Base64. */
    private String saveImage(String prefix, String base64) {
        try {
            String name = prefix + "_" + System.nanoTime() + ".jpg";
            Files.write(uploads.resolve(name), Base64.getDecoder().decode(base64.replaceAll("\\s", "")));
            return name;
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    // ---------------------------------------------------------------- doctors

    private JsonObject searchDoctors(String keyword) {
        JsonArray result = new JsonArray();
        for (JsonObject doctor : doctors) {
            for (JsonElement clinic : doctor.getAsJsonArray("clinics")) {
                JsonObject entry = doctorAtClinic(doctor, clinic.getAsJsonObject());
                if ("1".equals(doctor.get("isactive").getAsString())
                        && matches(keyword, entry, "doctor_name", "specialization_name", "city_name", "clinic_name")) {
                    result.add(entry);
                }
            }
        }
        return list(result, "No doctor found");
    }

    private JsonObject doctorDetail(Map<String, String> form) {
        JsonObject clinic = clinic(form.get("doctorId"), form.get("clinicId"));
        if (clinic == null) {
            return reply(0, "Doctor not found");
        }
        JsonObject doctor = find(doctors, "doctor_id", form.get("doctorId"));
        JsonObject detail = doctorFields(doctor);
        JsonArray clinicData = new JsonArray();
        clinicData.add(clinicFields(clinic));
        detail.add("clinic_data", clinicData);
        JsonObject sessionTime = new JsonObject();
        for (DayOfWeek day : DayOfWeek.values()) {
            JsonArray times = new JsonArray();
            for (LocalTime[] session : sessions(clinic, day)) {
                times.add(session[0].format(TIME_12) + " - " + session[1].format(TIME_12));
            }
            if (times.size() > 0) {
                sessionTime.add(day.getDisplayName(TextStyle.FULL, Locale.US), times);
            }
        }
        detail.add("session_time", sessionTime);
        String current = "0";
        int currentNumber = Integer.MAX_VALUE;
        for (JsonObject appointment : appointments) {
            int number = Integer.parseInt(appointment.get("appointment_no").getAsString());
            if (is(appointment, "clinic_id", clinic.get("clinic_id").getAsString()) && is(appointment, "appointment_status", "pending")
                    && is(appointment, "appointment_date", LocalDate.now().toString()) && number < currentNumber) {
                currentNumber = number;
                current = String.valueOf(number);
            }
        }
        detail.addProperty("current_appointment", current);
        return withResult(reply(1, "Doctor detail"), detail);
    }

    private JsonObject doctorFields(JsonObject doctor) {
        JsonObject fields = doctor.deepCopy();
        fields.remove("clinics");
        return fields;
    }

    private JsonObject clinicFields(JsonObject clinic) {
        JsonObject fields = clinic.deepCopy();
        fields.remove("sessions");
        fields.remove("slot_minutes");
        fields.remove("num_patient_INslot");
        return fields;
    }

    /** The doctor's fields with one clinic's, as the doctor list and appointments carry them. */
    private JsonObject doctorAtClinic(JsonObject doctor, JsonObject clinic) {
        JsonObject fields = doctorFields(doctor);
        for (Map.Entry<String, JsonElement> field : clinicFields(clinic).entrySet()) {
            fields.add(field.getKey(), field.getValue());
        }
        return fields;
    }

    private JsonObject clinic(String doctorId, String clinicId) {
        JsonObject doctor = find(doctors, "doctor_id", doctorId);
        return doctor == null ? null : find(jsonList(doctor.getAsJsonArray("clinics")), "clinic_id", clinicId);
    }

    private JsonObject doctorOf(JsonObject clinic) {
        for (JsonObject doctor : doctors) {
            if (jsonList(doctor.getAsJsonArray("clinics")).contains(clinic)) {
                return doctor;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- slots and bookings

    private List<LocalTime[]> sessions(JsonObject clinic, DayOfWeek day) {
        List<LocalTime[]> sessions = new ArrayList<>();
        JsonArray ranges = clinic.getAsJsonObject("sessions").getAsJsonArray(day.name());
        for (int i = 0; ranges != null && i < ranges.size(); i++) {
            String[] range = ranges.get(i).getAsString().split("-");
            sessions.add(new LocalTime[]{LocalTime.parse(range[0]), LocalTime.parse(range[1])});
        }
        return sessions;
    }

    /**
     * Session label ("09:00 - 12:00") to slot time ("HH:mm") to that slot's appointment numbers,
     * counted on through the day; with onlyFree, the numbers no live appointment holds.
     */
    private Map<String, Map<String, List<Integer>>> daySlots(JsonObject clinic, LocalDate date, boolean onlyFree) {
        int minutes = clinic.get("slot_minutes").getAsInt();
        int perSlot = clinic.get("num_patient_INslot").getAsInt();
        Map<String, Map<String, List<Integer>>> day = new LinkedHashMap<>();
        int number = 0;
        for (LocalTime[] session : sessions(clinic, date.getDayOfWeek())) {
            Map<String, List<Integer>> slots = new LinkedHashMap<>();
            for (LocalTime time = session[0]; time.isBefore(session[1]); time = time.plusMinutes(minutes)) {
                List<Integer> numbers = new ArrayList<>();
                for (int i = 0; i < perSlot; i++) {
                    number++;
                    if (!onlyFree || bookingOf(clinic, date, number) == null) {
                        numbers.add(number);
                    }
                }
                slots.put(time.toString(), numbers);
            }
            day.put(session[0] + " - " + session[1], slots);
        }
        return day;
    }

    private JsonObject bookingOf(JsonObject clinic, LocalDate date, int number) {
        for (JsonObject appointment : appointments) {
            if (is(appointment, "clinic_id", clinic.get("clinic_id").getAsString()) && is(appointment, "appointment_date", date.toString())
                    && is(appointment, "appointment_no", String.valueOf(number)) && !is(appointment, "appointment_status", "cancel")) {
                return appointment;
            }
        }
        return null;
    }

    private JsonObject slots(Map<String, String> form) {
        JsonObject clinic = clinic(form.get("doctor_id"), form.get("clinic_id"));
        LocalDate date = form.containsKey("date") ? parseDate(form.get("date")) : LocalDate.now();
        if (clinic == null || date == null) {
            return reply(0, clinic == null ? "Clinic not found" : "Invalid date");
        }
        listedClinic = clinic;
        Map<String, Map<String, List<Integer>>> day = daySlots(clinic, date, true);
        if (day.isEmpty()) {
            return reply(0, "No session available on this day");
        }
        JsonObject result = new JsonObject();
        result.addProperty("num_patient_INslot", clinic.get("num_patient_INslot").getAsInt());
        JsonObject available = new JsonObject();
        for (Map.Entry<String, Map<String, List<Integer>>> session : day.entrySet()) {
            JsonObject slots = new JsonObject();
            for (Map.Entry<String, List<Integer>> slot : session.getValue().entrySet()) {
                JsonArray numbers = new JsonArray();
                for (int number : slot.getValue()) {
                    numbers.add(String.valueOf(number));
                }
                slots.add(slot.getKey(), numbers);
            }
            available.add(session.getKey(), slots);
        }
        result.add("available_time", available);
        JsonObject reply = reply(1, "Available slots");
        reply.add("result", result);
        return reply;
    }

    /** date "Y-M-D", padded or not; null when it is no date. */
    private static LocalDate parseDate(String text) {
        try {
            String[] parts = text.split("-");
            return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** time "hh:mm a" as the app sends it, or "HH:mm". */
    private static LocalTime parseTime(String text) {
        try {
            return LocalTime.parse(text.trim().toUpperCase(Locale.US), TIME_12);
        } catch (DateTimeParseException e) {
            try {
                return LocalTime.parse(text.trim());
            } catch (DateTimeParseException notEither) {
                return null;
            }
        }
    }

    /** newPatient: the new patient's name, gender, phone_no and email, kept on the appointment; or null. */
    private JsonObject book(JsonObject patient, JsonObject clinic, String number, String dateText, String timeText,
                            String patientName, String photo, Map<String, String> newPatient) {
        LocalDate date = dateText == null ? null : parseDate(dateText);
        LocalTime time = timeText == null ? null : parseTime(timeText);
        if (patient == null || clinic == null || date == null || time == null || number == null) {
            return reply(0, "Patient, slot, date, time and number are all needed to book");
        }
        List<Integer> slotNumbers = null;
        for (Map<String, List<Integer>> slots : daySlots(clinic, date, false).values()) {
            if (slots.containsKey(time.toString())) {
                slotNumbers = slots.get(time.toString());
            }
        }
        if (slotNumbers == null || !slotNumbers.contains(parseNumber(number))) {
            return reply(0, "There is no appointment number " + number + " at " + time + " on " + date);
        }
        if (bookingOf(clinic, date, parseNumber(number)) != null) {
            return reply(0, "Appointment number " + number + " is already booked, please choose another");
        }
        JsonObject doctor = doctorOf(clinic);
        JsonObject appointment = new JsonObject();
        appointment.addProperty("appointment_id", String.valueOf(nextId(appointments, "appointment_id")));
        appointment.addProperty("patient_id", patient.get("patient_id").getAsString());
        appointment.addProperty("diff_patient_name", patientName == null || patientName.isEmpty() ? patient.get("patient_name").getAsString() : patientName);
        appointment.addProperty("clinic_id", clinic.get("clinic_id").getAsString());
        appointment.addProperty("doctor_id", doctor.get("doctor_id").getAsString());
        appointment.addProperty("appointment_no", String.valueOf(parseNumber(number)));
        appointment.addProperty("appointment_date", date.toString());
        appointment.addProperty("appointment_time", time.toString());
        appointment.addProperty("appointment_status", "pending");
        String photoFile = photo == null ? null : saveImage("appointment", photo);
        appointment.addProperty("patient_profile", photoFile == null ? "" : photoFile);
        if (newPatient != null) {
            updatePatient(appointment, newPatient);
        }
        appointments.add(appointment);
        JsonObject result = new JsonObject();
        result.addProperty("appointment_no", appointment.get("appointment_no").getAsString());
        result.addProperty("doctor_name", doctor.get("doctor_name").getAsString());
        result.addProperty("date", date.toString());
        result.addProperty("time", time.toString());
        JsonObject reply = reply(1, "Appointment booked successfully");
        reply.add("result", result);
        return reply;
    }

    private static int parseNumber(String number) {
        try {
            return Integer.parseInt(number.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    // ---------------------------------------------------------------- appointment lists

    /**
     * Recent: today and later; past: before today; grouped by date. filter "1" narrows them to
     * start_date..end_date (dd/MM/yyyy) or to the week, month or year around today (drop_down).
     */
    private JsonObject appointmentList(Map<String, String> form, boolean recent) {
        LocalDate today = LocalDate.now();
        LocalDate from = recent ? today : LocalDate.MIN;
        LocalDate to = recent ? LocalDate.MAX : today.minusDays(1);
        if ("1".equals(form.get("filter"))) {
            LocalDate[] range = filterRange(form, today);
            if (range == null) {
                return reply(0, "The filter is not valid");
            }
            from = range[0].isAfter(from) ? range[0] : from;
            to = range[1].isBefore(to) ? range[1] : to;
        }
        Map<String, JsonArray> byDate = recent ? new TreeMap<>() : new TreeMap<>(Collections.reverseOrder());
        for (JsonObject appointment : appointments) {
            LocalDate date = LocalDate.parse(appointment.get("appointment_date").getAsString());
            if (is(appointment, "patient_id", value(form, "patient_id")) && !date.isBefore(from) && !date.isAfter(to)) {
                String doctorId = appointment.get("doctor_id").getAsString();
                JsonObject item = doctorAtClinic(find(doctors, "doctor_id", doctorId), clinic(doctorId, appointment.get("clinic_id").getAsString()));
                for (Map.Entry<String, JsonElement> field : appointment.entrySet()) {
                    item.add(field.getKey(), field.getValue());
                }
                byDate.computeIfAbsent(date.toString(), key -> new JsonArray()).add(item);
            }
        }
        if (byDate.isEmpty()) {
            return reply(0, "No appointments found");
        }
        JsonObject result = new JsonObject();
        for (Map.Entry<String, JsonArray> date : byDate.entrySet()) {
            result.add(date.getKey(), date.getValue());
        }
        JsonObject reply = reply(1, "Appointments");
        reply.add("result", result);
        reply.addProperty("base_url", baseUrl);
        return reply;
    }

    private static LocalDate[] filterRange(Map<String, String> form, LocalDate today) {
        try {
            if (form.get("start_date") != null && form.get("end_date") != null) {
                return new LocalDate[]{LocalDate.parse(form.get("start_date"), FILTER_DATE), LocalDate.parse(form.get("end_date"), FILTER_DATE)};
            }
        } catch (DateTimeParseException e) {
            return null;
        }
        switch (value(form, "drop_down")) {
            case "Weekly":
                LocalDate monday = today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
                return new LocalDate[]{monday, monday.plusDays(6)};
            case "Monthly":
                return new LocalDate[]{today.withDayOfMonth(1), today.with(TemporalAdjusters.lastDayOfMonth())};
            case "Yearly":
                return new LocalDate[]{today.withDayOfYear(1), today.with(TemporalAdjusters.lastDayOfYear())};
            default:
                return null;
        }
    }

    private JsonObject cancel(Map<String, String> form) {
        JsonObject appointment = find(appointments, "appointment_id", form.get("appointment_id"));
        if (appointment == null) {
            return reply(0, "Appointment not found");
        }
        if (!is(appointment, "appointment_status", "pending")) {
            return reply(0, "Only a pending appointment can be cancelled");
        }
        appointment.addProperty("appointment_status", "cancel");
        return reply(1, "Appointment cancelled successfully");
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject reply(int status, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("status", status);
        reply.addProperty("message", message);
        return reply;
    }

    private JsonObject withResult(JsonObject reply, JsonObject record) {
        JsonArray result = new JsonArray();
        result.add(record);
        reply.add("result", result);
        reply.addProperty("base_url", baseUrl);
        return reply;
    }

    private JsonObject list(JsonArray result, String noneMessage) {
        if (result.size() == 0) {
            return reply(0, noneMessage);
        }
        JsonObject reply = reply(1, result.size() + " found");
        reply.add("result", result);
        reply.addProperty("base_url", baseUrl);
        return reply;
    }

    private static String value(Map<String, String> form, String key) {
        return form.get(key) == null ? "" : form.get(key).trim();
    }

    private static boolean is(JsonObject record, String field, String value) {
        return record.has(field) && record.get(field).getAsString().equals(value);
    }

    private static boolean matches(String keyword, JsonObject record, String... fields) {
        for (String field : fields) {
            if (record.get(field).getAsString().toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(List<JsonObject> records, String field, String value) {
        for (JsonObject record : records) {
            if (value != null && is(record, field, value)) {
                return record;
            }
        }
        return null;
    }

    private static List<JsonObject> jsonList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : array) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static int nextId(List<JsonObject> records, String field) {
        int max = 0;
        for (JsonObject record : records) {
            max = Math.max(max, Integer.parseInt(record.get(field).getAsString()));
        }
        return max + 1;
    }
}
