// Stand-in for Google UMP's ConsentInformation: the consent state is the IAB TCF purpose-1 flag
// stored in the default shared preferences (IABTCF_PurposeConsents), as a consent form writes it.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class ConsentInformation {
    static final String PURPOSE_CONSENTS = "IABTCF_PurposeConsents";

    private final SharedPreferences preferences;

    ConsentInformation(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public void reset() {
        preferences.edit().remove(PURPOSE_CONSENTS).apply();
    }

    /**
     * Always succeeds at once and ignores its arguments; UMP fetches consent status over the
     * network.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public boolean canRequestAds() {
        return preferences.getString(PURPOSE_CONSENTS, "").startsWith("1");
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}
