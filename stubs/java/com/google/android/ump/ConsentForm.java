// Stand-in for the User Messaging Platform (consent) SDK, which no registry here serves: only the
// members the app calls. Consent needs no form here and ads may be requested.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
