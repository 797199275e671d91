package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.belrevex.oversea.activity.SwitchAccountActivity;
import com.belrevex.oversea.activity.UserWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class UserCenterJobTest {

    @Test
    public void userCenterPageCallsDoWhatTheyName() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        game.result(1000, Activity.RESULT_OK, new Intent().putExtra("id", "g-9"));
        game.click("hl_dialog_confirm");
        for (String job : new String[] {"SdkShowUserCenter", "SdkSwitchAccount", "SdkLoginOut"}) {
            game.call(job);
            assertTrue(job, game.top() instanceof UserWebViewActivity);
            assertEquals("http://localhost:8080/user-center", shadowOf((WebView) game.find("hl_wv_webview")).getLastLoadedUrl());
            game.js("injectJavaMethod", "SwitchAccount");
            assertTrue(job, game.top() instanceof SwitchAccountActivity);
        }
        game.call("SdkShowUserCenter");
        game.js("injectJavaMethod", "QuickCopy", "100001");
        ClipboardManager clip = (ClipboardManager) game.main().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100001", clip.getPrimaryClip().getItemAt(0).getText().toString());
        game.js("injectJavaMethod", "CustomerService");
        assertTrue(ShadowLog.getLogsForTag("AIHelpStandIn").stream().anyMatch(l -> l.msg.startsWith("showOperation")));
        game.js("injectJavaMethod", "Logout");
        assertEquals(1, game.unity("SessionInvalid").size());
        assertEquals("", game.call("SdkUid"));
        assertEquals(0, game.call("IsSdkPause"));
    }
}
