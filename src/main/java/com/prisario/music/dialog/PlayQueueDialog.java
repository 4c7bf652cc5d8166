/*
 * Shows the current play queue from MyApplication as a single-choice list, one "title - artist"
 * row per song, with the current index preselected. Tapping a row asks MusicPlayService to play
 * that queue position and then closes. The row index works directly as the queue index because the
 * rows are built in queue order.
 */
package com.prisario.music.dialog;

import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Song;
import com.prisario.music.service.MusicPlayService;
import com.player.media.audio.R;

/**
 * The play queue as "title - artist" rows, the current one checked; a tap plays the row.
 */
public final class PlayQueueDialog extends DialogFragment implements DialogInterface.OnClickListener {

	public static PlayQueueDialog newInstance() {
		return new PlayQueueDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		List<Song> list = MyApplication.instance.getPlayQueue().getMusicList();
		String[] items = new String[list.size()];
		for (int i = 0; i < items.length; i++)
			items[i] = list.get(i).getTitle() + " - " + list.get(i).getArtist();
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.now_playing)
				.setSingleChoiceItems(items, MyApplication.instance.getPlayQueue().getCurrentIndex(), this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MusicPlayService.playMusic(getActivity(), which);
		dismiss();
	}
}
