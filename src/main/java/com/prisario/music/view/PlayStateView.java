/*
 * Draws a fixed three-bar mark while the playing flag is set and nothing while it is cleared. Each
 * setter calls invalidate, so changes show on the next frame.
 */
package com.prisario.music.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Three bars in the set colour while playing, nothing otherwise.
 */
public final class PlayStateView extends View {
	private final Paint paint = new Paint();
	private boolean playing;

	public PlayStateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void reset() {
		setPlaying(false);
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (!playing)
			return;
		// The width is cut into seven equal slots, and the bars fill slots 1, 3 and 5
		// (zero-based). On a 70px view w is 10, so the bars span x 10–20, 30–40 and 50–60.
		float w = getWidth() / 7f;
		int h = getHeight();
		// Bar tops at 1/3, 0 and 2/3 of the height.
		for (int i = 0; i < 3; i++)
			canvas.drawRect(w * (2 * i + 1), h * ((2 * i + 1) % 3) / 3f, w * (2 * i + 2), h, paint);
	}
}
