package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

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
        tap(game, "Sign in with Facebook");
        assertEquals(1, game.unity("LoginResultFail").size());
        assertTrue(game.unity("LoginResultSuccess").isEmpty());
        assertEquals(0, game.call("IsSdkPause"));
    }

    /** A tap on a button's label lands on the label's nearest clickable parent. */
    static void tap(GameSession game, String text) {
        View v = game.find(text);
        while (!v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
        game.settle();
    }
}
