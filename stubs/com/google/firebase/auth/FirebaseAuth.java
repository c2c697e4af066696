/*
 * Stand-in for Firebase Authentication (firebase-auth), which no registry here serves: a plain
 * phone sign-in with the members the app calls. See PhoneAuthProvider for how codes are made.
 */
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static final FirebaseAuth INSTANCE = new FirebaseAuth();

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** SMS texts here are only logged, so there is no language to pick. */
    public void useAppLanguage() {
    }

    /**
     * Succeeds only when the credential's code is the one made for its verification id.
     */
    public Task<AuthResult> signInWithCredential(PhoneAuthCredential credential) {
        if (PhoneAuthProvider.isIssued(credential)) {
            return Tasks.forResult(new AuthResult() {
            });
        }
        return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The verification code is invalid."));
    }
}
