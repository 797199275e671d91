/*
 * Starts the analytics reporting at startup and forwards game notifications to AnalyseSysUtil.
 * update reads the app key and upload URL from local config and initializes the agent. It then
 * sets the static game and channel IDs and registers a callback for the FangZhou data type. In the
 * callback, base events map the three role actions to their event names, and any other event is
 * tracked under its extend action. Exceptions thrown while reporting are logged and swallowed, so
 * one bad notification does not reach the caller.
 */
package com.belrevex.access.open.fastaccess.channel.data;

import android.app.Activity;

import com.dalverix.platform.library.AccessDataMgr;
import com.dalverix.platform.library.AccessFetchMgr;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.utils.Logger;

import java.util.Map;

public class FzDataReport {
    private static final String TAG = "fangzhou---";
    public void update(final Activity activity){
        Logger.data(TAG, "方舟SDKinit");
        String fzAppKey = AccessFetchMgr.fetchInstance().LocalConfigVal("fzAppKey");
        String fzScheme = AccessFetchMgr.fetchInstance().LocalConfigVal("fzScheme");
        // The "fzScheme" value is used as the upload URL, and debug mode is fixed at 0.
        AnalyseSysUtil.getInstance().initConfig(activity, fzAppKey, fzScheme, 0);
        // These statics are read by getAttribute on each send, so they must be set before the
        // first event arrives.
        AnalyseSysUtil.mChannelId = AccessFetchMgr.fetchInstance().LocalConfigVal("biChannelId");
        AnalyseSysUtil.mGameId = AccessFetchMgr.fetchInstance().LocalConfigVal("biGameId");

        //注册数据上报回调
        AccessDataMgr.dataInstance().Register(AdType.FangZhou, new CoreDataNotify() {
            @Override
            public void ReportData(NotifyData data) {
                try {
                    Logger.data(TAG, "game send fz data:" + JSON.toJSONString(data));
                    // A base event whose action is none of the three role actions is dropped
                    // without tracking.
                    if (data.isBaseEvent()) {
                        //基本的创建角色、升级、进入游戏服务器
                        if (data.getAction() == DataType.CreateRole) {
                            AnalyseSysUtil.getInstance().track(activity, AnalseUserInfo.CREATE_ROLE, data);
                        } else if (data.getAction() == DataType.LevelUp) {
                            AnalyseSysUtil.getInstance().track(activity, AnalseUserInfo.LEVEL_UP, data);
                        } else if (data.getAction() == DataType.EnterServer) {
                            AnalyseSysUtil.getInstance().track(activity, AnalseUserInfo.ENTER_SERVER, data);
                        }
                    } else {
                        //游戏自定义数据上报
                        String eventType = data.getExtendAction();
                        AnalyseSysUtil.getInstance().track(activity, eventType, data);
                    }

                } catch (Exception e) {
                    Logger.data( TAG, "fangzhou send Data exception:" + e.getMessage());
                }
            }
        });
    }

    public void track(Activity activity, String eventType, Map<String, Object> data) {
        // The map must be modifiable, because the common attributes are put into it before
        // sending.
        AnalyseSysUtil.getInstance().track(activity, eventType, data);
    }
}
