package com.belrevex.ft;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/** Steps the shop job tests share: a logged-in game, and a tap on a pay type in the pay-method dialog. */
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

    /** A tap on a pay type's button lands on the button's layout, as a finger's would. */
    static void choose(GameSession game, String payType) {
        ((View) game.find(payType).getParent()).performClick();
        game.settle();
    }
}
