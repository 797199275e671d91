package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import com.facebook.internal.CallbackManagerImpl;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FacebookShareJobTest {

    @Test
    public void linkShareOpensFacebooksDialogAndPicShareNeedsATitle() throws Exception {
        GameSession game = new GameSession();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        game.click("hl_agreement_dialog_confirm");
        game.call("doSdkFacebookShareLink", "#saint", "Join me", "https://example.com/game");
        Activity facebook = game.top();
        assertEquals("com.facebook.FacebookActivity", facebook.getClass().getName());
        game.back();
        // The phone hands the closed dialog's result back to the game.
        game.result(CallbackManagerImpl.RequestCodeOffset.Share.toRequestCode(),
                shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        game.call("doSdkFacebookSharePic", "/sdcard/shot.png");
        assertEquals(Arrays.asList("onCancel", "picPath or title is empty!"), game.unity("FacebookShareFail"));
    }
}
