/*
 * Stand-in for the platform's native core (libaccess), network part. The stand-in makes no
 * network connections: the debug socket is not opened.
 */
package com.dalverix.platform.library.service;

public class NetworkNative {

    public static void startSocket(String host, int port, String token) {
    }

    /** Reports the core's state: the device id of the account store. */
    public static String test() {
        return AuthorizationNative.udid();
    }

    public static void deviceInfo() {
    }
}
