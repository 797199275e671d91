package com.dalverix.platform.library.util;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {

    /**
     * Returns a copy without entries whose key or value is null or empty; a null map gives an
     * empty map.
     */
    public static <K> Map<K, String> filterEmpty(Map<K, String> map) {
        Map<K, String> result = new HashMap<>();
        if (map == null) {
            return result;
        }
        for (Map.Entry<K, String> entry : map.entrySet()) {
            // Only null keys are dropped. A value of " " is kept, because only length zero counts
            // as empty.
            if (entry.getKey() != null && !StringUtil.isNullOrEmpty(entry.getValue())) {
                result.put(entry.getKey(), entry.getValue());
            }
        }
        return result;
    }
}
