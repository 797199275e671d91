/*
 * API kinds, identified only by their declaration order.
 */
package com.dalverix.platform.library.model;

public enum ApiType {
    Init,

    QuickPhoneAuth,

    PassportAuth,
}
