package com.dalverix.platform.library;

import com.dalverix.platform.library.service.ChannelNative;
import com.dalverix.platform.library.util.MapUtil;
import com.dalverix.platform.library.util.StringUtil;

import java.util.Map;

/**
 * Thin front for channel login and channel-auth calls; every method forwards straight to
 * ChannelNative.
 */
public class AccessChannelMgr extends BaseManager {

    private static AccessChannelMgr instance;

    private AccessChannelMgr() {
    }

    /**
     * Creates the single instance on first call and returns that same instance afterwards.
     */
    public static AccessChannelMgr channelInstance() {
        if (instance == null) {
            instance = new AccessChannelMgr();
        }
        return instance;
    }

    public void ChannelLogin(String channelId, String extra) {
        ChannelNative.ChannelValidate(channelId, extra);
    }

    /**
     * Empty entries are stripped from customParams by MapUtil.filterEmpty before they are handed
     * to the native layer.
     */
    public void ChannelLogin(String channelId, String extra, Map<String, String> customParams) {
        ChannelNative.ChannelValidate(channelId, extra, MapUtil.filterEmpty(customParams));
    }

    public void StartChannelAuth() {
        ChannelNative.StartChannelAuth();
    }

    /**
     * A null or empty uid is sent as "OK", so the native side always receives a non-empty id.
     */
    public void EndChannelAuth(Boolean state, String uid) {
        String id = StringUtil.isNullOrEmpty(uid) ?"OK":uid;
        ChannelNative.ChannelAuthEnd(state,id);
    }
}
