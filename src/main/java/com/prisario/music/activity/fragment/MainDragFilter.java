package com.prisario.music.activity.fragment;

import com.prisario.music.view.recycle.DragFilter;

/**
 * MainFragment's drag filter: the header row 0 and the favourite row 1 (always first) never drag.
 */
final class MainDragFilter implements DragFilter {
	final MainFragment owner;

	MainDragFilter(MainFragment mainFragment) {
		this.owner = mainFragment;
	}

	@Override
	public final boolean canDrag(int position) {
		return position > 1;
	}
}
