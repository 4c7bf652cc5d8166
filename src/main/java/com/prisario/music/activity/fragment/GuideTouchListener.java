package com.prisario.music.activity.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Eats touches on the guide so the screen below stays untouched while it shows.
 */
final class GuideTouchListener implements View.OnTouchListener {

	GuideTouchListener(GuideFragment fragment) {
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
