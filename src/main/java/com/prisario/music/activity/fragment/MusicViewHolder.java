/*
 * Binds one row of the home screen's playlist list. Tapping the row opens the set's songs, and the
 * menu button opens its menu dialog. During a drag the row is highlighted, then restored to the
 * skin background.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.view.MusicHolderBase;
import com.prisario.music.view.recycle.ItemStateListener;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

final class MusicViewHolder extends MusicHolderBase implements OnClickListener, ItemStateListener {
	final MainFragment fragment;
	Music music;
	ImageView albumView;
	ImageView menuButton;
	TextView titleText;
	TextView artistText;
	View divider;

	public MusicViewHolder(MainFragment fragment, View itemView) {
		super(itemView);
		this.fragment = fragment;
		albumView = (ImageView) itemView.findViewById(R.id.music_item_album);
		menuButton = (ImageView) itemView.findViewById(R.id.music_item_menu);
		titleText = (TextView) itemView.findViewById(R.id.music_item_title);
		artistText = (TextView) itemView.findViewById(R.id.music_item_artist);
		divider = itemView.findViewById(R.id.music_item_splite);
		// Clicks are wired only when the fragment's target is 0, so rows in other modes ignore
		// taps.
		if (fragment.target == 0) {
			itemView.setOnClickListener(this);
			menuButton.setOnClickListener(this);
		}
	}

	@Override
	public final void onClick(View view) {
		// The menu button opens its own dialog; any other click, which can only be the row itself,
		// opens the set's songs.
		if (view == menuButton) {
			MusicMenuDialog.newInstance(music).show(fragment.getFragmentManagerCompat(), null);
		} else {
			((MainActivity) fragment.activity).showFragment(MusicSongsFragment.newInstance(music));
		}
	}

	@Override
	public final void onItemSelected() {
		// This color is fixed and ignores the skin; onItemClear restores the skin background.
		this.itemView.setBackgroundColor(0xcccccccc);
	}

	@Override
	public final void onItemClear() {
		// Reads fragment.skin at clear time, so the row follows whichever skin applySkin last
		// chose, including the target overrides.
		ViewUtil.setBackground(itemView, fragment.skin.getItemBackground());
	}
}
