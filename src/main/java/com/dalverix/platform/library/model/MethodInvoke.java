/*
 * Invoked method kinds, identified only by their declaration order.
 */
package com.dalverix.platform.library.model;

public enum  MethodInvoke {

    M_UNKNOWN,

    M_INIT,

    M_LOGIN,

    M_REPORT,

    M_PAY,

    M_LOGOUT,

    M_CENTER,

    M_SERVICE,

}
