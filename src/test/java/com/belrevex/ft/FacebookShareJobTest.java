package com.belrevex.ft;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareJobTest {

    @Test
    public void linkShareOpensFacebooksDialogAndPicShareNeedsATitle() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("doSdkFacebookShareLink", "#saint", "Join me", "https://example.com/game");
        // The newest activity started during settle is the top one.
        Activity facebook = game.top();
        assertEquals("com.facebook.FacebookActivity", facebook.getClass().getName());
        // Closing Facebook's dialog with back is what sends the first FacebookShareFail,
        // "onCancel".
        game.back();
        // No title is passed, so the picture share fails before anything opens.
        game.call("doSdkFacebookSharePic", "/sdcard/shot.png");
        assertEquals(Arrays.asList("onCancel", "picPath or title is empty!"), game.unity("FacebookShareFail"));
    }
}
