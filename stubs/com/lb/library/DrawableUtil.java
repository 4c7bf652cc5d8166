// Working replacement of the outside utility library com.lb.library.
package com.lb.library;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;

public final class DrawableUtil {
	private DrawableUtil() {
	}

	/** Pressed or selected: pressedColor; otherwise normalColor. */
	public static StateListDrawable createSelector(int normalColor, int pressedColor) {
		StateListDrawable drawable = new StateListDrawable();
		drawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(pressedColor));
		drawable.addState(new int[] { android.R.attr.state_selected }, new ColorDrawable(pressedColor));
		drawable.addState(new int[0], new ColorDrawable(normalColor));
		return drawable;
	}
}
