package com.belrevex.ft;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayRefusedJobTest {

    @Test
    public void aPayThePayServerCannotTakeFails() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        // The first pay comes before any login; every failure sends PayResultOtherError.
        game.call("SdkPay", "gem_60", "60 Gems", 99, "cb");
        game.call("SdkLogin", 0);
        ShopSteps.signInWithGoogle(game, "g-shop");
        game.call("SdkPay", "", "60 Gems", 99, "cb");
        game.call("SdkPay", "no_such_item", "?", 99, "cb");
        // In order: the pay before login, the empty item id and the unknown item.
        assertEquals(Arrays.asList("", "支付参数不可为空", ""), game.unity("PayResultOtherError"));
    }
}
