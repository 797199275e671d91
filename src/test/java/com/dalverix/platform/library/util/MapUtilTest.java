package com.dalverix.platform.library.util;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MapUtilTest {

    @Test
    public void filterEmptyDropsEmptyValuesAndAcceptsNull() {
        Map<String, String> map = new HashMap<>();
        map.put("kept", "v");
        map.put("empty", "");
        map.put("null", null);
        Map<String, String> filtered = MapUtil.filterEmpty(map);
        assertEquals(1, filtered.size());
        assertEquals("v", filtered.get("kept"));
        assertEquals(3, map.size());
        assertTrue(MapUtil.filterEmpty((Map<String, String>) null).isEmpty());
    }
}
