package com.belrevex.ft;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    @Test
    public void userCentreOpensAihelpAfterTheRoleIsHandedOn() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        game.click("Sign in with Google");
        game.result(1000, -1, new Intent().putExtra("id", "g-7"));
        game.click("hl_dialog_confirm");
        game.call("SdkSetAlhelperInfo", "1", "S1", "10", "100", "2", "f", "Hero", "77");
        assertTrue(logged("ConvertMaker", "setAiHelpCRM CRM:true") && logged("ConvertMaker", "\"ROLE_ID\":\"77\""));
        assertTrue(!logged("AIHelpStandIn", "showOperation"));
        game.call("SdkShowUserCenter");
        game.js("injectJavaMethod", "CustomerService");
        assertTrue(logged("AIHelpStandIn", "showOperation"));
    }

    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }
}
