package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GooglePayJobTest {

    @Test
    public void theStoreAnswersUnpaidUnlessTheTestPays() throws Exception {
        GameSession game = ShopSteps.loggedIn();
        game.call("SdkPay", "gem_300", "300 Gems", 499, "cb");
        // The failure message shows the last line, which should be the payment-method dialog.
        assertTrue(game.lines.get(game.lines.size() - 1),
                game.lines.get(game.lines.size() - 1).endsWith("[Please select your payment method][GooglePay][PAYPAL][XSOLLA]"));
        game.click("GooglePay");
        // Unpaid, the store answers OtherError with an empty payload and no success.
        assertEquals("", game.unity("PayResultOtherError").get(0));
        assertTrue(game.unity("PayResultSuccess").isEmpty());
        assertEquals(0, game.call("IsSdkPause"));

        BillingClient.payNextFlowForTest();
        game.call("SdkPay", "gem_300", "300 Gems", 499, "cb");
        game.click("GooglePay");
        // The paid flow sends one success, and the OtherError count stays at 1.
        assertEquals(1, game.unity("PayResultSuccess").size());
        assertEquals(1, game.unity("PayResultOtherError").size());

        // gem_300 is owned now: Play hands back the earlier purchase, whose order is not this one
        game.call("SdkPay", "gem_300", "300 Gems", 499, "cb");
        game.click("GooglePay");
        assertEquals(1, game.unity("PayResultSuccess").size());
        // The counts add up over the whole session, so this third pay adds a second OtherError.
        assertEquals(2, game.unity("PayResultOtherError").size());
    }
}
