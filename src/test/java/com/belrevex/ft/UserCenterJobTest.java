package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.webkit.WebView;

import com.belrevex.oversea.activity.SwitchAccountActivity;
import com.belrevex.oversea.activity.UserWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserCenterJobTest {

    @Test
    public void userCenterPageCallsDoWhatTheyName() throws Exception {
        GameSession game = ShopSteps.loggedIn();
        // All three calls open the same user-center page, and its SwitchAccount call leads to the
        // switch-account screen each time.
        for (String job : new String[] {"SdkShowUserCenter", "SdkSwitchAccount", "SdkLoginOut"}) {
            game.call(job);
            assertTrue(job, game.top() instanceof UserWebViewActivity);
            assertEquals("http://localhost:8080/user-center", shadowOf((WebView) game.find("hl_wv_webview")).getLastLoadedUrl());
            game.js("injectJavaMethod", "SwitchAccount");
            assertTrue(job, game.top() instanceof SwitchAccountActivity);
        }
        // Back on the user center for the copy and logout calls.
        game.call("SdkShowUserCenter");
        game.js("injectJavaMethod", "QuickCopy", "100001");
        ClipboardManager clip = (ClipboardManager) game.main().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        game.js("injectJavaMethod", "Logout");
        // Logout tells the game once that the session is invalid, clears the uid and leaves the
        // game unpaused.
        assertEquals(1, game.unity("SessionInvalid").size());
        assertEquals("", game.call("SdkUid"));
        assertEquals(0, game.call("IsSdkPause"));
    }
}
