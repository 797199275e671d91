package com.dalverix.platform.library.model;

/**
 * user interface display mode
 *
 */
public enum RunMode {

    NO_MODE,

    NATIVE,

    H5,
    ;
}
