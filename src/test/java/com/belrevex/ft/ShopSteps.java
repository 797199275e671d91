package com.belrevex.ft;

import android.app.Activity;
import android.content.Intent;

/** The steps the job tests share: a Google sign-in on the login screen, and a game logged in with it. */
final class ShopSteps {

    private ShopSteps() {
    }

    static GameSession loggedIn() throws Exception {
        GameSession game = new GameSession();
        game.click("hl_agreement_dialog_confirm");
        game.call("SdkLogin", 0);
        // A fixed account id, so every test that starts from loggedIn plays the same account.
        signInWithGoogle(game, "g-shop");
        return game;
    }

    /** On the open login screen: the player taps Google, Google answers with the account, the player confirms. */
    static void signInWithGoogle(GameSession game, String id) throws Exception {
        game.click("Sign in with Google");
        game.result(1000, Activity.RESULT_OK, new Intent().putExtra("id", id).putExtra("idToken", "gt"));
        game.click("hl_dialog_confirm");
    }
}
