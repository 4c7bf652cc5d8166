package com.prisario.music.model.skin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Hue bar: progress 0..max maps onto 0..360 degrees.
 */
public final class HueSeekBar extends ColorSeekBar {

	public HueSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final float getHue() {
		return 360f * getProgress() / getMax();
	}
}
