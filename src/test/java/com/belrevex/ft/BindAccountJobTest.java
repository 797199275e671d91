package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belrevex.oversea.view.HLButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindAccountJobTest {

    @Test
    public void bindingGoogleToTheAccountGraysItsButton() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        game.click("Sign in with Apple");
        game.js("injectJavaMethod", "LoginSuccess", "{\"code\":\"apple-code\"}");
        game.click("hl_dialog_confirm");
        game.call("SdkShowUserCenter");
        game.js("injectJavaMethod", "BindAccount");
        View google = game.find("Sign in with Google");
        // The label sits inside the button, so the test walks up the parents to the HLButton,
        // whose clickability shows the bound state.
        while (!(google instanceof HLButton)) {
            google = (View) google.getParent();
        }
        assertTrue(google.isClickable());

        game.click("Sign in with Google");
        // Answers request code 1000 with the Google id, as the sign-in screen would.
        game.result(1000, Activity.RESULT_OK, new Intent().putExtra("id", "g-bind"));
        assertFalse(google.isClickable());
        // Binding sends no further login success; the count stays at the one from the Apple login.
        assertEquals(1, game.unity("LoginResultSuccess").size());
    }
}
