// Stand-in data for Google Play Billing: the price list the Play Console would hold for this app.
// Ids must match the goods the game sells (src/main/assets/access.config).
package com.android.billingclient.api;

final class PriceList {
    // id, price in micros, currency, formatted price, description
    private static final Object[][] PRICES = {
            {"gem_60", 990000L, "USD", "$0.99", "60 Gems"},
            {"gem_300", 4990000L, "USD", "$4.99", "300 Gems"},
            {"gem_980", 14990000L, "USD", "$14.99", "980 Gems"},
    };

    private PriceList() {
    }

    static ProductDetails find(String productId) {
        for (Object[] p : PRICES) {
            if (p[0].equals(productId)) {
                return new ProductDetails((String) p[0], (String) p[4],
                        new ProductDetails.OneTimePurchaseOfferDetails((Long) p[1], (String) p[2], (String) p[3]));
            }
        }
        return null;
    }
}
