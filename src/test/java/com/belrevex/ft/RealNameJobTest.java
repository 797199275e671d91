package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RealNameJobTest {

    @Test
    public void loginAnswersRealNameNotSupported() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        assertTrue(game.unity("DoSdkAddictedNotSupport").isEmpty());
        game.click("Sign in with Google");
        game.result(1000, -1, new Intent().putExtra("id", "g-9"));
        game.click("hl_dialog_confirm");
        assertEquals(1, game.unity("LoginResultSuccess").size());
        assertEquals(Collections.singletonList(""), game.unity("DoSdkAddictedNotSupport"));
        assertTrue(game.unity("DoSdkAddictedSuccess").isEmpty() && game.unity("DoSdkAddictedFaild").isEmpty());
    }
}
