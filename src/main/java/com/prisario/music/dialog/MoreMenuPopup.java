package com.prisario.music.dialog;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.prisario.music.activity.fragment.AlbumFragment;
import com.prisario.music.util.PreferenceUtil;
import com.player.media.audio.R;

/**
 * "list" / "grid" for a kind's screen: saves the mode and applies it to the open AlbumFragment of
 * that kind.
 */
public final class MoreMenuPopup implements PopupMenu.OnMenuItemClickListener {
	private final Activity activity;
	private final int setId;

	public MoreMenuPopup(Activity activity, int setId) {
		this.activity = activity;
		this.setId = setId;
	}

	public void show(View anchor) {
		PopupMenu menu = new PopupMenu(activity, anchor);
		// item id = layout mode
		menu.getMenu().add(Menu.NONE, 0, 0, R.string.lib_list);
		menu.getMenu().add(Menu.NONE, 1, 1, R.string.lib_grid);
		menu.setOnMenuItemClickListener(this);
		menu.show();
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		int mode = item.getItemId();
		PreferenceUtil.getInstance().setLayoutMode(setId, mode);
		for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
			// AlbumFragment keeps its kind in the "setId" argument.
			if (fragment instanceof AlbumFragment && fragment.getArguments().getInt("setId") == setId)
				((AlbumFragment) fragment).setLayoutMode(mode);
		}
		return true;
	}
}
