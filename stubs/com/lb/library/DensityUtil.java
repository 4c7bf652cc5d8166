// Working replacement of the outside utility library com.lb.library.
package com.lb.library;

import android.content.Context;

public final class DensityUtil {
	private DensityUtil() {
	}

	public static int dp2px(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
