/*
 * Creates a named playlist from a text field in an alert dialog. Once the dialog shows, the OK
 * button's listener is replaced, so an empty name only toasts and the dialog stays open. A valid
 * name creates the set in MusicSetManager, optionally fills it, and reloads the app data.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.lb.library.ToastUtil;
import com.player.media.audio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a name and creates a playlist: type 0 empty, type 2 holding the play queue; given songs
 * are added too. An empty name is refused and the dialog stays.
 */
public final class PlaylistAddDialog extends DialogFragment {

	/**
	 * set: not used (callers pass null).
	 */
	public static PlaylistAddDialog newInstance(Music set, List<Song> songs, int type) {
		Bundle args = new Bundle();
		// The songs are copied into an ArrayList, which is Serializable, because the bundle stores
		// a Serializable value; a null list stays null.
		args.putSerializable("songs", songs == null ? null : new ArrayList<Song>(songs));
		args.putInt("type", type);
		PlaylistAddDialog dialog = new PlaylistAddDialog();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final EditText nameEdit = new EditText(getActivity());
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setTitle(R.string.lib_new_playlist)
				.setView(nameEdit).setPositiveButton(android.R.string.ok, null)
				.setNegativeButton(android.R.string.cancel, null).create();
		// The positive button can be fetched only after the dialog is shown, so the listener swap
		// waits for onShow.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface d) {
				// Replaces the button's own listener, which would always dismiss.
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						String name = nameEdit.getText().toString().trim();
						if (name.length() == 0) {
							ToastUtil.show(getActivity(), R.string.lib_name_empty);
							return;
						}
						create(name);
						dismiss();
					}
				});
			}
		});
		return dialog;
	}

	private void create(String name) {
		Music set = MusicSetManager.getInstance().createMusicSet(name);
		List<Song> songs = (List<Song>) getArguments().getSerializable("songs");
		// Queue songs go in before the given songs. addMusicsToSet skips duplicates, so a song in
		// both lists is stored once, at its queue position.
		if (getArguments().getInt("type") == 2)
			MusicSetManager.getInstance().addMusicsToSet(set, MyApplication.instance.getPlayQueue().getMusicList());
		if (songs != null)
			MusicSetManager.getInstance().addMusicsToSet(set, songs);
		MyApplication.instance.loadData();
	}
}
