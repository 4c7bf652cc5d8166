package com.prisario.music.activity.fragment;


import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.widget.WidgetUtil;

/**
 * Adds the selected songs to the fragment's set off the UI thread, then hands over to
 * AddToListTask on the UI thread.
 */
final class SaveSelectionThread extends Thread {
	final AddToListFragment fragment;

	SaveSelectionThread(AddToListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		MusicSetManager.getInstance().addMusicsToSet(fragment.musicSet, fragment.selectedList);
		WidgetUtil.runOnUiThread(new AddToListTask(fragment));
	}
}
