// Stand-in for Play Games Services v2's GamesSignInClient: reports not signed in.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient {
    static final int SIGN_IN_REQUIRED = 4;

    GamesSignInClient() {
    }

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(false));
    }

    public Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        return Tasks.forException(new ApiException(SIGN_IN_REQUIRED, "not signed in to Play Games"));
    }
}
