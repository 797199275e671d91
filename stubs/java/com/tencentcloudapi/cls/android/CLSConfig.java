// Stand-in for Tencent CLS's CLSConfig: where and as whom logs would be sent.
package com.tencentcloudapi.cls.android;

import android.content.Context;

public class CLSConfig {
    public final Context context;
    public String endpoint;
    public String accessKeyId;
    public String accessKeySecret;
    public String pluginAppId;
    public String topicId;
    public String appName;
    public String appVersion;
    public boolean debuggable;

    public CLSConfig(Context context) {
        this.context = context;
    }
}
