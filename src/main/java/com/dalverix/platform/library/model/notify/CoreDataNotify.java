package com.dalverix.platform.library.model.notify;

import com.dalverix.platform.library.model.notify.jni.NotifyData;

import java.util.Map;

/**
 * Data-report listener registered per AdType with AccessDataMgr.Register.
 */
public interface CoreDataNotify {

    /**
     * Every listener must implement this overload; the map overload below does nothing unless
     * overridden.
     */
    void ReportData(NotifyData data);

    /**
     * AF and FireBase listeners receive the raw map; others may ignore it.
     */
    default void ReportData(Map<String, String> data) {
    }
}
