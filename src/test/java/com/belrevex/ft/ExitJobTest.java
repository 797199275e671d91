package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class ExitJobTest {
    private static final String EXIT_DIALOG = "> dialog android.app.AlertDialog [提示][您確定退出遊戲嗎？]";

    @Test
    public void exitAsksFirstAndOnlyConfirmEndsTheGame() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("ShowExit");
        // Cancelling leaves the activity running and the process alive.
        game.click("取消");
        assertFalse(game.main().isFinishing() || ShadowProcess.wasKilled(Process.myPid()));
        // Back after a cancel opens the same prompt again, so two exit dialogs are reported.
        game.back();
        assertEquals(2, game.lines.stream().filter(l -> l.startsWith(EXIT_DIALOG)).count());
        game.click("確認");
        // Only the confirm button kills the process.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
