/*
 * Context menu for a set, or for one song inside a set, built from the set and an optional song
 * passed as serialized arguments. Row 0 always plays. A second row appears only for sets with a
 * positive id: with no song it opens AddToListFragment for the set, and with a song it removes
 * that song from the set and reloads the app data.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.AddToListFragment;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.service.MusicPlayService;
import com.player.media.audio.R;

/**
 * Menu of a set (play; add songs for a playlist) or of a song in a set (play; remove from a
 * playlist).
 */
public final class MusicMenuDialog extends DialogFragment implements DialogInterface.OnClickListener {
	private Music set;
	private Song song;

	public static MusicMenuDialog newInstance(Music set) {
		// A null song makes this the set's own menu rather than a song's.
		return newInstance(null, set);
	}

	public static MusicMenuDialog newInstance(Song song, Music set) {
		Bundle args = new Bundle();
		args.putSerializable("song", song);
		args.putSerializable("set", set);
		MusicMenuDialog dialog = new MusicMenuDialog();
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		set = (Music) getArguments().getSerializable("set");
		song = (Song) getArguments().getSerializable("song");
		// Ids of 0 or below get the play row alone, so the non-zero branches in onClick are
		// reached only for positive ids.
		String[] items = set.getId() > 0
				? new String[] { getString(R.string.lib_play), getString(song == null ? R.string.lib_add_songs : R.string.lib_remove) }
				: new String[] { getString(R.string.lib_play) };
		return new AlertDialog.Builder(getActivity()).setTitle(song == null ? set.getName() : song.getTitle())
				.setItems(items, this).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			MusicPlayService.startPlay(getActivity(), set, song);
		} else if (song == null) {
			((MainActivity) getActivity()).showFragment(AddToListFragment.newInstance(set));
		} else {
			MusicSetManager.getInstance().removeMusicFromSet(set, song);
			MyApplication.instance.loadData();
		}
	}
}
