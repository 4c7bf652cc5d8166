/*
 * Lets any row except position 0 be dragged; PlaylistFragment passes it to DragCallback.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.view.recycle.DragFilter;

/**
 * Always keep first item remain to first
 *
 */
final class PlaylistDragFilter implements DragFilter {
	final PlaylistFragment owner;

	PlaylistDragFilter(PlaylistFragment playlistFragment) {
		this.owner = playlistFragment;
	}

	@Override
	public final boolean canDrag(int position) {
		// Position 0 can never be dragged.
		return position > 0;
	}
}
