package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.belrevex.oversea.activity.UserWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppleLoginJobTest {

    @Test
    public void applePageLogsIn() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        game.click("Sign in with Apple");
        assertTrue(game.top() instanceof UserWebViewActivity);
        // The Apple page is loaded from the local test server at this address.
        assertEquals("http://localhost:8080/apple-auth", shadowOf((WebView) game.find("hl_wv_webview")).getLastLoadedUrl());
        // The page's script passes the code back into Java, as the real page would.
        game.js("injectJavaMethod", "LoginSuccess", "{\"code\":\"apple-code\"}");
        game.click("hl_dialog_confirm");
        assertEquals(1, game.unity("LoginResultSuccess").size());
        // The web activity closes itself once the login goes through.
        assertTrue(game.lines.contains("> finished " + UserWebViewActivity.class.getName()));
    }
}
