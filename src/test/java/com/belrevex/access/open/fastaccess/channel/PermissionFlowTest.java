package com.belrevex.access.open.fastaccess.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.view.CommonDialog;
import com.belrevex.ft.GameSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * A permission is asked for once; a refusal that comes back through the proxy, and any later
 * check, leads to the settings hint instead of a new system prompt.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionFlowTest {
    // its hashCode is negative, so the request code is its absolute value
    private static final String PERMISSION = Manifest.permission.READ_PHONE_STATE;

    private Activity activity;
    private ChannelInterfaceProxyUnion proxy;

    /** The game started as the phone starts it, and the channel that the application made for it. */
    @Before
    public void setUp() {
        activity = new GameSession().main();
        proxy = (ChannelInterfaceProxyUnion) AbstractChannelInterfaceImpl.getCurrentSingleton();
    }

    @Test
    public void refusedPermissionLeadsToSettingsHintInsteadOfNewRequest() {
        ShadowActivity shadow = shadowOf(activity);

        // The first check must go to the system prompt, and the test inspects that prompt through
        // the activity's shadow.
        proxy.checkPermission(activity, PERMISSION, true);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Math.abs(PERMISSION.hashCode()), request.requestCode);
        assertEquals(PERMISSION, request.requestedPermissions[0]);

        // The refusal is fed straight to the proxy, as it would be when passed on from the
        // activity.
        proxy.onRequestPermissionsResult(request.requestCode, new String[]{PERMISSION},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The hint is posted to the main looper, so it must run before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog hint = ShadowDialog.getLatestDialog();
        assertTrue(hint instanceof CommonDialog);
        assertTrue(hint.isShowing());
        // The cancel button carries the settings text; the id is looked up by name at run time.
        TextView toSettings = hint.findViewById(ResUtils.getViewId("hl_dialog_cancel"));
        assertEquals(View.VISIBLE, toSettings.getVisibility());
        assertEquals("跳转到设置", toSettings.getText().toString());

        // closing the hint lets a later check show it again, without asking the system again
        hint.findViewById(ResUtils.getViewId("hl_dialog_confirm")).performClick();
        proxy.checkPermission(activity, PERMISSION, true);
        shadowOf(Looper.getMainLooper()).idle();
        // A new dialog object proves the second check built a fresh hint instead of reusing the
        // closed one.
        assertNotSame(hint, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Identity, not equality: the same request object means the system was not asked again.
        assertTrue(request == shadow.getLastRequestedPermission());
    }
}
