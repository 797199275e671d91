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
        assertEquals(1, game.unity("LoginResultFail").size());
        assertTrue(game.unity("LoginResultSuccess").isEmpty());
        assertEquals(0, game.call("IsSdkPause"));
    }

}
