package com.dalverix.platform.library;

import android.util.Log;

import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.jni.CppDataNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;
import com.dalverix.platform.library.service.ConfigNative;
import com.dalverix.platform.library.service.DataNative;
import com.dalverix.platform.library.service.NetworkNative;
import com.dalverix.platform.library.util.MapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Data reporting and fan-out of native data events to listeners grouped by AdType.
 */
public class AccessDataMgr extends BaseManager {

    private static AccessDataMgr instance;
    /**
     * Reads and writes of the listener lists happen while holding the lock on AccessDataMgr.class.
     */
    private Map<AdType, List<CoreDataNotify>> notifyMap = new ConcurrentHashMap<>();
    /**
     * Callback handed to native code: looks up the listeners for the event's AdType and passes
     * each one the data. AF and FireBase listeners get the raw map; all other types get a
     * NotifyData built from it.
     */
    private CppDataNotify cppDataNotify = (key, dataMap) -> {
        if (notifyMap.containsKey(key)) {
            synchronized (AccessDataMgr.class) {
                List<CoreDataNotify> notifyList = notifyMap.get(key);
                if (notifyList != null) {
                    for (CoreDataNotify notify : notifyList) {
                        if (key == AdType.AF || key == AdType.FireBase) {
                            notify.ReportData(dataMap);
                            continue;
                        }
                        NotifyData notifyData = createNotifyData(dataMap);
                        Log.i("Access cppDataNotify", notifyData.getExtendAction());
                        notify.ReportData(notifyData);
                    }
                } else {
                    Log.i("Access-Core-Java", "Core Data Notify Empty");
                }
            }
        } else {
            Log.i("Access-Core-Java", "Ad Type not support");
        }
    };

    /**
     * The native data callback is registered once, when the single instance is built.
     */
    private AccessDataMgr() {
        ConfigNative.registerData(cppDataNotify);
    }

    /**
     * Creates the single instance on first call, which also registers the native callback.
     */
    public static AccessDataMgr dataInstance() {
        if (instance == null) {
            instance = new AccessDataMgr();
        }
        return instance;
    }

    public String Test() {
        return NetworkNative.test();
    }

    public void DeviceInfo() {
        NetworkNative.deviceInfo();
    }

    /**
     * Empty values are dropped before sending; DataType.getType() picks the native type code.
     */
    public void SendData(DataType type, Map<DataFlag, String> data) {
        DataNative.sendData(type.getType(), MapUtil.filterEmpty(data));
    }

    public void SendLog(String msg) {
        // A newline is appended to every log message before it reaches native code.
        DataNative.sendLog(msg + "\n");
    }

    /**
     * Adds a listener for an AdType; if the same listener is registered twice for one type it is
     * kept only once.
     */
    public void Register(AdType type, CoreDataNotify notify) {
        synchronized (AccessDataMgr.class) {
            Log.i("AccessDataMgr Register", type.toString());
            if (!notifyMap.containsKey(type)) {
                List<CoreDataNotify> notifyList = new ArrayList<>();
                notifyList.add(notify);
                notifyMap.put(type, notifyList);
            } else {
                List<CoreDataNotify> notifyList = notifyMap.get(type);
                if (notifyList == null) {
                    notifyList = new ArrayList<>();
                    notifyMap.put(type, notifyList);
                }
                if (!notifyList.contains(notify))
                    notifyList.add(notify);
            }
        }
    }

    /**
     * Most native keys are DataFlag ordinals written as decimal strings, e.g. an ordinal of 3
     * looks up key "3". Reordering DataFlag changes which fields are read. "ACTION" is looked up
     * by its literal name.
     */
    private NotifyData createNotifyData(Map<String, String> dataMap) {
        NotifyData notifyData = new NotifyData();
        notifyData.setAction(valueKey(dataMap, "ACTION"));
        notifyData.setExtendAction(valueKey(dataMap, DataFlag.EXTEND_ACTION.ordinal() + ""));
        notifyData.setServerName(valueKey(dataMap, DataFlag.SERVER_NAME.ordinal() + ""));
        notifyData.setServerId(valueKey(dataMap, DataFlag.SERVER_ID.ordinal() + ""));
        notifyData.setZoneName(valueKey(dataMap, DataFlag.ZONE_NAME.ordinal() + ""));
        notifyData.setZoneId(valueKey(dataMap, DataFlag.ZONE_ID.ordinal() + ""));
        notifyData.setRoleName(valueKey(dataMap, DataFlag.ROLE_NAME.ordinal() + ""));
        notifyData.setRoleId(valueKey(dataMap, DataFlag.ROLE_ID.ordinal() + ""));
        notifyData.setRoleLevel(valueKey(dataMap, DataFlag.ROLE_LEVEL.ordinal() + ""));
        notifyData.setVip(valueKey(dataMap, DataFlag.VIP.ordinal() + ""));
        notifyData.setBalance(valueKey(dataMap, DataFlag.BALANCE.ordinal() + ""));
        notifyData.setPartyName(valueKey(dataMap, DataFlag.PARTYNAME.ordinal() + ""));
        notifyData.setGameData(valueKey(dataMap, DataFlag.EXTRA.ordinal() + ""));
        notifyData.setResult(valueKey(dataMap, DataFlag.CLASSFIELD.ordinal() + ""));
        notifyData.setReason(valueKey(dataMap, DataFlag.CLASSFIELD.ordinal() + ""));
        //ExtraData Parse
        notifyData.setItemId(valueKey(notifyData.getGameData(), "goodsId"));
        notifyData.setItemName(valueKey(notifyData.getGameData(), "goodsName"));
        notifyData.setOrderId(valueKey(notifyData.getGameData(), "orderId"));
        notifyData.setCurrency(valueKey(notifyData.getGameData(), "currency"));
        notifyData.setPrice(valueKey(notifyData.getGameData(), "price"));
        notifyData.setUserId(valueKey(notifyData.getGameData(), "userId"));
        notifyData.setAdChannel(valueKey(notifyData.getGameData(), "adChannel"));
        return notifyData;
    }

    /**
     * Returns "" for a missing key instead of null.
     */
    private String valueKey(Map<String, String> dataMap, String key) {
        return dataMap.containsKey(key) ? dataMap.get(key) : "";
    }

}
