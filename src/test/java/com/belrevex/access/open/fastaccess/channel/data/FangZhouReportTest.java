package com.belrevex.access.open.fastaccess.channel.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.analysys.AnalysysAgent;
import com.belrevex.access.open.fastaccess.channel.AbstractChannelInterfaceImpl;
import com.belrevex.access.open.fastaccess.channel.ChannelInterface;
import com.belrevex.access.open.fastaccess.channel.request.EventType;
import com.belrevex.access.open.fastaccess.channel.request.PlayerInfo;
import com.belrevex.ft.GameSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/**
 * Game reports reach the FangZhou analytics: the pay events carry the price as a whole number,
 * the goods from the report's extra data and the role from the last role event; the first pay
 * stays in the user profile and each pay adds to its total.
 */
@RunWith(RobolectricTestRunner.class)
public class FangZhouReportTest {
    private ChannelInterface proxy;

    /** The game started and its terms agreed, which connects FangZhou; the channel that the application made. */
    @Before
    public void setUp() {
        new GameSession().click("hl_agreement_dialog_confirm");
        proxy = AbstractChannelInterfaceImpl.getCurrentSingleton();
    }

    @Test
    public void payEventsCarryPriceGoodsAndLastRole() {
        PlayerInfo role = new PlayerInfo();
        role.setRoleId("r1");
        role.setRoleName("Seiya");
        role.setRoleLevel("12");
        role.setVip("3");
        role.setServerId("s9");
        // The role from this event is what later pay events carry; its serverId is reported as
        // zone_id.
        proxy.report(EventType.EnterServer, role);

        PlayerInfo prepay = new PlayerInfo();
        prepay.setExtendAction("prepay");
        // price, goodsId and goodsName from the extra JSON become price, item_id and item_name.
        prepay.setExtra("{\"price\":\"600\",\"goodsId\":\"gem60\",\"goodsName\":\"Gems\"}");
        proxy.report(EventType.CustomerAction, prepay);

        String tracked = lastTrack("prepay");
        assertTrue(tracked, tracked.contains("price=600"));
        assertTrue(tracked, tracked.contains("item_id=gem60"));
        assertTrue(tracked, tracked.contains("item_name=Gems"));
        assertTrue(tracked, tracked.contains("role_id=r1"));
        assertTrue(tracked, tracked.contains("zone_id=s9"));
        assertTrue(tracked, tracked.contains("role_level=12"));

        PlayerInfo failed = new PlayerInfo();
        failed.setExtendAction("prepay_failed");
        // The class field carries the failure text, reported as fail_reason.
        failed.setClassField("card declined");
        // "6.99" is not a whole number, so the tracked price is 0.
        failed.setExtra("{\"price\":\"6.99\",\"goodsId\":\"gem60\"}");
        proxy.report(EventType.CustomerAction, failed);

        tracked = lastTrack("prepay_failed");
        assertTrue(tracked, tracked.contains("price=0"));
        assertTrue(tracked, tracked.contains("fail_reason=card declined"));
        assertTrue(tracked, tracked.contains("role_id=r1"));

        // the first pay is kept, and each pay adds to the total
        for (String price : new String[] {"600", "300"}) {
            PlayerInfo payment = new PlayerInfo();
            payment.setExtendAction("payment");
            payment.setClassField("success");
            payment.setExtra("{\"price\":\"" + price + "\",\"goodsId\":\"gem60\"}");
            proxy.report(EventType.CustomerAction, payment);
        }
        Map<String, Object> profile = AnalysysAgent.getProfile();
        // The second pay of 300 leaves the first amount at 600; the total is 600 + 300 = 900, held
        // as long values.
        assertEquals(600L, profile.get("first_pay_amount"));
        assertEquals(900L, profile.get("total_payment"));
    }

    private static String lastTrack(String event) {
        List<String> records = AnalysysAgent.getRecords();
        // Searches from the end so the latest record wins. The trailing space keeps "prepay" from
        // matching "prepay_failed".
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).startsWith("track " + event + " ")) {
                return records.get(i);
            }
        }
        // Always fails, with a message naming the missing event.
        assertNotNull("no track of " + event, null);
        return null;
    }
}
