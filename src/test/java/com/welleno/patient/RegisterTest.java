/*
 * Robolectric tests of new-patient registration on PatientDetailRegisterActivity, which receives
 * the full phone number in Constant.PHONE_NUMBER. Photos are chosen by answering the gallery
 * intent that viewProfile starts with a file URI. ProfileTest reuses pick, pickPhoto,
 * MISSING_PHOTO and the ReadingMediaStore shadow. The refusal test steps through a missing photo,
 * a malformed email, a number already registered, and a failed second pick.
 */
package com.welleno.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.welleno.patient.Utils.Constant;
import com.welleno.patient.Utils.GetPatientDetails;
import com.welleno.patient.activity.HomeActivity;
import com.welleno.patient.activity.PatientDetailRegisterActivity;
import com.welleno.patient.model.PatientDetails;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class RegisterTest extends AppTest {

    /** A gallery item that cannot be opened. */
    static final Uri MISSING_PHOTO = Uri.fromFile(new File("/nonexistent/missing.png"));

    /**
     * MediaStore reading the picked image as Android does; Robolectric's own makes a bitmap of any
     * address, so an unreadable item would never fail.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ReadingMediaStore {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Opening a missing file throws, so the IOException reaches the app instead of a
            // bitmap. Try-with-resources closes the stream either way, and
            // BitmapFactory.decodeStream gives null for data that is not an image.
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    /** Picks an image from the gallery, as a user does from viewProfile. */
    static void pick(Activity activity, Uri image) {
        // Clicks viewProfile and takes the intent the activity started. It answers that intent
        // with RESULT_OK and the image as data, as a gallery would, and idle() lets the app handle
        // the result.
        click(activity, R.id.viewProfile);
        Intent pick = next(activity);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        idle();
    }

    static void pickPhoto(Activity activity) throws Exception {
        // Writes a real 8x8 PNG to the cache folder, so the app gets a readable image with or
        // without the ReadingMediaStore shadow.
        File file = new File(context().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(activity, Uri.fromFile(file));
    }

    private PatientDetailRegisterActivity register(String number) {
        return start(PatientDetailRegisterActivity.class,
                new Intent(context(), PatientDetailRegisterActivity.class).putExtra(Constant.PHONE_NUMBER, number));
    }

    private static void fill(Activity activity, String name, String email) {
        ((EditText) activity.findViewById(R.id.edtFullname)).setText(name);
        ((EditText) activity.findViewById(R.id.edtEmail)).setText(email);
    }

    @Test
    public void newPatientRegistersWithPhotoAndGoesHome() throws Exception {
        // The backend's add_patient refuses a phone number it already holds, so this number must
        // be absent from its patients.
        PatientDetailRegisterActivity register = register("+919123456789");
        pickPhoto(register);
        fill(register, "Kabir Rao", "kabir@example.com");
        // Choosing btnFemale is why the stored gender is "F".
        click(register, R.id.btnFemale);
        click(register, R.id.btnSave);

        assertEquals(HomeActivity.class.getName(), next(register).getComponent().getClassName());
        PatientDetails stored = new GetPatientDetails().getPatientModel(context());
        assertEquals("Kabir Rao", stored.getPatient_name());
        assertEquals("F", stored.getPatient_gender());
        assertEquals("+919123456789", stored.getPatient_phone_no());
        // Fetches the stored profile address. Non-empty content shows the photo reached the
        // backend, which saves Base64 photos as files and serves them under /uploads/.
        assertTrue(new URL(stored.getPatient_profile()).openStream().readAllBytes().length > 0);
    }

    @Test
    @Config(shadows = ReadingMediaStore.class)
    public void registrationRefusesMissingPhotoWrongEmailAndATakenNumber() throws Exception {
        // This is the seeded patient's number (UtilsTest gets Priya Sharma back for it), so the
        // final save is refused as taken.
        PatientDetailRegisterActivity register = register("+919876543210");
        fill(register, "Kabir Rao", "kabir@example.com");
        // No photo has been picked yet, and the app refuses for that before it checks the email.
        click(register, R.id.btnSave);
        assertEquals(context().getString(R.string.msg_empty_profile), toast());

        pickPhoto(register);
        fill(register, "Kabir Rao", "kabir@");
        click(register, R.id.btnSave);
        assertEquals(context().getString(R.string.msg_wrong_email), toast());

        fill(register, "Kabir Rao", "kabir@example.com");
        click(register, R.id.btnSave);
        // The message is the backend's add_patient reply shown as a toast. No activity is started.
        assertEquals("This mobile number is already registered", toast());
        assertNull(next(register));

        // A failed pick after a good one is reported with the file name, and the next save is
        // refused as having no photo. So the failed pick drops the earlier image.
        pick(register, MISSING_PHOTO);
        assertTrue(toast().contains("missing.png"));
        click(register, R.id.btnSave);
        assertEquals(context().getString(R.string.msg_empty_profile), toast());
    }
}
