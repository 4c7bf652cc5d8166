/*
 * Holds one folder row. It colours itself from the host's skinState when created, and when tapped
 * it opens either the folder's song list or its music menu.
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
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

final class FolderSongViewHolder extends MusicHolderBase implements OnClickListener {

	final FolderFragment host;
	ImageView albumImage;
	/**
	 * Set on each bind; both click handlers act on this folder.
	 */
	Music folder;
	ImageView menuButton;
	TextView titleView;
	TextView artistView;
	TextView descriptionView;
	View dividerView;

	public FolderSongViewHolder(FolderFragment fragment, View itemView) {
		super(itemView);
		host = fragment;
		albumImage = (ImageView) itemView.findViewById(R.id.music_item_album);
		menuButton = (ImageView) itemView.findViewById(R.id.music_item_menu);
		titleView = (TextView) itemView.findViewById(R.id.music_item_title);
		artistView = (TextView) itemView.findViewById(R.id.music_item_artist);
		descriptionView = (TextView) itemView.findViewById(R.id.music_item_des);
		dividerView = itemView.findViewById(R.id.music_item_splite);
		
		// Colours are taken from host.skinState once, when the holder is built, and not again on
		// each bind.
		menuButton.setImageResource(host.skinState.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		
		// The divider may be absent from the layout, so it is coloured only when found.
		if (dividerView != null)
			dividerView.setBackgroundColor(host.skinState.getDividerColor());
		titleView.setTextColor(host.skinState.getTextColor());
		artistView.setTextColor(host.skinState.getSubTextColor());
		descriptionView.setTextColor(host.skinState.getSubTextColor());
		
		itemView.setOnClickListener(this);
		ViewUtil.setBackground(itemView, host.skinState.getItemBackground());
	}

	/**
	 * The item view and the menu button share this listener; the menu button's is attached in
	 * onBindHolder.
	 */
	@Override
	public final void onClick(View v) {
		if (v == menuButton) {
			MusicMenuDialog.newInstance(folder).show(host.getFragmentManagerCompat(), null);
		} else {
			((MainActivity) host.activity).showFragment(MusicSongsFragment.newInstance(folder));
		}
	}
}
