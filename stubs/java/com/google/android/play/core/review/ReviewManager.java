// Stand-in for Play In-App Review's ReviewManager, as on a device whose review quota is spent: the
// flow completes without showing anything.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.i("ReviewStandIn", "review quota spent: no review dialog");
        return Task.forResult(null);
    }
}
