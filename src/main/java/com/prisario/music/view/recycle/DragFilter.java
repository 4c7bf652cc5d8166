package com.prisario.music.view.recycle;

/**
 * Decides which adapter positions may be dragged, or dropped on.
 */
public interface DragFilter {
	boolean canDrag(int position);
}
