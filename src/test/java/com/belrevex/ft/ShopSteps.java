package com.belrevex.ft;

import android.app.Activity;
import android.content.Intent;

/** The step the job tests share: a game logged in with Google. */
final class ShopSteps {

    private ShopSteps() {
    }

    static GameSession loggedIn() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        game.result(1000, Activity.RESULT_OK, new Intent().putExtra("id", "g-shop").putExtra("idToken", "gt"));
        game.click("hl_dialog_confirm");
        return game;
    }
}
