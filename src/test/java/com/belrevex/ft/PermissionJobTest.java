package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;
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
        // the notification prompt that start-up opened is answered first: one prompt at a time
        answer(game.main(), 11001, new String[] {Manifest.permission.POST_NOTIFICATIONS}, PackageManager.PERMISSION_DENIED);
        game.call("requestExternalStorage");
        // The prompt comes from these calls and is what the code 1 answer below replies to.
        game.call("request", false);
        game.call("request", true);
        // The last line is the report of the system permission intent, which lists both storage
        // permissions.
        assertTrue(game.lines.get(game.lines.size() - 1).contains("REQUEST_PERMISSIONS_NAMES=[" + String.join(", ", STORAGE) + "]"));
        // The permissions are granted in the package manager first, so a permission check agrees
        // with the dialog's answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answer(game.main(), 1, STORAGE, PackageManager.PERMISSION_GRANTED);
        // One PermissionResult, "0", comes before the grant and one, "1", after it.
        assertEquals(Arrays.asList("0", "1"), game.unity("PermissionResult"));
    }

    /** The player's answer in the system's permission dialog, handed to the activity as the system does. */
    private static void answer(Activity activity, int requestCode, String[] names, int result) throws Exception {
        // The same answer is given for every name.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // These are the extras the system's permission dialog returns and Activity reads back.
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Method dispatch = Activity.class.getDeclaredMethod("dispatchActivityResult",
                String.class, int.class, int.class, Intent.class, String.class);
        dispatch.setAccessible(true);
        // The "@android:requestPermissions:" who routes the result to onRequestPermissionsResult
        // instead of onActivityResult.
        dispatch.invoke(activity, "@android:requestPermissions:", requestCode, Activity.RESULT_OK, data, "permission dialog");
    }
}
