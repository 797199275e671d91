package com.dalverix.platform.library.model.notify.jni;

import com.dalverix.platform.library.model.AdType;

import java.util.Map;

/**
 * Data events from the core, one call per AdType.
 */
@FunctionalInterface
public interface CppDataNotify {

    /**
     * It has a single abstract method, so a lambda can serve as the listener.
     */
    void dataNotify(AdType key, Map<String, String> dataMap);
}
