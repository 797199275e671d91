/*
 * Goods kinds, identified by declaration order, with NO_USED first.
 */
package com.dalverix.platform.library.model;

public enum GoodsType {

    NO_USED,

    CashCard,

    ShortTerm,

    Wallet,
    ;

    private GoodsType typeOf(String json){
        GoodsType[] values = GoodsType.values();
        if(values.length > 0){
            return values[0];
        }
        return NO_USED;
    }
}
