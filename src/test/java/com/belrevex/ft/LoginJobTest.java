package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrevex.oversea.activity.SwitchAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void googleSignInLogsInAndTheStoredSessionLogsInWithoutTheScreen() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        assertTrue(game.top() instanceof SwitchAccountActivity);
        // While the sign-in screen is open, the SDK reports itself paused.
        assertEquals(1, game.call("IsSdkPause"));
        ShopSteps.signInWithGoogle(game, "g-7");
        String uid = game.unity("LoginResultSuccess").get(0);
        assertEquals(uid, game.call("SdkUid"));
        assertEquals(0, game.call("IsSdkPause"));
        // Signing in leaves a stored login type of -1, which the next SdkLogin uses.
        assertEquals(-1, game.main().getSharedPreferences("userInfo", 0).getInt("type", 0));

        game.call("SdkLogin", 0);
        assertEquals(2, game.unity("LoginResultSuccess").size());
        assertEquals(uid, game.unity("LoginResultSuccess").get(1));
        // The sign-in screen opened only once; the second login used the stored session.
        assertEquals(1, game.lines.stream().filter(l -> l.endsWith("activity " + SwitchAccountActivity.class.getName())).count());
    }
}
