/*
 * App lifecycle states, identified only by their declaration order.
 */
package com.dalverix.platform.library.model;

public enum AppStatus {
    NO_STATUS,

    ACTIVE,

    BACKGROUND,

    TERMINATE,
}
