// Stand-in for Google UMP's ConsentForm (its dismissed listener only).
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form completed. */
        void onConsentFormDismissed(FormError formError);
    }
}
