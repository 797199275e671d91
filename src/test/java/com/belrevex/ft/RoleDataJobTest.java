package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.analysys.AnalysysAgent;
import com.google.firebase.analytics.ktx.AnalyticsKt;
import com.google.firebase.ktx.Firebase;

import net.aihelp.config.UserConfig;
import net.aihelp.init.AIHelpSupport;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class RoleDataJobTest {

    @Test
    public void roleDataReachesEachListener() throws Exception {
        GameSession game = ShopSteps.loggedIn();
        game.call("SdkUpExternDataCreateRole", "7", "S7", "1", "0", "0", "guild", "Hero", "r1");
        game.call("SdkUpExternData", "7", "S7", "1", "0", "0", "guild", "Hero", "r1");
        game.call("SdkUpExternDataLevelup", "7", "S7", "2", "0", "0", "guild", "Hero", "r1");
        game.call("SdkUpExternDataInfo", "boss_kill", "ph", "cf", "7", "S7", "2", "0", "0", "guild", "Hero", "r1");

        // The event name is the second space-separated word of a record; only records of role r1
        // count.
        List<String> firebase = AnalyticsKt.getAnalytics(Firebase.INSTANCE).getRecords().stream()
                .filter(r -> r.contains("roleId=r1")).map(r -> r.split(" ")[1]).collect(Collectors.toList());
        // SdkUpExternData is reported as enter_server, and the order follows the calls.
        assertEquals(List.of("create_role", "enter_server", "level_up", "boss_kill"), firebase);
        List<String> appsFlyer = ShadowLog.getLogs().stream().map(l -> l.msg)
                .filter(m -> m.startsWith("logEvent ") && m.contains("roleId=r1")).map(m -> m.split(" ")[1]).collect(Collectors.toList());
        // The logEvent lines also carry REGISTER right after create_role, which the Firebase
        // records lack.
        assertEquals(List.of("create_role", "REGISTER", "enter_server", "level_up", "boss_kill"), appsFlyer);
        String tracks = AnalysysAgent.getRecords().toString();
        assertTrue(tracks, tracks.contains("track create_role {") && tracks.contains("track enter_server {")
                && tracks.contains("track level_up {") && tracks.contains("track boss_kill {"));
        // AIHelp's user config takes the role name and server id from the role data.
        UserConfig aiHelp = AIHelpSupport.getUserConfig();
        assertEquals("Hero", aiHelp.getUserName());
        assertEquals("7", aiHelp.getServerId());
    }
}
