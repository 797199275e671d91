/*
 * Stand-in for the platform's native core (libaccess), channel-login part: a channel SDK's login
 * (uid, token) is validated into the stored account of that channel uid, made on first use, and
 * answered through CoreUserNotify. There is no channel server to check the token against.
 */
package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.AccountType;

import java.util.Map;

public class ChannelNative {

    public static void ChannelValidate(String channelUid, String token) {
        AuthorizationNative.login("channel", AccountType.BELREVEX, channelUid, null, false);
    }

    public static void ChannelValidate(String channelUid, String token, Map<String, String> params) {
        ChannelValidate(channelUid, token);
    }

    public static void StartChannelAuth() {
        // The channel SDK's own login runs on the Java side.
    }

    public static void ChannelAuthEnd(Boolean state, String id) {
        // Failures are reported to the game by the Java side.
    }
}
