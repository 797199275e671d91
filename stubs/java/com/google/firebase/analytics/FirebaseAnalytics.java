// Stand-in for Firebase Analytics: events, user properties and the user id are kept in order and
// logged; nothing is sent.
package com.google.firebase.analytics;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalyticsStandIn";
    private final List<String> records = new ArrayList<>();

    public synchronized void logEvent(String name, Bundle params) {
        keep("event " + name + " " + params);
    }

    public synchronized void setUserProperty(String name, String value) {
        keep("userProperty " + name + "=" + value);
    }

    public synchronized void setUserId(String id) {
        keep("userId " + id);
    }

    /** What was logged, in order. */
    public synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private void keep(String record) {
        records.add(record);
        Log.i(TAG, record);
    }
}
