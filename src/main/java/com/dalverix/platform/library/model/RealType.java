/*
 * Real-name verification results, identified by ordinal.
 */
package com.dalverix.platform.library.model;

public enum RealType {

    NO_INFO,

    NO_REAL_NAME,

    ADULTS,

    TEENAGER,

    CHILD,

    ;
    /**
     * realTypeBy(3) gives TEENAGER, but an out-of-range flag gives NO_REAL_NAME rather than
     * NO_INFO, which only 0 gives.
     */
    public static RealType realTypeBy(int flag){
        RealType[] values = RealType.values();
        for (RealType value : values) {
            if(value.ordinal() == flag){
                return value;
            }
        }
        return NO_REAL_NAME;
    }

}
