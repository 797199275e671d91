/*
 * Stand-in for the platform's native core (libaccess) and the payment server behind it: checks a
 * pay request against the config's goods and pay types, makes orders with new ids, confirms only the
 * order it is asked to finish, and answers through the registered CorePayNotify. Whether a purchase
 * happened is decided by the store/billing side that calls finish* or paymentFailure; nothing here
 * pays by itself.
 */
package com.dalverix.platform.library.service;

import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.GoodsItem;
import com.dalverix.platform.library.model.OrderInfo;
import com.dalverix.platform.library.model.PayInfo;
import com.dalverix.platform.library.model.PayType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class PaymentNative {

    private static final AtomicLong SEQUENCE = new AtomicLong();
    private static PayInfo payInfo;
    private static OrderInfo order;

    public static void checkPay(PayInfo info) {
        synchronized (PaymentNative.class) {
            payInfo = AuthorizationNative.sessionUid() == 0 || !listed(info) ? null : info;
        }
        if (ConfigNative.pay == null) {
            return;
        }
        if (payInfo == null) {
            ConfigNative.pay.PayFailed();
        } else {
            ConfigNative.pay.CheckOk(payTypes(), info);
        }
    }

    /** Makes the order of the checked pay request for the chosen pay type. */
    public static void startPayChannel(int code) {
        PayType type = PayType.typeByValue(code);
        OrderInfo created = null;
        synchronized (PaymentNative.class) {
            if (payInfo != null && payTypes().contains(type)) {
                created = new OrderInfo();
                created.setOrderId(AuthorizationNative.sessionUid() + "" + System.currentTimeMillis() + SEQUENCE.incrementAndGet());
                Map<String, String> opt = created.getOptInfo();
                opt.put("sandbox", ConfigNative.value("sandbox"));
                Map<DataFlag, String> role = DataNative.role();
                opt.put("roleId", role.getOrDefault(DataFlag.ROLE_ID, ""));
                opt.put("roleName", role.getOrDefault(DataFlag.ROLE_NAME, ""));
                opt.put("roleLevel", role.getOrDefault(DataFlag.ROLE_LEVEL, ""));
                opt.put("zoneId", role.getOrDefault(DataFlag.ZONE_ID, ""));
                opt.put("serverId", role.getOrDefault(DataFlag.SERVER_ID, ""));
                opt.put("goodsId", payInfo.getGoodsId());
                opt.put("price", String.valueOf(payInfo.getPrice()));
                opt.put("currency", payInfo.getCurrency());
                String url = ConfigNative.value("purchaseUrl");
                if (!url.isEmpty()) {
                    opt.put("purchaseUrl", url + (url.contains("?") ? "&" : "?") + "orderId=" + created.getOrderId()
                            + "&payType=" + type.name());
                }
                order = created;
            }
        }
        if (ConfigNative.pay != null) {
            if (created == null) {
                ConfigNative.pay.PayFailed();
            } else {
                ConfigNative.pay.AttachmentSuccess(type, created);
            }
        }
    }

    public static void finishOrder(String orderId) {
        finish(orderId);
    }

    public static void finishOptOrder(String orderId) {
        finish(orderId);
    }

    /** The channel's pending order: the open one, whatever its id. */
    public static void finishChannelOrder() {
        finish(null);
    }

    public static void paymentFailure(String order, String reason) {
        synchronized (PaymentNative.class) {
            PaymentNative.order = null;
        }
        if (ConfigNative.pay != null) {
            ConfigNative.pay.PayFailed();
        }
    }

    /** Extra information about the open order, kept with its options. */
    public static synchronized void optionalOrderInfo(String key, String value) {
        if (order != null) {
            order.getOptInfo().put(key, value);
        }
    }

    /** Goods from the config's goods.N = itemId|itemName|itemPrice|currency|itemCount|showTag. */
    public static void fetchGoods(int goodsType) {
        List<GoodsItem> list = goods();
        if (ConfigNative.pay != null) {
            ConfigNative.pay.GoodsList(list);
        }
    }

    private static List<GoodsItem> goods() {
        List<GoodsItem> list = new ArrayList<>();
        for (int i = 1; !ConfigNative.value("goods." + i).isEmpty(); i++) {
            String[] parts = (ConfigNative.value("goods." + i) + "|||||").split("\\|", -1);
            GoodsItem item = new GoodsItem();
            item.setItemId(parts[0].trim());
            item.setItemName(parts[1].trim());
            item.setItemPrice(parts[2].trim());
            item.setCurrency(parts[3].trim());
            item.setItemCount(parts[4].trim());
            item.setShowTag(parts[5].trim());
            list.add(item);
        }
        return list;
    }

    /** As the server checks a pay request: its goods id is listed, at the listed price. */
    private static boolean listed(PayInfo info) {
        for (GoodsItem item : goods()) {
            if (item.getItemId().equals(info.getGoodsId())) {
                return item.getItemPrice().equals(String.valueOf(info.getPrice()));
            }
        }
        return false;
    }

    /** Pay types named in the config's payTypes. */
    static List<PayType> payTypes() {
        List<PayType> list = new ArrayList<>();
        for (String name : ProviderNative.split(ConfigNative.value("payTypes"))) {
            for (PayType type : PayType.values()) {
                if (type.name().equals(name)) {
                    list.add(type);
                }
            }
        }
        return list;
    }

    static synchronized String orderOption(String key) {
        String value = order == null ? null : order.getOptInfo().get(key);
        return value == null ? "" : value;
    }

    /**
     * The open order is confirmed when it is the one named (null: whichever is open); any other id, or
     * no open order, fails and leaves the open order as it is.
     */
    private static void finish(String orderId) {
        boolean open;
        synchronized (PaymentNative.class) {
            open = order != null && (orderId == null || orderId.equals(order.getOrderId()));
            if (open) {
                order = null;
                payInfo = null;
            }
        }
        if (ConfigNative.pay != null) {
            if (open) {
                ConfigNative.pay.PaySuccess();
            } else {
                ConfigNative.pay.PayFailed();
            }
        }
    }
}
