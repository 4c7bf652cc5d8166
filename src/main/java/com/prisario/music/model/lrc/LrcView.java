/*
 * Draws a window of lyric lines centred on the line playing now. setLrc and updateTime keep
 * current as the index LrcData gives for the latest time, and updateTime redraws only when that
 * index moves. setStyle sets the text size and line count, which decide both the height onMeasure
 * asks for and how many lines onDraw paints. A fresh view starts in the window style.
 */
package com.prisario.music.model.lrc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lb.library.DensityUtil;
import com.player.media.audio.R;

/**
 * Draws the lyric lines around the current one, centred, the current one in its own colour.
 */
public final class LrcView extends View {

	/**
	 * Text size in px and the number of lines shown.
	 */
	public static final class Style {
		final float textSize;
		final int lines;

		public Style(float textSize, int lines) {
			this.textSize = textSize;
			this.lines = lines;
		}
	}

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Style style;
	private LrcData lrc;
	private long time;
	private int current = -1;
	private int currentColor = Color.WHITE;

	public LrcView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setTextAlign(Paint.Align.CENTER);
		setStyle(getWindowStyle(context));
	}

	public static Style getFullScreenStyle(Context context) {
		return new Style(DensityUtil.dp2px(context, 16), 11);
	}

	public static Style getWindowStyle(Context context) {
		return new Style(DensityUtil.dp2px(context, 15), 3);
	}

	public void setStyle(Style style) {
		this.style = style;
		paint.setTextSize(style.textSize);
		requestLayout();
		invalidate();
	}

	public void setCurrentColor(int color) {
		currentColor = color;
		invalidate();
	}

	/**
	 * null: no lyrics.
	 */
	public void setLrc(LrcData lrc) {
		this.lrc = lrc;
		// Uses the last time given to updateTime, so lyrics loaded mid-song highlight the right
		// line at once.
		current = lrc == null ? -1 : lrc.indexAt(time);
		invalidate();
	}

	public void updateTime(long ms) {
		time = ms;
		int index = lrc == null ? -1 : lrc.indexAt(ms);
		if (index != current) {
			current = index;
			invalidate();
		}
	}

	private float lineHeight() {
		// Each line takes 1.8 times the text size: a 15 dp text gives 27 dp lines, so the window
		// style's 3 lines ask for 81 dp.
		return style.textSize * 1.8f;
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// resolveSize lets an exact or at-most parent spec cap the wanted height.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec),
				resolveSize((int) (lineHeight() * style.lines), heightSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2f;
		// baseline of the centre line
		float y = (getHeight() - paint.ascent() - paint.descent()) / 2f;
		paint.setColor(Color.GRAY);
		if (lrc == null || lrc.size() == 0) {
			canvas.drawText(getContext().getString(R.string.lrc_empty), x, y, paint);
			return;
		}
		int center = Math.max(current, 0);
		// Paints lines/2 rows above and below the centre, clipped to the list: with 3 lines and
		// center 0, i runs 0..1 and the top slot stays empty.
		for (int i = Math.max(center - style.lines / 2, 0); i <= center + style.lines / 2 && i < lrc.size(); i++) {
			paint.setColor(i == current ? currentColor : Color.GRAY);
			canvas.drawText(lrc.getText(i), x, y + (i - center) * lineHeight(), paint);
		}
	}
}
