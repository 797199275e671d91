package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DeviceLinksJobTest {

    @Test
    public void reviewUrlClipboardAndSettings() throws Exception {
        GameSession game = new GameSession();
        // The terms dialog is confirmed first, as in the other jobs, since the SDK only sends
        // InitResult after that click.
        game.click("hl_agreement_dialog_confirm");
        game.call("launchGoogleReviewFlow");
        assertTrue(ShadowLog.getLogsForTag(MainActivity.TAG).stream().anyMatch(l -> l.msg.equals("launchReviewFlow success")));
        game.call("SdkOpenUrl", "https://example.com/news");
        // A started intent that names no known activity is reported as action, data and extras, so
        // a plain VIEW link prints null extras.
        assertTrue(game.lines.contains("> intent android.intent.action.VIEW https://example.com/news null"));
        game.call("CopyLabelText", "GIFT-2024", "context");
        ClipboardManager clip = (ClipboardManager) game.main().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("GIFT-2024", clip.getPrimaryClip().getItemAt(0).getText().toString());
        game.call("JumpToSettings", "Allow storage");
        // The settings intent is the newest report, so it is checked as the last line; its only
        // extra is the package name.
        assertEquals("> intent android.intent.action.MAIN null Bundle[{packageName=" + game.main().getPackageName() + "}]", game.lines.get(game.lines.size() - 1));
    }
}
