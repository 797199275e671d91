/*
 * Sets up the CLS logging SDK with its network diagnosis plugin from local config values, then
 * runs ping or TCP ping checks whose results go to the log. init must succeed before ping does
 * anything, and the static isInit flag records that. Both methods catch their exceptions and log
 * or print them rather than throwing.
 */
package com.belrevex.access.open.fastaccess.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessFetchMgr;
import com.tencentcloudapi.cls.android.CLSAdapter;
import com.tencentcloudapi.cls.android.CLSConfig;
import com.tencentcloudapi.cls.plugin.network_diagnosis.CLSNetDiagnosis;
import com.tencentcloudapi.cls.plugin.network_diagnosis.CLSNetDiagnosisPlugin;

public class ClsUtils {
  private static final String TAG ="cls";
  /**
   * Set only after adapter.init returns without an exception; stays false if any config value is
   * empty.
   */
  private static boolean isInit ;
  public static void init(Context context) {
    try {
       String accessKeyId = AccessFetchMgr.fetchInstance().LocalConfigVal("accessKeyId");
       String accessKeySecret = AccessFetchMgr.fetchInstance().LocalConfigVal("accessKeySecret");
       String appUniqueId = AccessFetchMgr.fetchInstance().LocalConfigVal("appUniqueId");
       String endpoint = AccessFetchMgr.fetchInstance().LocalConfigVal("endpoint");
       String topicId = AccessFetchMgr.fetchInstance().LocalConfigVal("topicId");
      // All five values are required; if any is null or empty, init returns before touching the
      // adapter.
      if(TextUtils.isEmpty(accessKeyId)|| TextUtils.isEmpty(accessKeySecret)|| TextUtils.isEmpty(appUniqueId)||
         TextUtils.isEmpty(endpoint)||TextUtils.isEmpty(topicId)){
        Logger.data(TAG, "cls参数配置不正确");
        return;
      }
      // The network diagnosis plugin is registered on the shared adapter before the config is
      // applied by init.
      CLSAdapter adapter = CLSAdapter.getInstance();
      //设置需要接入的插件（网络拨测）
      CLSNetDiagnosisPlugin netDiagnosisPlugin = new CLSNetDiagnosisPlugin();
      adapter.addPlugin(netDiagnosisPlugin);
      //通过CLSConfig配置需要接入的CLS服务、AccessKey、topicId等信息
      CLSConfig config = new CLSConfig(context);
      config.endpoint = endpoint;
      config.accessKeyId = accessKeyId;
      config.accessKeySecret = accessKeySecret;
      config.pluginAppId = appUniqueId; //指定appId
      config.topicId = topicId;
      PackageManager packageManager = context.getPackageManager();
      ApplicationInfo applicationInfo = context.getApplicationInfo();
      //获取应用名称
      String applicationName = packageManager.getApplicationLabel(applicationInfo).toString();
      config.appName = applicationName;
      //获取应用版本号
      PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
      long versionCode = packageInfo.versionCode;
      config.appVersion = versionCode+"";
      config.debuggable = false;
      //将配置信息注入到Adapter中完成接入SDK
      adapter.init(config);
      isInit = true;
      Logger.data(TAG,"cls init success ");
    }catch (Exception e){
      Logger.data(TAG, "cls exception! message: "+e.getMessage());
    }
  }

  public static void ping(String key){
    if (!isInit){
      Logger.data(TAG,"请先初始化cls");
      return;
    }
    if (TextUtils.isEmpty(key)){
      return;
    }
    if (key.contains("@")){
      try {
        String[] ips = key.split("/")[0].split("@");
        if (ips.length==2){
          // The Output callback ignores progress text; only the final result from onComplete is
          // logged.
          CLSNetDiagnosis.getInstance().ping(ips[1], new CLSNetDiagnosis.Output() {
            @Override
            public void write(String content) {
            }
          }, new CLSNetDiagnosis.Callback() {
            @Override
            public void onComplete(String content) {
              Logger.data(TAG,"ping : "+content);
            }
          });
        }else if(ips.length==3){
          // A non-numeric port throws NumberFormatException, caught below, so no probe is sent.
          int port = Integer.parseInt(ips[2]);
          CLSNetDiagnosis.getInstance().tcpPing(ips[1],port, new CLSNetDiagnosis.Output() {
            @Override
            public void write(String content) {
            }
          }, new CLSNetDiagnosis.Callback() {
            @Override
            public void onComplete(String content) {
              Logger.data(TAG,"tcpPing : "+content);
            }
          });
        }
      }catch (Exception exception){
        exception.printStackTrace();
      }

    }
  }
}
