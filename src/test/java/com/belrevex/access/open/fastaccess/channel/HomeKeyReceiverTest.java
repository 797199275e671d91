package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home or recents after an activity start reports the app as gone to the background once; the
 * next activity start brings it back to the foreground.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeKeyReceiverTest {

    @Test
    public void homeAndRecentsReportBackgroundOnceAndStartReportsForeground() throws Exception {
        HomeKeyReceiver.stop = false;
        HomeKeyReceiver.isBackHome = false;
        AbsActivityManager.getInstance().registerActivityListener(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        assertTrue(HomeKeyReceiver.stop);

        HomeKeyReceiver receiver = new HomeKeyReceiver();
        receiver.onReceive(RuntimeEnvironment.getApplication(), closeDialogs("lock"));
        assertFalse(waitForBackHome(300));

        receiver.onReceive(RuntimeEnvironment.getApplication(), closeDialogs("homekey"));
        assertTrue(waitForBackHome(2000));
        assertFalse(HomeKeyReceiver.stop);

        Robolectric.buildActivity(Activity.class).setup();
        assertFalse(HomeKeyReceiver.isBackHome);

        // a second receiver, so the one-second gap of the first does not hold it back
        new HomeKeyReceiver().onReceive(RuntimeEnvironment.getApplication(), closeDialogs("recentapps"));
        assertTrue(waitForBackHome(2000));
    }

    private static Intent closeDialogs(String reason) {
        return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
    }

    private static boolean waitForBackHome(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            if (HomeKeyReceiver.isBackHome) {
                return true;
            }
            Thread.sleep(20);
        }
        return HomeKeyReceiver.isBackHome;
    }
}
