/*
 * Confirmation dialog for a clear action, whose kind is stored as the "type" int argument and read
 * back when yes is tapped. The message always names the play queue, and only type 3 acts, by
 * clearing the queue through MusicPlayService. No has a null listener, so it just closes.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.prisario.music.service.MusicPlayService;
import com.player.media.audio.R;

/**
 * Asks before clearing; type 3 is the play queue.
 */
public final class ClearDialog extends DialogFragment implements DialogInterface.OnClickListener {

	public static ClearDialog newInstance(int type) {
		ClearDialog dialog = new ClearDialog();
		Bundle args = new Bundle();
		args.putInt("type", type);
		dialog.setArguments(args);
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.play_clear_queue)
				.setPositiveButton(android.R.string.yes, this).setNegativeButton(android.R.string.no, null).create();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (getArguments().getInt("type") == 3)
			MusicPlayService.clearQueue(getActivity());
	}
}
