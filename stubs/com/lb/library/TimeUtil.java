// Working replacement of the outside utility library com.lb.library.
package com.lb.library;

import java.util.Locale;

public final class TimeUtil {
	private TimeUtil() {
	}

	/** "mm:ss", or "h:mm:ss" from one hour on. */
	public static String formatDuration(long ms) {
		long s = ms / 1000;
		if (s >= 3600)
			return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
	}
}
