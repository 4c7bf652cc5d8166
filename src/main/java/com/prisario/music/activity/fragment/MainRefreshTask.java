/*
 * Reloads AddToListFragment's data, then tells the MainActivity behind the owning task's fragment
 * that music lists changed.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.activity.MainActivity;

final class MainRefreshTask implements Runnable {
	
	final AddToListTask owner;
	MainRefreshTask(AddToListTask task) {
		owner = task;
	}

	@Override
	public final void run() {
		AddToListFragment.reload();
		((MainActivity) owner.fragment.activity).onMusicListChanged();
	}
}
