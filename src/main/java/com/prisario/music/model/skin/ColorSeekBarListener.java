/*
 * Receives a colour bar's user moves, with the bar itself.
 */
package com.prisario.music.model.skin;

public interface ColorSeekBarListener {

	void onColorChanged(ColorSeekBar colorSeekBar);
}
