/*
 * Stateless helpers that screens create with new Utils() and call once. They cover image display
 * through Universal Image Loader, an email check, strict date parsing with 12-hour formatting
 * built on it, and turning a bitmap into a Base64 request field. They also open the dialer and
 * mail app, log out by clearing both preference files, and start the settings and appointment
 * detail screens. Nothing is kept between calls, so each result depends only on the arguments and
 * the Context passed in.
 */
package com.welleno.patient.Utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Base64;
import android.util.Patterns;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.welleno.patient.R;
import com.welleno.patient.activity.SettingsActivity;
import com.welleno.patient.activity.doctor.DoctorAppointmentDetailActivity;
import com.welleno.patient.activity.doctor.DoctorSettingsActivity;

import java.io.ByteArrayOutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers shared by the screens: images, validation, dates, and the screens opened from several
 * places.
 */
public class Utils {

    /**
     * Shows the image at url in a circle; doctor_1 while it loads or when it fails.
     */
    public void loadImage(Context context, String url, ImageView imageView) {
        // CircleBitmapDisplayer crops the decoded bitmap to a circle; loadImageWitoutRound shares
        // the same options but uses a plain displayer.
        displayImage(context, url, imageView, new CircleBitmapDisplayer());
    }

    public void loadImageWitoutRound(Context context, String url, ImageView imageView) {
        displayImage(context, url, imageView, new SimpleBitmapDisplayer());
    }

    private void displayImage(Context context, String url, ImageView imageView, BitmapDisplayer displayer) {
        // Memory and disk caching mean a url shown twice is fetched once, and considerExifParams
        // turns photos by their EXIF orientation. RGB_565 stores two bytes a pixel instead of four
        // but has no alpha, so transparent parts show opaque.
        DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(displayer)
                .showImageOnLoading(R.drawable.doctor_1).showImageForEmptyUri(R.drawable.doctor_1)
                .showImageOnFail(R.drawable.doctor_1).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        // ImageLoader is a singleton that must be initialised before displayImage. Calling init on
        // every display keeps that order whichever screen loads first; the library ignores later
        // init calls, so the first configuration stays.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    public boolean isValidEmailId(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * "14:30" gives "02:30 PM"; text that is not "HH:mm" gives "".
     */
    public String get12HourFormatTime(String time) {
        // The parsed Date falls on the epoch day, but only hour and minute reach the output. "hh"
        // is the 1–12 clock, so "00:05" gives "12:05 AM"; the AM/PM text follows the default
        // locale.
        Date date = getDate("HH:mm", time);
        return date == null ? "" : new SimpleDateFormat("hh:mm a").format(date);
    }

    /**
     * Parses the whole text strictly with the given format; null when it does not fit.
     */
    public Date getDate(String format, String text) {
        // Non-lenient parsing rejects out-of-range fields such as "25:00" instead of rolling them
        // into the next day.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        dateFormat.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        // parse returns null without throwing when it fails, and leaves the index at 0. For
        // "14:30x" it stops at index 5 of 6, so the check below returns null for a partial match
        // as well as a failure.
        Date date = dateFormat.parse(text, position);
        return position.getIndex() == text.length() ? date : null;
    }

    /**
     * The bitmap the view shows, or null when it shows none.
     */
    public Bitmap getBitmapFromImageView(ImageView imageView) {
        // Only a BitmapDrawable carries a bitmap; a color, vector or other drawable yields null.
        Drawable drawable = imageView.getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    /**
     * JPEG in Base64; null for no bitmap, so the request leaves the field out.
     */
    public String getBase64EncodeStringFromBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // Quality 80 out of 100. NO_WRAP keeps the Base64 on one line, so no line breaks go into
        // the form-encoded field.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        return Base64.encodeToString(stream.toByteArray(), Base64.NO_WRAP);
    }

    public void callFromDailer(Context context, String phoneNumber) {
        // ACTION_DIAL only fills in the dialer and needs no call permission. startActivity throws
        // ActivityNotFoundException when no app handles the intent.
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
    }

    public void sendEmail(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
    }

    /**
     * Forgets the stored patient and the saved appointment filters.
     */
    public void logout(Context context) {
        // commit writes synchronously, so both files are empty before the caller moves on.
        // WelcomeActivity then finds no patient and asks for a number.
        context.getSharedPreferences(Constant.PATIENT_DETAILS, Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences(SetSharedPreferences.FILE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    public void openSettingsActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    public void openDoctorSettingsActivity(Context context) {
        context.startActivity(new Intent(context, DoctorSettingsActivity.class));
    }

    public void openAppointmentDetailsActivity(Context context) {
        context.startActivity(new Intent(context, DoctorAppointmentDetailActivity.class));
    }

    public void openAppointmentDetailsActivityFromAssistent(Context context) {
        Intent intent = new Intent(context, DoctorAppointmentDetailActivity.class);
        // Differs from openAppointmentDetailsActivity only by IS_ASSISTANT set to true.
        intent.putExtra(Constant.IS_ASSISTANT, true);
        context.startActivity(intent);
    }
}
