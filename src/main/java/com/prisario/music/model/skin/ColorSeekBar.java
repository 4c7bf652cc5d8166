/*
 * Base for the colour bars: it listens to its own changes and passes only user moves on to one
 * ColorSeekBarListener, so progress set from code never echoes back. Subclasses turn progress into
 * their colour value.
 */
package com.prisario.music.model.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * A seek bar picking one colour component; a user move tells the listener.
 */
public abstract class ColorSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

	private ColorSeekBarListener listener;

	public ColorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnSeekBarChangeListener(this);
	}

	/**
	 * One listener at a time; a later call replaces it and null stops the callbacks.
	 */
	public final void setOnColorChangeListener(ColorSeekBarListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		if (fromUser && listener != null)
			listener.onColorChanged(this);
	}

	@Override
	public final void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
	}
}
