/*
 * Payment channels, each with an explicit code and a description. The codes run 0x01–0x12, UNKNOWN
 * is 0x63, and the ordinals differ from the codes.
 */
package com.dalverix.platform.library.model;

public enum PayType {
    WxPay(0x01, "微信支付"),
    AliPay(0x02,"支付宝支付"),
    AppstorePay(0x03, "苹果支付"),
    GooglePay(0x04, "谷歌支付"),
    OTHER(0x05, "三方渠道"),
    PAYERMAX(0x06, "Payermax支付"),
    JOLLYMAX(0x07, "Jollymax支付"),
    UNIPIN(0x08, "UniPin支付"),
    IGAMEBUY(0x09, "IGameBuy支付"),
    PAYPAL(0x0A, "Paypal支付"),
    PAGSMILE(0x0B, "Pagsmile支付"),
    CATAPPULT(0x0C, "Catappult支付"),
    MOL(0x0D, "Mol支付"),
    CODA(0x0E, "Coda支付"),
    XSOLLA(0x0F, "xsolla支付"),
    MYCARD(0x10, "Mycard支付"),
    BLUEPAY(0x11, "BluePay支付"),
    HUAWEIPAY(0x12, "HuaweiPay支付"),
    UNKNOWN(0x63, "其他")
    ;

    private int type;

    private String desc;

    PayType(int type, String desc){
        this.type = type;
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    /**
     * Changes the code on the single shared constant, so every holder and any later typeByValue
     * call sees the new value.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Matches on the code field: typeByValue(0x0A) gives PAYPAL, and 0x13 matches nothing and
     * falls to UNKNOWN.
     */
    public static PayType typeByValue(int val){
        PayType payType = null;
        for(PayType pt: PayType.values()) {
            if (val == pt.type) {
                payType = pt;
                break;
            }
        }
        if(payType == null){
            payType = PayType.UNKNOWN;
        }
        return payType;
    }

    /**
     * Returns the description instead of the constant name, so use name() when the identifier is
     * needed.
     */
    @Override
    public String toString() {
        return desc;
    }
}
