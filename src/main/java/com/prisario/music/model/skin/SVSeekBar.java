package com.prisario.music.model.skin;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Saturation/value bar: the first half raises saturation at full value (white to pure hue), the
 * second half lowers value at full saturation (pure hue to black).
 */
public final class SVSeekBar extends ColorSeekBar {

	private float hue = 180f;

	public SVSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final void setHue(float hue) {
		this.hue = hue;
	}

	public final int getColor() {
		float position = 2f * getProgress() / getMax();
		return Color.HSVToColor(new float[] { hue, Math.min(position, 1f), Math.min(2f - position, 1f) });
	}
}
