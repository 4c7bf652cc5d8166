// Working replacement of the outside utility library com.lb.library.
package com.lb.library;

import android.graphics.drawable.Drawable;
import android.view.View;

public final class ViewUtil {
	private ViewUtil() {
	}

	public static void setBackground(View view, Drawable drawable) {
		view.setBackground(drawable);
	}
}
