/*
 * Binds the main screen's playlists as list or grid rows, reading colors and placeholders from the
 * owning MainFragment's skin on each bind. Row 0 gets a fixed default image and no divider, and
 * the other rows load set art at imageSize by imageSize. A drag move swaps two entries, renumbers
 * every sort index from 1 and hands a copy of the list to SavePlaylistOrderTask through
 * WidgetUtil.execute.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.entity.Music;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.view.MusicAdapterBase;
import com.prisario.music.view.MusicHolderBase;
import com.prisario.music.view.recycle.OnItemMoveListener;
import com.prisario.music.widget.WidgetUtil;
import com.lb.library.ViewUtil;
import com.player.media.audio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class PlaylistAdapter extends MusicAdapterBase implements OnItemMoveListener {
	private LayoutInflater inflater;
	final MainFragment owner;
	private int imageSize;
	private List<Music> playlists;
	private String allMusicLabel;

	public PlaylistAdapter(MainFragment fragment, LayoutInflater inflater) {
		this.owner = fragment;
		this.inflater = inflater;
		// The leading space makes each row read as the count followed by this string.
		this.allMusicLabel = " " + fragment.activity.getString(R.string.des_all_music);
	}

	@Override
	public final int getItemViewType(int position) {
		// Only position 1 reports view type 2; every other row uses the base type.
		return position == 1 ? 2 : super.getItemViewType(position);
	}

	@Override
	public final void onBindHolder(MusicHolderBase baseHolder, int position) {
		MusicViewHolder holder = (MusicViewHolder) baseHolder;
		Music playlist = this.playlists.get(position);
		holder.music = playlist;
		if (position == 0) {
			holder.albumView.setTag("");
			holder.albumView.setImageResource(this.owner.skin.getDefaultImage(1, this.owner.isGridLayout));
		} else {
			ListStyle.loadSetImage(holder.albumView, playlist, this.imageSize, this.imageSize,
					this.owner.skin.getDefaultImage(2, this.owner.isGridLayout));
		}
		holder.titleText.setText(playlist.getName());
		holder.artistText.setText(playlist.getCount() + this.allMusicLabel);
		ViewUtil.setBackground(holder.itemView, this.owner.skin.getItemBackground());
		holder.menuButton.setImageResource(this.owner.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		if (holder.divider != null) {
			holder.divider.setBackgroundColor(this.owner.skin.getDividerColor());
			holder.divider.setVisibility(position != 0 ? View.VISIBLE : View.GONE);
		}
		holder.titleText.setTextColor(this.owner.skin.getTextColor());
		holder.artistText.setTextColor(this.owner.skin.getSubTextColor());
	}

	@Override
	public final void onItemMove(int fromPosition, int toPosition) {
		// Adapter positions are one ahead of the list indices
		int i = fromPosition - 1;
		int j = toPosition - 1;
		// For example, a move from 3 to 2 swaps indices 2 and 1, and then the entries are
		// renumbered 1 to n in their new order.
		if ((this.playlists != null) && (i < getDataCount()) && (j < getDataCount())) {
			Collections.swap(this.playlists, i, j);
			// The task gets its own list of the same entries, so later changes to playlists do not
			// alter what it saves.
			List<Music> list = new ArrayList<Music>(this.playlists);
			for (int k = 0; k < list.size(); k++)
				list.get(k).setSortIndex(k + 1);
			WidgetUtil.execute(new SavePlaylistOrderTask(this, list));
		}
	}

	/**
	 * Used as both width and height for loadSetImage; it stays 0 until set.
	 */
	public final void setImageSize(int imageSize) {
		this.imageSize = imageSize;
	}

	/**
	 * Replaces the list reference and rebinds all rows; the list is used as given.
	 */
	public final void setPlaylists(List<Music> playlists) {
		this.playlists = playlists;
		notifyDataSetChanged();
	}

	@Override
	public final int getDataCount() {
		return this.playlists != null ? this.playlists.size() : 0;
	}

	@Override
	public final MusicHolderBase onCreateHolder() {
		// The layout is chosen when a holder is made, so switching isGridLayout takes effect only
		// through fresh holders.
		View view = this.inflater.inflate(this.owner.isGridLayout ? R.layout.fragment_main_grid_item
				: R.layout.fragment_main_list_item, null);
		return new MusicViewHolder(this.owner, view);
	}
}
