/*
 * One row of the play queue. The constructor finds the row's views, tints the PlayStateView with
 * the theme colour, and hooks up clicks and the drag handle. A tap on the menu icon removes the
 * bound song through MusicPlayService. A tap elsewhere plays the item at the holder's current
 * adapter position. A touch-down on the album image starts a drag through the owner's
 * ItemTouchHelper.
 */
package com.prisario.music.activity.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prisario.music.entity.Song;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.MusicHolderBase;
import com.prisario.music.view.PlayStateView;
import com.prisario.music.view.recycle.ItemStateListener;
import com.lb.library.DrawableUtil;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

final class PlayListViewHolder extends MusicHolderBase
		implements View.OnClickListener, View.OnTouchListener, ItemStateListener {
	/**
	 * Set by PlayListAdapter.onBindHolder and used when the song is removed.
	 */
	Song music;
	ImageView albumView;
	ImageView menuView;
	TextView titleView;
	TextView artistView;
	PlayStateView stateView;
	final PlayExtraFragment owner;

	public PlayListViewHolder(PlayExtraFragment playExtraFragment, View view) {
		super(view);
		this.owner = playExtraFragment;
		albumView = (ImageView) view.findViewById(R.id.music_item_album);
		menuView = (ImageView) view.findViewById(R.id.music_item_menu);
		titleView = (TextView) view.findViewById(R.id.music_item_title);
		artistView = (TextView) view.findViewById(R.id.music_item_artist);
		stateView = (PlayStateView) view.findViewById(R.id.music_item_state);
		stateView.setColor(playExtraFragment.skin.themeColor);
		// Clears the state view before any bind. The adapter then sets it to playing or not
		// playing on each bind.
		stateView.reset();
		itemView.setOnClickListener(this);
		// A selector between two faint translucent colours. After a drag, onItemClear replaces it
		// with the skin's item background.
		ViewUtil.setBackground(itemView, DrawableUtil.createSelector(0x0dffffff, 0x0d000000));
		menuView.setOnClickListener(this);
		albumView.setOnTouchListener(this);
	}

	@Override
	public final void onClick(View v) {
		if (v == menuView)
			MusicPlayService.removeMusic(owner.activity, music);
		else
			MusicPlayService.playMusic(owner.activity, getAdapterPosition());
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN is consumed, so the drag starts at once without a long press. All other
		// events return false and pass through.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			owner.itemTouchHelper.startDrag(this);
			return true;
		}
		return false;
	}

	@Override
	public final void onItemSelected() {
		// A fixed translucent grey highlight for the selected row.
		itemView.setBackgroundColor(0x80cccccc);
	}

	@Override
	public final void onItemClear() {
		ViewUtil.setBackground(itemView, owner.skin.getItemBackground());
	}
}
