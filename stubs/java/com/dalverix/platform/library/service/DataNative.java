/*
 * Stand-in for the platform's native core (libaccess), data part: fans every reported event out
 * through the CppDataNotify that AccessDataMgr registered, once per AdType. AF and FireBase get
 * named keys (the EXTRA JSON's entries, role fields, ACTION = event name, and extendAction for a
 * custom action); every other AdType gets "ACTION" = DataType code and DataFlag ordinals as keys,
 * with EXTRA as the JSON of the named keys. Logs go nowhere.
 */
package com.dalverix.platform.library.service;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

public class DataNative {

    /** Last role data reported, used for order options. */
    private static final Map<DataFlag, String> ROLE = new EnumMap<>(DataFlag.class);

    public static void sendData(int type, Map<DataFlag, String> data) {
        DataType dataType = DataType.dataTypeBy(type);
        Map<String, String> coded = new HashMap<>();
        Map<String, String> named = new HashMap<>();
        coded.put("ACTION", String.valueOf(type));
        for (Map.Entry<?, ?> entry : ((Map<?, ?>) data).entrySet()) {
            if (!(entry.getKey() instanceof DataFlag) || entry.getValue() == null) {
                continue;
            }
            DataFlag flag = (DataFlag) entry.getKey();
            if (flag == DataFlag.EXTEND_ACTION && dataType != DataType.CUSTOMER_ACTION) {
                continue; // a role event is named by its type; only a custom action carries its own name
            }
            String value = String.valueOf(entry.getValue());
            coded.put(String.valueOf(flag.ordinal()), value);
            if (flag == DataFlag.EXTRA) {
                named.putAll(json(value));
            } else {
                named.put(camel(flag.name()), value);
            }
            if (dataType != DataType.CUSTOMER_ACTION) {
                synchronized (ROLE) {
                    ROLE.put(flag, value);
                }
            }
        }
        // the game data (EXTRA) reaches the other AdTypes as JSON, with the role fields by name
        coded.put(String.valueOf(DataFlag.EXTRA.ordinal()), JSON.toJSONString(named));
        String extendAction = coded.get(String.valueOf(DataFlag.EXTEND_ACTION.ordinal()));
        named.put("ACTION", dataType == DataType.EnterServer ? "enter_server"
                : dataType == DataType.LevelUp ? "level_up"
                : dataType == DataType.CreateRole ? "create_role" : extendAction);
        CppDataNotify notify = ConfigNative.data;
        if (notify == null) {
            return;
        }
        for (AdType adType : AdType.values()) {
            if (adType == AdType.NO_USE) {
                continue;
            }
            boolean raw = adType == AdType.AF || adType == AdType.FireBase;
            notify.dataNotify(adType, new HashMap<>(raw ? named : coded));
        }
    }

    public static void sendLog(String msg) {
        // No log server behind the stand-in.
    }

    /** An event the core reports by itself (open_app, login). */
    static void report(String extendAction, Map<String, String> extra) {
        Map<DataFlag, String> data = new EnumMap<>(DataFlag.class);
        data.put(DataFlag.EXTEND_ACTION, extendAction);
        data.put(DataFlag.EXTRA, JSON.toJSONString(extra));
        sendData(DataType.CUSTOMER_ACTION.getType(), data);
    }

    static Map<DataFlag, String> role() {
        synchronized (ROLE) {
            return new EnumMap<>(ROLE);
        }
    }

    private static Map<String, String> json(String text) {
        Map<String, String> map = new HashMap<>();
        try {
            JSONObject object = JSON.parseObject(text);
            if (object != null) {
                for (String key : object.keySet()) {
                    map.put(key, object.getString(key));
                }
            }
        } catch (RuntimeException e) {
            map.put("extra", text);
        }
        return map;
    }

    /** EXTEND_ACTION -> extendAction */
    private static String camel(String name) {
        StringBuilder builder = new StringBuilder();
        for (String part : name.toLowerCase().split("_")) {
            builder.append(builder.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return builder.toString();
    }
}
