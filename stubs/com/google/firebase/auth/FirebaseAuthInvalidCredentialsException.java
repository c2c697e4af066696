/*
 * Stand-in for firebase-auth's exception for a wrong code or a malformed number (see FirebaseAuth).
 */
package com.google.firebase.auth;

import com.google.firebase.FirebaseException;

public class FirebaseAuthInvalidCredentialsException extends FirebaseException {

    public FirebaseAuthInvalidCredentialsException(String message) {
        super(message);
    }
}
