package com.prisario.music.view.recycle;

/**
 * An adapter that reorders its rows when one is dragged over another.
 */
public interface OnItemMoveListener {
	void onItemMove(int fromPosition, int toPosition);
}
