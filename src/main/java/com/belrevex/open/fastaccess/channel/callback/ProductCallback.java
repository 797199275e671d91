package com.belrevex.open.fastaccess.channel.callback;

import java.util.List;

/**
 * Product list handed to the game; registered through FastSdk.getProductInfo.
 */
public interface ProductCallback {

    /**
     * Each item comes from the core's GoodsInfo, as PayProduct describes.
     */
    void onProductInfo(List<PayProduct> list);

    void onFail(String msg);
}
