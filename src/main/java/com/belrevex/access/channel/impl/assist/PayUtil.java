/*
 * Keeps the store prices for the SDK's goods in one lazily built instance.
 * queryGoodsInfo(Activity, List) records the item ids and starts a product query. queryGoogleInfo
 * asks PayUtils for product details, turns each result into a GoodsInfo in mGoogleListInfo, and
 * answers an optional listener. queryGoodsInfo(Activity) answers FastSdk.hlPaymentListener from
 * that cache, or refetches when it is empty. Both lists are synchronized wrappers; the firstCheck
 * flag is a plain field.
 */
package com.belrevex.access.channel.impl.assist;

import android.app.Activity;

import com.dalverix.platform.library.AccessPayMgr;
import com.dalverix.platform.library.model.GoodsType;
import com.alibaba.fastjson.JSON;
import com.belrevex.access.open.fastaccess.channel.FastSdk;
import com.belrevex.access.open.fastaccess.channel.request.GoodsInfo;
import com.belrevex.access.open.fastaccess.interf.HLPaymentListener;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.oversea.listener.PayProductInfo;
import com.belrevex.oversea.listener.ProductCallback;
import com.belrevex.oversea.model.PayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PayUtil {


    /**
     * Stays true until the first successful product callback, so queryPurchase runs at most once
     * per process; a failed query leaves it set for the next success.
     */
    private boolean firstCheck = true;
    /**
     * Cleared and refilled on each successful query and left untouched on failure, so a failure
     * reports whatever the last success stored, possibly nothing.
     */
    public List<GoodsInfo> mGoogleListInfo = Collections.synchronizedList(new ArrayList<>());
    /**
     * Item ids from the last queryGoodsInfo(Activity, List) call, in input order with duplicates
     * kept; queryGoogleInfo queries exactly this list.
     */
    private List<String> mListItemId = Collections.synchronizedList(new ArrayList<>());

    /**
     * Holder idiom: INSTANCE is built by class initialisation on the first getInstance call, which
     * the JVM runs once.
     */
    private static class Inner{
        private static final PayUtil INSTANCE = new PayUtil();
    }

    public static PayUtil getInstance() {
        return Inner.INSTANCE;
    }

    private PayUtil() { }

    /**
     * With a null listener the result only refreshes the cache. An empty goodsInfos still starts a
     * query, with an empty id list.
     */
    public void queryGoodsInfo(Activity activity, List<GoodsInfo> goodsInfos) {
        Logger.i("access productInfo:" + JSON.toJSONString(goodsInfos));
        if (!mListItemId.isEmpty()) mListItemId.clear();
        for (GoodsInfo goodsInfo : goodsInfos) {
            mListItemId.add(goodsInfo.getItemId());
        }
        queryGoogleInfo(activity,null);
    }


    public  void queryGoogleInfo(Activity activity, HLPaymentListener listener) {
        PayUtils.INSTANCE.queryGoodsInfo(activity, mListItemId, new ProductCallback() {
            @Override
            public void onProductInfo(List<PayProductInfo> productInfos) {
                if(!mGoogleListInfo.isEmpty()) mGoogleListInfo.clear();
                for (PayProductInfo product : productInfos) {
                    GoodsInfo info = new GoodsInfo();
                    info.setItemId(product.getItemId());
                    info.setItemPrice(product.getPrice());
                    info.setShowTag(product.getPriceTag());
                    info.setItemName(product.getDescription());
                    info.setCurrency(product.getPriceCurrencyCode());
                    // Every converted product is given a count of "1", whatever the store reports.
                    info.setItemCount("1");
                    mGoogleListInfo.add(info);
                }
                Logger.i("google pay productInfo success!");
                Logger.i("google productInfo:" + JSON.toJSONString(mGoogleListInfo));
                //首次查询商品成功后，查询一次支付情况，是否需要补充
                if(firstCheck){
                    firstCheck = false;
                    Logger.i("go google pay check query!");
                    PayUtils.INSTANCE.queryPurchase(activity);
                }
                // The listener receives the shared list itself, so a later query clearing it
                // changes what the listener holds.
                if(listener != null)listener.onQuerySuccess(mGoogleListInfo);
            }

            @Override
            public void onFail(String msg) {
                Logger.e("Query google ProductInfo is null, reason:" + msg);
                // Failure is still reported through onQuerySuccess, carrying the cached list
                // unchanged.
                if(listener != null)listener.onQuerySuccess(mGoogleListInfo);
            }
        });
    }

    /**
     * Three cases. A non-empty cache answers at once. With no ids recorded, a goods fetch is
     * scheduled and the empty cache is returned. With ids but an empty cache, the query is
     * repeated and the answer comes from its callback.
     */
    public void queryGoodsInfo(Activity activity) {
        if(!mGoogleListInfo.isEmpty()){
            FastSdk.hlPaymentListener.onQuerySuccess(mGoogleListInfo);
        }else{
            if(mListItemId.isEmpty()){
                //未拉取到商品时,重新拉取并返回
                ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        Logger.i("repull fetchGoods");
                        AccessPayMgr.payInstance().FetchGoods(GoodsType.Wallet);
                    }
                });
                // The fetch above runs on another thread, so this immediate answer never contains
                // its results.
                FastSdk.hlPaymentListener.onQuerySuccess(mGoogleListInfo);
            }else{
                //已经拉取商品成功但是google查询失败并不会立即回调,重新查询并返回
                queryGoogleInfo(activity,FastSdk.hlPaymentListener);
            }
        }
    }
}
