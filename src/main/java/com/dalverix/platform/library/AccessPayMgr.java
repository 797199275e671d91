package com.dalverix.platform.library;

import com.dalverix.platform.library.model.GoodsType;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;
import com.dalverix.platform.library.service.PaymentNative;
import com.dalverix.platform.library.util.MapUtil;

/**
 * Payment front: validates orders, starts pay channels and reports order completion or failure.
 */
public class AccessPayMgr extends BaseManager {

    private static AccessPayMgr instance;

    private AccessPayMgr() {
    }

    /**
     * Creates the single instance on first call and returns that same instance afterwards.
     */
    public static AccessPayMgr payInstance() {
        if (instance == null) {
            instance = new AccessPayMgr();
        }
        return instance;
    }

    /**
     * Changes the caller's PayInfo in place, replacing its optional info with a copy that has
     * empty entries removed, before the check.
     */
    public void CheckPay(PayInfo args) {
        args.setOptInfo(MapUtil.filterEmpty(args.getOptInfo()));
        PaymentNative.checkPay(args);
    }

    /**
     * Sends the PayType code from getType(), not its ordinal.
     */
    public void StartPayChannel(PayType type) {
        PaymentNative.startPayChannel(type.getType());
    }

    public void FinishOrder(String order) {
        PaymentNative.finishOrder(order);
    }

    public void FinishOptOrder(String order) {
        PaymentNative.finishOptOrder(order);
    }

    public void FinishChannelOrder() {
        PaymentNative.finishChannelOrder();
    }

    public void PaymentFailure(String order, String reason) {
        PaymentNative.paymentFailure(order, reason);
    }

    public void OptionalOrderInfo(String provider, String orderId) {
        PaymentNative.optionalOrderInfo(provider, orderId);
    }

    /**
     * Sends the GoodsType ordinal, so the order of GoodsType constants matters.
     */
    public void FetchGoods(GoodsType type) {
        PaymentNative.fetchGoods(type.ordinal());
    }

}
