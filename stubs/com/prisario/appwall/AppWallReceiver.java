// Stand-in for the app wall promotion service: passes count updates to a listener.
package com.prisario.appwall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public final class AppWallReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.prisario.appwall.COUNT_UPDATED";
	public static final String EXTRA_COUNT = "count";

	private final AppWallCountListener listener;

	public AppWallReceiver(AppWallCountListener listener) {
		this.listener = listener;
	}

	public void register(Context context) {
		LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter(ACTION));
	}

	public void unregister(Context context) {
		LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		listener.onCountUpdated(intent.getStringExtra(EXTRA_COUNT));
	}
}
