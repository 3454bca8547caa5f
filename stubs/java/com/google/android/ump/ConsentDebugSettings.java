// Stand-in for the User Messaging Platform (consent) SDK, which no registry here serves: only the
// members the app calls. Consent needs no form here and ads may be requested.
package com.google.android.ump;

import android.content.Context;

public class ConsentDebugSettings {
    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addTestDeviceHashedId(String hashedId) {
            return this;
        }
    }
}
