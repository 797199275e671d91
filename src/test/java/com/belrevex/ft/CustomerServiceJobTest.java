package com.belrevex.ft;

import static org.junit.Assert.assertTrue;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {

    @Test
    public void userCentreOpensAihelpAfterTheRoleIsHandedOn() throws Exception {
        GameSession game = ShopSteps.loggedIn();
        // The role id "77" must reach the CRM data as ROLE_ID.
        game.call("SdkSetAlhelperInfo", "1", "S1", "10", "100", "2", "f", "Hero", "77");
        assertTrue(logged("ConvertMaker", "setAiHelpCRM CRM:true") && logged("ConvertMaker", "\"ROLE_ID\":\"77\""));
        // Handing on the role alone must not open the help screen.
        assertTrue(!logged("AIHelpStandIn", "showOperation"));
        game.call("SdkShowUserCenter");
        game.js("injectJavaMethod", "CustomerService");
        assertTrue(logged("AIHelpStandIn", "showOperation"));
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring in any log line under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }
}
