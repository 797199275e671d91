// Stand-in for Play Games Services v2's PlayersClient: with no one signed in there is no player.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PlayersClient {
    PlayersClient() {
    }

    public Task<Player> getCurrentPlayer() {
        return Tasks.forException(new ApiException(GamesSignInClient.SIGN_IN_REQUIRED, "not signed in to Play Games"));
    }
}
