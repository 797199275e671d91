// Stand-in for Google Play Billing's BillingClient: connects at once, answers product queries from
// PriceList, and answers every purchase flow unpaid (USER_CANCELED, no purchase). Only a test's own
// call to payNextFlowForTest() makes the next flow report a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Ignored here, and build() doesn't require it. Play Billing's build() throws unless
         * pending purchases were enabled.
         */
        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private static final String TAG = "BillingStandIn";
    /** Purchases owned on this device; nothing consumes them. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean payNextFlow;

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests only: the next purchase flow is paid and reports its purchase. */
    public static synchronized void payNextFlowForTest() {
        payNextFlow = true;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Connects at once in this stub. Play Billing reports setup later.
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected");
        }
        // Every feature counts as unknown here. Play Billing answers OK or FEATURE_NOT_SUPPORTED
        // for the features it defines.
        return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Unknown feature: " + feature);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        if (!ready) {
            responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), found);
            return;
        }
        for (QueryProductDetailsParams.Product p : params.products) {
            ProductDetails details = PriceList.find(p.productId);
            if (details != null && ProductType.INAPP.equals(p.productType)) {
                found.add(details);
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), found);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected");
        }
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        BillingResult result;
        List<Purchase> purchases = null;
        synchronized (BillingClient.class) {
            if (ownedPurchase(productId) != null) {
                result = new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned");
            } else if (payNextFlow) {
                payNextFlow = false;
                Purchase purchase = new Purchase(productId, UUID.randomUUID().toString(), System.currentTimeMillis(),
                        new AccountIdentifiers(params.obfuscatedAccountId, params.obfuscatedProfileId));
                owned.add(purchase);
                purchases = new ArrayList<>();
                purchases.add(purchase);
                result = new BillingResult(BillingResponseCode.OK, "");
            } else {
                result = new BillingResult(BillingResponseCode.USER_CANCELED, "Not paid");
            }
        }
        Log.i(TAG, "purchase flow for " + productId + ": " + result.getResponseCode());
        // The listener hears the outcome before this method returns. Play Billing reports it
        // later, after the purchase screen.
        listener.onPurchasesUpdated(result, purchases);
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        if (!ready) {
            responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected"), list);
            return;
        }
        if (ProductType.INAPP.equals(params.productType)) {
            synchronized (BillingClient.class) {
                list.addAll(owned);
            }
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list);
    }

    private static Purchase ownedPurchase(String productId) {
        for (Purchase p : owned) {
            if (p.getProducts().contains(productId)) {
                return p;
            }
        }
        return null;
    }
}
