/*
 * Ad and tracking kinds identified by ordinal: adTypeBy(2) gives TouTiao, and any flag outside
 * 0–12 gives NO_USE.
 */
package com.dalverix.platform.library.model;

public enum AdType {
    NO_USE,

    BI,

    TouTiao,

    GDT,

    UC,

    KUAISHOU,

    BAIDU,

    AF,

    FireBase,

    ReYun,

    FangZhou,

    Access,

    Sdk,
    ;

    public static AdType adTypeBy(int flag){
        AdType[] values = AdType.values();
        for (AdType value : values) {
            if(value.ordinal() == flag){
                return value;
            }
        }
        return NO_USE;
    }
}
