// Stand-in for Tencent CLS's plugin base type: a plugin is started with the adapter's config.
package com.tencentcloudapi.cls.android;

public abstract class CLSPlugin {
    public abstract void init(CLSConfig config);
}
