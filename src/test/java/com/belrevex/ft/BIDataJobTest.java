package com.belrevex.ft;

import static org.junit.Assert.assertTrue;

import com.analysys.AnalysysAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BIDataJobTest {

    @Test
    public void biDataGoesToTheCoresGameDataReport() throws Exception {
        GameSession game = ShopSteps.loggedIn();
        // The third argument names the callback, and success comes back with no arguments.
        game.call("SdkSendBIData", "shop_open", "{\"tab\":\"gems\"}", "cb");
        assertTrue(game.lines.contains("> callback onSuccess []"));
        String tracks = AnalysysAgent.getRecords().toString();
        // The JSON keys appear flattened in the record, as tab=gems.
        assertTrue(tracks, tracks.contains("track shop_open {") && tracks.contains("tab=gems"));
    }
}
