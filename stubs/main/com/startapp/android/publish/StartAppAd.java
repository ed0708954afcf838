// Stand-in for the StartApp ad SDK's ad object, which no registry here serves. It is built before
// the activity has a context, so it keeps nothing of it; it loads and shows no ad.
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;

public class StartAppAd {
    public StartAppAd(Context context) {
    }

    public static void showSlider(Activity activity) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
