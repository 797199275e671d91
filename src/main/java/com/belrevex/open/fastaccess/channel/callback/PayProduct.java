package com.belrevex.open.fastaccess.channel.callback;

/**
 * One product of the list ConvertMaker builds from the core's GoodsInfo.
 */
public class PayProduct {
    private String itemId;
    /**
     * Prices are text; nothing here parses or checks them.
     */
    private String price;
    private String priceTag;
    private String priceLocal;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceTag() {
        return priceTag;
    }

    public void setPriceTag(String priceTag) {
        this.priceTag = priceTag;
    }

    public String getPriceLocal() {
        return priceLocal;
    }

    public void setPriceLocal(String priceLocal) {
        this.priceLocal = priceLocal;
    }

    @Override
    public String toString() {
        // Lists every field.
        return "PayProduct{itemId='" + itemId + "', price='" + price + "', priceTag='" + priceTag
                + "', priceLocal='" + priceLocal + "'}";
    }
}
