package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.belrevex.oversea.model.PayWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebPayJobTest {

    @Test
    public void thePayPageEndsTheOrder() throws Exception {
        GameSession game = ShopSteps.loggedIn();
        game.call("SdkPay", "gem_60", "60 Gems", 99, "cb");
        game.click("PAYPAL");
        // A PaySuccess for an order other than the pending one counts as an other error, not a
        // success.
        game.js("injectJavaMethod", "PaySuccess", "{\"orderId\":\"not-my-order\"}");
        assertEquals(1, game.unity("PayResultOtherError").size());

        game.call("SdkPay", "gem_60", "60 Gems", 99, "cb");
        game.click("PAYPAL");
        assertTrue(game.top() instanceof PayWebViewActivity);
        String url = game.top().getIntent().getStringExtra("purchaseUrl");
        assertTrue(url, url.startsWith("http://localhost:8080/purchase?orderId=") && url.endsWith("&payType=PAYPAL"));
        // The order id lies between the first '=' and the first '&':
        // "...?orderId=ab12&payType=PAYPAL" gives ab12.
        String orderId = url.substring(url.indexOf('=') + 1, url.indexOf('&'));
        game.js("injectJavaMethod", "PaySuccess", "{\"orderId\":\"" + orderId + "\"}");
        assertEquals(1, game.unity("PayResultSuccess").size());

        game.call("SdkPay", "gem_60", "60 Gems", 99, "cb");
        game.click("XSOLLA");
        game.js("injectJavaMethod", "PayFailure");
        assertEquals(2, game.unity("PayResultOtherError").size());
        assertEquals(1, game.unity("PayResultSuccess").size());
        // The pay page closes after each of the three outcomes.
        assertEquals(3, game.lines.stream().filter(l -> l.equals("> finished " + PayWebViewActivity.class.getName())).count());
    }
}
