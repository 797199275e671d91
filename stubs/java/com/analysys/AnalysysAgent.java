// Stand-in for Analysys' AnalysysAgent: what it is given is kept in order and logged, and the user
// profile it builds is kept; nothing is uploaded.
package com.analysys;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AnalysysAgent {
    private static final List<String> records = new ArrayList<>();
    private static final Map<String, Object> profile = new HashMap<>();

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
        synchronized (AnalysysAgent.class) {
            profile.put(key, value);
        }
    }

    public static void profileSet(Context context, Map<String, Object> properties) {
        keep("profileSet " + properties);
        synchronized (AnalysysAgent.class) {
            profile.putAll(properties);
        }
    }

    /** Sets only the properties the profile doesn't hold yet. */
    public static void profileSetOnce(Context context, Map<String, Object> properties) {
        keep("profileSetOnce " + properties);
        synchronized (AnalysysAgent.class) {
            properties.forEach(profile::putIfAbsent);
        }
    }

    /** Adds the value to the property's number (none counts as 0). */
    public static void profileIncrement(Context context, String key, Number value) {
        keep("profileIncrement " + key + "+" + value);
        synchronized (AnalysysAgent.class) {
            Object old = profile.get(key);
            profile.put(key, (old instanceof Number ? ((Number) old).longValue() : 0L) + value.longValue());
        }
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
        keep("track " + eventName + " " + properties);
    }

    public static void alias(Context context, String aliasId) {
        keep("alias " + aliasId);
    }

    /** The user profile as set so far. */
    public static synchronized Map<String, Object> getProfile() {
        return new HashMap<>(profile);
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
