/*
 * Stand-in for firebase-auth's PhoneAuthCredential: a verification id and the code typed for it
 * (see FirebaseAuth).
 */
package com.google.firebase.auth;

public class PhoneAuthCredential {

    final String verificationId;
    private final String smsCode;

    PhoneAuthCredential(String verificationId, String smsCode) {
        this.verificationId = verificationId;
        this.smsCode = smsCode;
    }

    public String getSmsCode() {
        return smsCode;
    }
}
