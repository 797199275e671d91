// Stand-in for Tencent CLS's network-diagnosis plugin.
package com.tencentcloudapi.cls.plugin.network_diagnosis;

import com.tencentcloudapi.cls.android.CLSConfig;
import com.tencentcloudapi.cls.android.CLSPlugin;

public class CLSNetDiagnosisPlugin extends CLSPlugin {
    @Override
    public void init(CLSConfig config) {
        CLSNetDiagnosis.getInstance().started = true;
    }
}
