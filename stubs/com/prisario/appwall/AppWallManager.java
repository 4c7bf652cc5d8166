// Stand-in for the app wall promotion service: no offers, the count is set by hand.
package com.prisario.appwall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public final class AppWallManager {
	private static int count;

	private AppWallManager() {
	}

	public static String getCount() {
		return String.valueOf(count);
	}

	/** Stores the count and broadcasts it to the registered AppWallReceivers. */
	public static void setCount(Context context, int newCount) {
		count = newCount;
		Intent intent = new Intent(AppWallReceiver.ACTION);
		intent.putExtra(AppWallReceiver.EXTRA_COUNT, getCount());
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	public static void showAppWall(Activity activity) {
		new AlertDialog.Builder(activity).setMessage("No offers").setPositiveButton(android.R.string.ok, null).show();
	}
}
