package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoAdJobTest {
    private static final String AD = "ca-app-pub-3940256099942544/5224354917";

    @Test
    public void rewardedAdShowsRewardsAndClosesOrFails() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("ShowVideoAd", AD);
        // A shown ad reports open, reward and close, in that order.
        assertEquals(Arrays.asList("OpenAdNotification", "GetAdRewardResult", "CloseAdNotification"), adMessages(game));
        game.call("ShowVideoAd", "no-such-unit");
        assertEquals(1, game.unity("ShowAdFailed").size());
        // The unknown unit fails without opening, so the count stays at the first show's one.
        assertEquals(1, game.unity("OpenAdNotification").size());
        // offline: the load fails without response info
        shadowOf(game.main().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        game.call("ShowVideoAd", AD);
        // Offline, the failure is reported the same way, as a second ShowAdFailed.
        assertEquals(2, game.unity("ShowAdFailed").size());
    }

    private static List<String> adMessages(GameSession game) {
        List<String> names = new ArrayList<>();
        for (String line : game.lines) {
            // Only messages with no argument match: the line must end after the name and an
            // optional space.
            if (line.matches("UnitySendMessage sdkconnector \\w+(Ad\\w*|Reward\\w*) ?")) {
                names.add(line.split(" ")[2]);
            }
        }
        return names;
    }
}
