/*
 * Provides one process-wide instance of a channel-specific subclass, loaded by class name through
 * reflection, or of a do-nothing subclass when that class cannot be loaded. Creating the instance
 * also prepares the channel configuration once: it reads optional proxy settings, copies two asset
 * files to app storage and, if both copies succeed, hands their locations to AccessConfigMgr. The
 * lifecycle methods receive the host Application; the base versions log, and onApplicationCreate
 * also initializes preferences and loads hotfix patches.
 */
package com.belrevex.access.open.fastaccess.channel;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.dalverix.platform.library.AccessConfigMgr;
import com.dalverix.platform.library.AccessDynamicMgr;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belrevex.access.hotfix.PatchManager;
import com.belrevex.access.log.LogUtils;
import com.belrevex.access.open.fastaccess.utils.FileUtils;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.SPUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;

/**
 * 我们提供的抽象类，供渠道侧实现
 */
public  abstract class AbstractApplicationImpl {

    private static AbstractApplicationImpl mInstance = null;

    public static synchronized AbstractApplicationImpl getInstance(Application context) {
        // Only the first call builds the instance and runs setConfig, so the Application passed to
        // later calls is ignored; synchronized keeps two first calls from both doing this.
        if (mInstance == null) {
            LogUtils.getInstance().setDebug(true);
            try {
                // 会通过反射 拿到渠道侧的class
                Class<?> aClass = Class.forName("com.belrevex.access.channel.impl.AccessApplicationImpl");
                Constructor<?> constructor = aClass.getConstructor();
                // Any failure here, such as the class being absent, lacking a public no-argument
                // constructor or not extending this class, falls through to the do-nothing
                // subclass.
                mInstance = (AbstractApplicationImpl) constructor.newInstance();
                Logger.e("start copy resources..");

            } catch (Exception e) {
                // 渠道侧没有提供实现，使用空实现
                mInstance = new VoidApplicationImpl();
            }

            mInstance.setConfig(context);
        }

        return mInstance;
    }

    // 判断渠道侧是否实现了，这个子类
    public abstract boolean isExtendChannelApplication(Application mainApplication);


    // 初始化其他的数据：spUtils ; hotfix
    private static void initOtherCfg(Application context) {
        // Skipped entirely when there is no application context, leaving preferences and patches
        // uninitialized.
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            SPUtils.getInstance().init(applicationContext);
            SPUtils.getInstance("userInfo").init(applicationContext);
            PatchManager.loadDex(applicationContext);
        }
    }

    public void onApplicationCreate(Application context) {
        // Subclasses that override this without calling super skip the preference and patch setup
        // below.
        Logger.i("onApplicationCreate:" + context);
        // 初始化 其他的配置文件
        initOtherCfg(context);
    }
    public void onApplicationTerminate(Application context) {
        Logger.i("onApplicationTerminate:" + context);
    }

    public void attachBaseContext(Application context, Context base) {
        Logger.i("attachBaseContext:" + context);
    }
    public void onTrimMemory(Application context, int level) {
        Logger.i("onTrimMemory:" + level);
    }
    public void onConfigurationChanged(Application context, Configuration newConfig) {
        Logger.i("onConfigurationChanged:" + context);
    }

    /**
     * 初始渠道配置文件（渠道配置信息 和 屏蔽词 配置文件）
     **/
    private void setConfig(Application application) {

        GlobalConfig.isSetCfg = true;

        // 沙箱地址
        String path = application.getFilesDir().getAbsolutePath();
        // 拷贝的时候 存入 资源文件中
        File externalDir = application.getExternalFilesDir("");
        // Config files go to the external files directory when it is available, else to internal
        // files; path always stays the internal directory.
        String folder = externalDir == null ? path : externalDir.getAbsolutePath();

        Logger.i("ChannelInterfaceProxy.沙箱路径 ： " + path);
        Logger.i("ChannelInterfaceProxy.资源路径 ： " + folder);

        // 读取安全代理地址信息
        String proxyInfo = AssetCopyUtils.getProxyInfo(folder);
        // 如果存在就配置
        JSONObject proxyJson = JSON.parseObject(proxyInfo);
        // A proxy is set only when the info parses to an object with host, port and password all
        // non-empty; otherwise no proxy is configured.
        if (proxyJson != null) {
            String proxyHost = proxyJson.getString("host");
            String proxyPort = proxyJson.getString("port");
            String proxyPwd = proxyJson.getString("pwd");
            if (!TextUtils.isEmpty(proxyHost) && !TextUtils.isEmpty(proxyPort) && !TextUtils.isEmpty(proxyPwd)) {
                AccessDynamicMgr.dynamicInstance().ConfigProxy(proxyPwd, proxyHost, proxyPort);
                Logger.i("设置代理:" + proxyHost + ",prot:" + proxyPort);
            }
        }
        AccessDynamicMgr.dynamicInstance().SetOutputLevel(3);

            // 拷贝渠道配置文件和屏蔽词配置文件
            boolean access_config_copy =
                    FileUtils.copyAssetAndWrite(application, "access.config", folder);
            boolean access_localization_config_copy =
                    FileUtils.copyAssetAndWrite(application, "access_localization.ini", folder);
        // Both copy results are reported before they are checked, so FastSdk learns of a failed
        // copy too.
        FastSdk.copyCfg(access_config_copy, access_localization_config_copy);

        // If either copy failed, SetCfg is never called and only an error is logged.
        if (access_config_copy && access_localization_config_copy) {
            Logger.i("JNI proxy 参数false ---" + Thread.currentThread().getName());
                    AccessConfigMgr.cfgInstance().SetCfg(path, folder, false);

            } else {
                Logger.e("配置文件不存在!");
            }
    }


    // 拷贝资源（把渠道配置文件和屏蔽词配置文件）
    private static boolean copyAssetAndWrite(Context context, String fileName, String path) {
        try {

            File dir = new File(path);
            dir.delete();
            dir.mkdirs();
            File cacheFile = new File(dir, fileName);
            // An existing file longer than 10 bytes is kept as is and counts as success; a new
            // file, or one of 10 bytes or fewer such as a 0-byte leftover, is filled from the
            // asset.
            if (!cacheFile.exists()) {
                if (!cacheFile.createNewFile()) {
                    return false;
                }
            } else {
                if (cacheFile.length() > 10) {
                    return true;
                }
            }
            InputStream is = context.getAssets().open(fileName);
            FileOutputStream fos = new FileOutputStream(cacheFile);
            // Copies in 1 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = is.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.flush();
            is.close();
            fos.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only after an IOException, including a missing asset, so any failure returns
        // false.
        return false;
    }

    // 非继承情况 调用的实例对象
    private static class VoidApplicationImpl extends AbstractApplicationImpl{
        @Override
        public boolean isExtendChannelApplication(Application mainApplication) {
            return false;
        }
    }
}
