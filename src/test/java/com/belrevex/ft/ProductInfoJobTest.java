package com.belrevex.ft;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductInfoJobTest {

    @Test
    public void theCoresGoodsMeetTheStoresPrices() throws Exception {
        GameSession game = ShopSteps.loggedIn();
        game.call("GetProductInfo");
        // price is the amount in cents, given as text, so $4.99 gives "499"; priceLocal is the
        // currency code, not a locale.
        assertEquals("[{\"id\":\"gem_60\",\"priceTag\":\"$0.99\",\"price\":\"99\",\"priceLocal\":\"USD\"},"
                + "{\"id\":\"gem_300\",\"priceTag\":\"$4.99\",\"price\":\"499\",\"priceLocal\":\"USD\"},"
                + "{\"id\":\"gem_980\",\"priceTag\":\"$14.99\",\"price\":\"1499\",\"priceLocal\":\"USD\"}]",
                game.unity("GetProductInfoSuccess").get(0));
    }
}
