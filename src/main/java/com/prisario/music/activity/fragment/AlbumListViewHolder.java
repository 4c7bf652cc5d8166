/*
 * One playlist row. The constructor finds the row's views once and colours them from the owner's
 * skin. The adapter sets playlist on each bind. A tap on the menu icon opens MusicMenuDialog for
 * that playlist, and a tap anywhere else on the row opens MusicSongsFragment through MainActivity.
 * onItemSelected and onItemClear switch the row background to a highlight and back again.
 */
package com.prisario.music.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.activity.MainActivity;
import com.prisario.music.dialog.MusicMenuDialog;
import com.prisario.music.entity.Music;
import com.prisario.music.view.MusicHolderBase;
import com.prisario.music.view.recycle.ItemStateListener;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

final class AlbumListViewHolder extends MusicHolderBase implements View.OnClickListener, ItemStateListener {
	ImageView albumImage;
	ImageView menuButton;
	TextView titleView;
	TextView artistView;
	View splitView;
	/**
	 * Written by AlbumListAdapter.onBindHolder on every bind, so clicks act on the entry the row
	 * currently shows.
	 */
	Music playlist;
	final PlaylistFragment owner;

	public AlbumListViewHolder(PlaylistFragment playlistFragment, View view) {
		super(view);
		this.owner = playlistFragment;
		albumImage = (ImageView) view.findViewById(R.id.music_item_album);
		menuButton = (ImageView) view.findViewById(R.id.music_item_menu);
		titleView = (TextView) view.findViewById(R.id.music_item_title);
		artistView = (TextView) view.findViewById(R.id.music_item_artist);
		splitView = view.findViewById(R.id.music_item_splite);
		// Only the row is registered here. The adapter sets the menu button's listener on each
		// bind.
		itemView.setOnClickListener(this);
		ViewUtil.setBackground(itemView, playlistFragment.skin.getItemBackground());
		this.menuButton
				.setImageResource(playlistFragment.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		// The divider may be absent from the layout, so it is tinted only when found.
		if (splitView != null) {
			splitView.setBackgroundColor(playlistFragment.skin.getDividerColor());
		}
		titleView.setTextColor(playlistFragment.skin.getTextColor());
		artistView.setTextColor(playlistFragment.skin.getSubTextColor());
	}

	@Override
	public final void onClick(View v) {
		// Any click that is not on the menu button, which means a click on the row itself, opens
		// the songs screen.
		if (v == menuButton) {
			MusicMenuDialog.newInstance(playlist).show(owner.getFragmentManagerCompat(), null);
		} else {
			((MainActivity) this.owner.activity).showFragment(MusicSongsFragment.newInstance(playlist));
		}
	}

	@Override
	public final void onItemSelected() {
		// A fixed translucent grey that ignores the skin.
		itemView.setBackgroundColor(0xccCCCCCC);
	}

	@Override
	public final void onItemClear() {
		// Puts the skin's item background back in place of the highlight.
		ViewUtil.setBackground(itemView, owner.skin.getItemBackground());
	}
}
