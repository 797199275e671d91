package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    @Test
    public void agreeingToTheTermsInitsTheSdk() {
        GameSession game = new GameSession();
        // Nothing is initialised before the terms are accepted.
        assertTrue(game.unity("InitResult").isEmpty());
        game.click("hl_agreement_dialog_confirm");
        String init = game.unity("InitResult").get(0);
        // The payload is a JSON object ending with platformId 1001.
        assertTrue(init, init.startsWith("{") && init.endsWith(",\"platformId\":1001}"));
        assertTrue(init, init.contains("\"channelId\":"));
        // the services registered at start: Firebase asks for notifications
        ShadowActivity.PermissionsRequest request = shadowOf(game.main()).getLastRequestedPermission();
        // PermissionJobTest answers this prompt with the same request code.
        assertEquals(11001, request.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, request.requestedPermissions[0]);
    }
}
