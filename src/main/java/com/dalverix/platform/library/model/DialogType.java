/*
 * Dialog modality by ordinal: typeBy(1) gives MODAL, typeBy(2) gives NON_MODAL, and any other
 * value gives NO_USE.
 */
package com.dalverix.platform.library.model;

public enum DialogType {

    NO_USE,

    MODAL,

    NON_MODAL,

    ;

    public static DialogType typeBy(int flag){
        DialogType[] values = DialogType.values();
        for(DialogType type: values){
            if(type.ordinal() == flag){
                return type;
            }
        }
        return NO_USE;
    }
}
