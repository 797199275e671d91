// Stand-in for Tencent CLS's CLSAdapter: takes plugins and starts them with its config. Nothing is
// uploaded to the endpoint.
package com.tencentcloudapi.cls.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class CLSAdapter {
    private static final CLSAdapter INSTANCE = new CLSAdapter();
    private final List<CLSPlugin> plugins = new ArrayList<>();

    private CLSAdapter() {
    }

    public static CLSAdapter getInstance() {
        return INSTANCE;
    }

    public synchronized void addPlugin(CLSPlugin plugin) {
        plugins.add(plugin);
    }

    public synchronized void init(CLSConfig config) {
        for (CLSPlugin plugin : plugins) {
            plugin.init(config);
        }
        Log.i("CLSStandIn", "init: endpoint " + config.endpoint + ", topic " + config.topicId + ", " + plugins.size() + " plugin(s)");
    }
}
