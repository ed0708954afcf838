/*
 * Reports whether the device has an active network that is both available and connected. It
 * returns false when no network is active.
 */
package com.evtario.Note4PaintLWP;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkUtil {
	static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected();
    }
}
