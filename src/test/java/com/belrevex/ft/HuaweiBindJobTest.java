package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HuaweiBindJobTest {

    @Test
    public void bindingIsHuaweiOnlySoThisChannelDoesNothing() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        int seen = game.lines.size();
        game.call("bindAcctount", 112);
        game.call("bindAcctount", 7);
        assertTrue(game.lines.subList(seen, game.lines.size()).stream().noneMatch(l -> l.startsWith("> ") || l.startsWith("UnitySendMessage")));
        assertEquals(MainActivity.class, game.top().getClass());
    }
}
