package com.prisario.music.activity.fragment;

import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.view.MusicAdapterBase;

import java.util.List;

/**
 * Saves the sort values written by AlbumListAdapter's or PlaylistAdapter's onItemMove, using the
 * copy made before this task was posted.
 */
final class SavePlaylistOrderTask implements Runnable {
	final MusicAdapterBase adapter;
	private final List list;

	SavePlaylistOrderTask(MusicAdapterBase adapter, List list) {
		this.adapter = adapter;
		this.list = list;
	}

	@Override
	public final void run() {
		MusicSetManager.getInstance().updateMusicSetSort(list);
	}
}
