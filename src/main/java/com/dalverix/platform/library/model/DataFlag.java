/*
 * Kinds of data field, identified by ordinal.
 */
package com.dalverix.platform.library.model;

public enum DataFlag {
    DEFAULT,

    SERVER_NAME,

    SERVER_ID,

    ZONE_NAME,

    ZONE_ID,

    ROLE_NAME,

    ROLE_ID,

    ROLE_LEVEL,

    VIP,

    PARTYNAME,

    BALANCE,

    PHYLUM,

    CLASSFIELD,

    EXTRA,

    EXTEND_ACTION,
    ;

    /**
     * Returns the ordinal of flag, so ROLE_ID gives 6; a null flag matches nothing and gives -1.
     */
    public static int dataByFlag(DataFlag flag){
        int ret = -1;

        for(DataFlag f: DataFlag.values()) {
            if (f == flag) {
                ret = f.ordinal();
                break;
            }
        }

        return ret;
    }
}
