/*
 * Refreshes the count on the recent-play banner; PlaylistFragment posts it 500 ms after a track
 * change.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.model.data.MusicSetManager;

final class PlaylistCountUpdater implements Runnable {
	final PlaylistFragment owner;

	PlaylistCountUpdater(PlaylistFragment playlistFragment) {
		this.owner = playlistFragment;
	}

	@Override
	public final void run() {
		if (owner.recentPlayArtist != null) {
			// Uses the same set id that queryData stores as recentPlayCount.
			owner.recentPlayArtist.setText(MusicSetManager.getInstance().getMusicCount(-2) + owner.countSuffix);
		}
	}
}
