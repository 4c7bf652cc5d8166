// Working replacement of the outside utility library com.lb.library.
package com.lb.library;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtil {
	private ScreenUtil() {
	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
