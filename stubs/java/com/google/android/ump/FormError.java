// Stand-in for the User Messaging Platform (consent) SDK, which no registry here serves: only the
// members the app calls. Consent needs no form here and ads may be requested.
package com.google.android.ump;

public class FormError {
    private final String message;

    public FormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
