package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;

import java.util.List;

/**
 * Payment results from the core.
 */
public interface CorePayNotify {

    /**
     * None of these methods has a default, so adding one here breaks every implementer until it
     * supplies it.
     */
    void CheckOk(List<PayType> list, PayInfo payInfo);

    void AttachmentSuccess(PayType payType, OrderInfo orderInfo);

    void PaySuccess();

    void PayFailed();

    void OpenPay(String message);

    void GoodsList(List<GoodsItem> list);
}
