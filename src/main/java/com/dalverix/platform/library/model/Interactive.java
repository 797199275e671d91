/*
 * Interaction kinds by ordinal: interactiveBy(2) gives TOAST, and any flag outside 0–3 gives
 * NO_USE.
 */
package com.dalverix.platform.library.model;

public enum Interactive {

    NO_USE,

    DIALOG,

    TOAST,

    VIEW,
    ;

    public static Interactive interactiveBy(int flag){
        Interactive[] values = Interactive.values();
        for (Interactive value : values) {
            if(value.ordinal() == flag){
                return value;
            }
        }
        return NO_USE;
    }
}
