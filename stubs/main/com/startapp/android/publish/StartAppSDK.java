// Stand-in for the StartApp ad SDK's set-up call, which no registry here serves. It reaches no
// network and shows nothing.
package com.startapp.android.publish;

import android.app.Activity;

public final class StartAppSDK {
    private StartAppSDK() {
    }

    public static void init(Activity activity, String developerId, String applicationId, boolean returnAds) {
    }
}
