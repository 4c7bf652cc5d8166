/*
 * Confirmation dialog for deleting a skin passed as a serialized argument. show() is overridden so
 * that a type 0 skin never opens the dialog and only gets a toast. Any other type opens it, and OK
 * deletes the skin through SkinManager and then reloads the skin app-wide.
 */
package com.prisario.music.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.lb.library.ToastUtil;
import com.player.media.audio.R;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;

/**
 * Long press on an image skin: asks, then deletes a user skin. Asset skins only get a toast.
 */
public final class SkinItemDialog extends DialogFragment implements DialogInterface.OnClickListener {

	public static SkinItemDialog newInstance(SkinInfo skin) {
		Bundle args = new Bundle();
		args.putSerializable("skin", skin);
		SkinItemDialog dialog = new SkinItemDialog();
		dialog.setArguments(args);
		return dialog;
	}

	private SkinInfo getSkin() {
		return (SkinInfo) getArguments().getSerializable("skin");
	}

	@Override
	public final void show(FragmentManager manager, String tag) {
		// The check comes before super.show, so no fragment transaction is started for a skin that
		// cannot be deleted.
		if (getSkin().type == 0)
			ToastUtil.show(MyApplication.instance, R.string.skin_cannot_delete);
		else
			super.show(manager, tag);
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setMessage(R.string.skin_delete_ask)
				.setPositiveButton(android.R.string.ok, this).setNegativeButton(android.R.string.cancel, null).create();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Deletion comes first so that the reload already sees the skin gone.
		SkinManager.deleteSkin(getActivity(), getSkin());
		MyApplication.instance.reloadSkin();
	}
}
