package com.belrevex.ft;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    @Test
    public void agreeingToTheTermsInitsTheSdk() {
        GameSession game = new GameSession();
        assertTrue(game.unity("InitResult").isEmpty());
        game.click("hl_agreement_dialog_confirm");
        String init = game.unity("InitResult").get(0);
        assertTrue(init, init.startsWith("{") && init.endsWith(",\"platformId\":1001}"));
        assertTrue(init, init.contains("\"channelId\":"));
    }
}
