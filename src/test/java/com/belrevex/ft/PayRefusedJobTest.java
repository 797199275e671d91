package com.belrevex.ft;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayRefusedJobTest {

    @Test
    public void anOrderTheStoreOrTheCoreCannotTakeFails() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkPay", "gem_60", "60 Gems", 99, "cb");
        game.call("SdkLogin", 0);
        game.result(1000, -1, new android.content.Intent().putExtra("id", "g-shop"));
        game.click("hl_dialog_confirm");
        game.call("SdkPay", "", "60 Gems", 99, "cb");
        game.call("SdkPay", "no_such_item", "?", 99, "cb");
        game.click("GooglePay");
        assertEquals(java.util.Arrays.asList("", "支付参数不可为空", ""), game.unity("PayResultOtherError"));
    }
}
