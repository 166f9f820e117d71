/*
 * Handles a broadcast by asking ConnectivityManager for the Wi-Fi network's state and, only when
 * Wi-Fi is connected, starting SyncUserAudioService to upload stored recordings.
 */
package com.liulishuo.chipstone.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.liulishuo.chipstone.service.SyncUserAudioService;

public class NetworkChangeReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifiInfo = connectivityManager
				.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		// getNetworkInfo can return null on devices without Wi-Fi, so null is checked before
		// isConnected.
		if (wifiInfo != null && wifiInfo.isConnected()) {
			SyncUserAudioService.startSync();
		}
	}
}
