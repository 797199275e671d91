package com.belrevex.ft;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitRefusedJobTest {

    @Test
    public void refusingTheTermsLeavesTheGame() {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_cancel");
        assertTrue(game.main().isFinishing());
        // Leaving starts a MAIN intent with no data or extras.
        assertTrue(game.lines.contains("> intent android.intent.action.MAIN null null"));
        assertTrue(game.unity("InitResult").isEmpty());
    }
}
