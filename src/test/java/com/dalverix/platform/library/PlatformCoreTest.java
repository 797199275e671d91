package com.dalverix.platform.library;

import android.app.Application;

import com.dalverix.platform.library.model.AdType;
import com.dalverix.platform.library.model.DataFlag;
import com.dalverix.platform.library.model.DataType;
import com.dalverix.platform.library.model.notify.CoreDataNotify;
import com.dalverix.platform.library.model.notify.jni.NotifyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The platform library's data reports through AccessDataMgr, as the SDK sends them, over the core stand-in.
 * A plain Application keeps the app's own start-up out of this layer's tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformCoreTest {

    @Test
    public void sendDataReachesTheListenerOfEachAdType() {
        List<NotifyData> access = new ArrayList<>();
        List<Map<String, String>> af = new ArrayList<>();
        AccessDataMgr data = AccessDataMgr.dataInstance();
        data.Register(AdType.Access, access::add);
        data.Register(AdType.AF, new MapListener(af));
        // Both AF listeners get the report, so af ends with two maps.
        data.Register(AdType.AF, new MapListener(af));

        Map<DataFlag, String> event = new EnumMap<>(DataFlag.class);
        event.put(DataFlag.ROLE_ID, "r-1");
        // An empty VIP is left out of the map report, so it has no "vip" key.
        event.put(DataFlag.VIP, "");
        // EXTRA is JSON, and its keys land in the notify's game data, here udid = u-1.
        event.put(DataFlag.EXTRA, "{\"udid\":\"u-1\"}");
        data.SendData(DataType.CreateRole, event);

        assertEquals(1, access.size());
        assertEquals(DataType.CreateRole, access.get(0).getAction());
        assertEquals("r-1", access.get(0).getRoleId());
        assertEquals("u-1", access.get(0).getGameData().get("udid"));
        assertEquals(2, af.size());
        // The map report names the action create_role under ACTION.
        assertEquals("create_role", af.get(1).get("ACTION"));
        assertFalse(af.get(0).containsKey("vip"));
    }

    /**
     * Takes only the map reports. The NotifyData form is ignored.
     */
    private static class MapListener implements CoreDataNotify {
        private final List<Map<String, String>> maps;

        MapListener(List<Map<String, String>> maps) {
            this.maps = maps;
        }

        @Override
        public void ReportData(NotifyData data) {
        }

        @Override
        public void ReportData(Map<String, String> data) {
            maps.add(data);
        }
    }
}
