package com.belrevex.access.open.fastaccess.interf;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Serves as a dynamic-proxy handler that forwards a String first argument of any proxied call to
 * the listener as the OAID.
 */
public class OaidHandler implements InvocationHandler {


    private final AccessListener mAccessListener;

    public OaidHandler(AccessListener accessListener) {
        this.mAccessListener = accessListener;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        // Only the argument type is checked, not the method name, and every call returns null.
        if (args[0] instanceof String) {
            mAccessListener.onAccessSuccess(args[0].toString());
        }
        return null;
    }

    public interface AccessListener {
        void onAccessSuccess(String oaid);
    }
}
