// Stand-in for Google UMP's UserMessagingPlatform: no consent form is shown; the form completes
// without error and leaves the stored consent state as it is.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return new ConsentInformation(context);
    }

    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        Log.i("UmpStandIn", "consent form: none shown");
        listener.onConsentFormDismissed(null);
    }
}
