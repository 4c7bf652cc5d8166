package com.prisario.music.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Eats touches on the colour screen so they never reach the preview below.
 */
final class ColorThemeTouchListener implements View.OnTouchListener {

	ColorThemeTouchListener(ColorThemeFragment fragment) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
