package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.dalverix.platform.library.model.AppStatus;
import com.dalverix.platform.library.service.DynamicNative;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Home after an activity start reports the app to the core as gone to the background; the next
 * activity start reports it active again; a screen lock reports nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = HomeKeyReceiverTest.ShadowCore.class, instrumentedPackages = "com.dalverix.platform.library.service")
public class HomeKeyReceiverTest {

    /** Where the app status crosses into the native core: each status it is given, in order. */
    @Implements(DynamicNative.class)
    public static class ShadowCore {
        /**
         * A blocking queue, because statuses may arrive from a pool thread while the test waits on
         * poll.
         */
        static final BlockingQueue<Integer> STATUSES = new LinkedBlockingQueue<>();

        @Implementation
        protected static void appStatus(int status) {
            STATUSES.add(status);
        }
    }

    @Test
    public void homeReportsBackgroundStartReportsActiveLockReportsNothing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An activity has to have started before Home counts as leaving it.
        Robolectric.buildActivity(Activity.class).setup();

        new HomeKeyReceiver().onReceive(app, closeDialogs("homekey"));
        // Waits up to 10 seconds because the receiver's work runs off this thread. The shadowed
        // method takes an int, so the test compares ordinals.
        assertEquals(Integer.valueOf(AppStatus.BACKGROUND.ordinal()), ShadowCore.STATUSES.poll(10, TimeUnit.SECONDS));

        Robolectric.buildActivity(Activity.class).setup();
        // The status must already be there; this poll does not wait.
        assertEquals(Integer.valueOf(AppStatus.ACTIVE.ordinal()), ShadowCore.STATUSES.poll());

        new HomeKeyReceiver().onReceive(app, closeDialogs("lock"));
        // A shut-down executor cannot take new work or be restarted, so this has to be the last
        // use of the pool in the test.
        ThreadPoolManager.CACHED_EXECUTOR.shutdown(); // lets the receiver's work finish
        assertTrue(ThreadPoolManager.CACHED_EXECUTOR.awaitTermination(10, TimeUnit.SECONDS));
        assertTrue(ShadowCore.STATUSES.isEmpty());
    }

    private static Intent closeDialogs(String reason) {
        // Only the reason extra tells Home ("homekey") apart from a screen lock ("lock").
        return new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", reason);
    }
}
