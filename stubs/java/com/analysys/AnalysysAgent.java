// Stand-in for Analysys' AnalysysAgent: what it is given is kept in order and logged; nothing is
// uploaded.
package com.analysys;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AnalysysAgent {
    private static final List<String> records = new ArrayList<>();

    private AnalysysAgent() {
    }

    public static void setDebugMode(Context context, int debugMode) {
        keep("debugMode " + debugMode);
    }

    public static void init(Context context, AnalysysConfig config) {
        keep("init appKey=" + config.appKey + " autoProfile=" + config.autoProfile
                + " autoTrackCrash=" + config.autoTrackCrash + " autoTrackDeviceId=" + config.autoTrackDeviceId);
    }

    public static void setUploadURL(Context context, String url) {
        keep("uploadURL " + url);
    }

    public static void profileSet(Context context, String key, Object value) {
        keep("profileSet " + key + "=" + value);
    }

    public static void profileSet(Context context, Map<String, Object> profile) {
        keep("profileSet " + profile);
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
        keep("track " + eventName + " " + properties);
    }

    public static void alias(Context context, String aliasId) {
        keep("alias " + aliasId);
    }

    /** What was given, in order. */
    public static synchronized List<String> getRecords() {
        return new ArrayList<>(records);
    }

    private static synchronized void keep(String record) {
        records.add(record);
        Log.i("AnalysysStandIn", record);
    }
}
