package com.belrevex.ft;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionJobTest {
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void storagePermissionAnswersReachUnity() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        assertFalse((Boolean) game.call("GetPermissionStatus"));
        game.call("requestExternalStorage");
        game.call("request", false);
        game.call("request", true);
        assertArrayEquals(STORAGE, shadowOf(game.main()).getLastRequestedPermission().requestedPermissions);
        // The player grants storage in the system's permission dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        game.main().onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList("0", "1"), game.unity("PermissionResult"));
    }
}
