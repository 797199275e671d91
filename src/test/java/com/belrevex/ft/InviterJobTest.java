package com.belrevex.ft;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviterJobTest {

    @Test
    public void inviteLinkDataReachesGetInviterUid() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        // Before any invite the inviter is empty, not null.
        assertEquals("", game.call("getInviterUid"));
        // the app is opened again from an invite link
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        // onNewIntent is protected on Activity, so it is called by reflection.
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(game.main(), new Intent(Intent.ACTION_VIEW, Uri.parse("ftgame://invite?channelCode=friends&bindData=100042")));
        game.call("SdkLogin", 0);
        ShopSteps.signInWithGoogle(game, "g-11");
        // The bindData value from the link is expected after signing in.
        assertEquals("100042", game.call("getInviterUid"));
    }
}
