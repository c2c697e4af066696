/*
 * Stand-in for firebase-auth's PhoneAuthProvider (see FirebaseAuth). verifyPhoneNumber makes a
 * random 6-digit code for each request and logs it, under the tag "SMS", in place of sending an
 * SMS; a number that is not "+" and 10 to 15 digits fails at once.
 */
package com.google.firebase.auth;

import android.util.Log;

import com.google.firebase.FirebaseException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PhoneAuthProvider {

    private static final PhoneAuthProvider INSTANCE = new PhoneAuthProvider();
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public abstract static class OnVerificationStateChangedCallbacks {
        public abstract void onVerificationCompleted(PhoneAuthCredential credential);

        public abstract void onVerificationFailed(FirebaseException exception);

        public void onCodeSent(String verificationId, ForceResendingToken token) {
        }
    }

    public static class ForceResendingToken {
    }

    public static PhoneAuthProvider getInstance() {
        return INSTANCE;
    }

    public static PhoneAuthCredential getCredential(String verificationId, String smsCode) {
        return new PhoneAuthCredential(verificationId, smsCode);
    }

    static boolean isIssued(PhoneAuthCredential credential) {
        return credential.verificationId != null && credential.getSmsCode() != null
                && credential.getSmsCode().equals(CODES.get(credential.verificationId));
    }

    /**
     * The code stays valid for the verification id it was made for; the timeout is not enforced.
     */
    public void verifyPhoneNumber(final String phoneNumber, long timeout, TimeUnit unit, Executor executor,
                                  final OnVerificationStateChangedCallbacks callbacks) {
        if (phoneNumber == null || !phoneNumber.matches("\\+\\d{10,15}")) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callbacks.onVerificationFailed(new FirebaseAuthInvalidCredentialsException(
                            "The format of the phone number provided is incorrect."));
                }
            });
            return;
        }
        final String verificationId = UUID.randomUUID().toString();
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(verificationId, code);
        Log.i("SMS", phoneNumber + ": " + code + " is your verification code.");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                callbacks.onCodeSent(verificationId, new ForceResendingToken());
            }
        });
    }
}
