package com.belrevex.ft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.belrevex.oversea.activity.SwitchAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    @Test
    public void googleSignInLogsInAndTheStoredSessionLogsInWithoutTheScreen() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        assertTrue(game.top() instanceof SwitchAccountActivity);
        assertEquals(1, game.call("IsSdkPause"));
        game.result(1000, Activity.RESULT_OK, new Intent().putExtra("id", "g-7").putExtra("idToken", "gt"));
        game.click("hl_dialog_confirm");
        String uid = game.unity("LoginResultSuccess").get(0);
        assertEquals(1, game.unity("DoSdkAddictedNotSupport").size());
        assertEquals(uid, game.call("SdkUid"));
        assertEquals(uid, game.call("SdkNickName"));
        assertTrue(new String(Base64.decode((String) game.call("SdkTokenId"), 0)).contains("\"token\":"));
        assertEquals("&channel=official&channelUid=g-7&productId=1", game.call("SdkExtraInfo"));
        assertEquals("OFFICIAL-G-7", game.call("SdkbiUid"));
        assertEquals("OFFICIAL", game.call("SdkbiChannnel"));
        assertEquals("am", game.call("SdkpfChannel"));
        assertEquals(0, game.call("IsSdkPause"));
        assertEquals(-1, game.main().getSharedPreferences("userInfo", 0).getInt("type", 0));

        game.call("SdkLogin", 0);
        assertEquals(2, game.unity("LoginResultSuccess").size());
        assertEquals(uid, game.unity("LoginResultSuccess").get(1));
        assertEquals(1, game.lines.stream().filter(l -> l.endsWith("activity " + SwitchAccountActivity.class.getName())).count());
    }
}
