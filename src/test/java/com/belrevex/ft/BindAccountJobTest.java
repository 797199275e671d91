package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dalverix.platform.library.AccessUserMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindAccountJobTest {

    @Test
    public void bindingGoogleToAGuestShowsItBound() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        AccessUserMgr.userInstance().DeviceLogin(""); // a guest account: the only kind with nothing bound
        game.settle();
        game.call("SdkShowUserCenter");
        game.js("injectJavaMethod", "BindAccount");
        game.click("hl_bind_account_switch_btn");
        assertTrue(game.lines.get(game.lines.size() - 1).contains("[Switching will leave the guest account."));
        game.click("hl_dialog_tip_cancel");

        game.click("Sign in with Google");
        game.result(1000, Activity.RESULT_OK, new Intent().putExtra("id", "g-bind"));
        assertEquals("Your account is bound. Keep your account ID and code to log in on other devices.",
                ((TextView) game.find("hl_bind_account_message")).getText().toString());
    }
}
