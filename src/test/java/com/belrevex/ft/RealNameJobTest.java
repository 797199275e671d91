package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
        // Until sign-in finishes, no real-name answer has gone out.
        assertTrue(game.unity("DoSdkAddictedNotSupport").isEmpty());
        ShopSteps.signInWithGoogle(game, "g-9");
        assertEquals(1, game.unity("LoginResultSuccess").size());
        // Exactly one answer comes after login, and its payload is empty.
        assertEquals(Collections.singletonList(""), game.unity("DoSdkAddictedNotSupport"));
        assertTrue(game.unity("DoSdkAddictedSuccess").isEmpty() && game.unity("DoSdkAddictedFaild").isEmpty());
    }
}
