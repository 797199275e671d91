package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginJobTest {

    @Test
    public void facebookOfflineReportsLoginFail() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        game.click("Sign in with Facebook");
        // offline, the express-login check fails, then the login dialog does
        assertEquals(2, game.unity("LoginResultFail").size());
        // No success is sent at all.
        assertTrue(game.unity("LoginResultSuccess").isEmpty());
        // The SDK is no longer paused after the failures, so the game gets control back.
        assertEquals(0, game.call("IsSdkPause"));
    }

}
