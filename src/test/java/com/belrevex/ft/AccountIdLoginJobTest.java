package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountIdLoginJobTest {

    @Test
    public void accountIdAndCodeLogIntoTheAccount() throws Exception {
        GameSession game = ShopSteps.loggedIn();
        // The uid is taken from the first login success, which is index 0.
        String uid = game.unity("LoginResultSuccess").get(0);
        game.call("SdkShowUserCenter");
        game.js("injectJavaMethod", "BindAccount");
        assertEquals(uid, ((TextView) game.find("hl_bind_account_id")).getText().toString());
        String code = ((TextView) game.find("hl_bind_account_code")).getText().toString();
        // Logs out and opens login again so the account-ID form is used for a fresh login.
        game.call("SdkLoginOut");
        game.js("injectJavaMethod", "Logout");
        game.call("SdkLogin", 0);

        game.type("hl_switch_account_id", uid);
        // A code with an extra leading "x" must be refused, with one failure sent to Unity and a
        // toast.
        game.type("hl_switch_account_code", "x" + code);
        game.click("hl_switch_ensure");
        assertEquals(1, game.unity("LoginResultFail").size());
        assertTrue(game.lines.contains("> toast [Incorrect account ID or code.]"));
        game.type("hl_switch_account_code", code);
        game.click("hl_switch_ensure");
        game.click("hl_dialog_confirm");
        // The second success, at index 1, carries the same uid.
        assertEquals(uid, game.unity("LoginResultSuccess").get(1));
    }
}
