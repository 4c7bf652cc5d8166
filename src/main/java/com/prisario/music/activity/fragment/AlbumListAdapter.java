/*
 * Shows the user's playlists (Music entries) under a header row supplied by PlaylistFragment, and
 * saves the new order after a drag. onBindHolder fills each AlbumListViewHolder from the list
 * passed to setItems, using the owner's skin and countSuffix. onItemMove swaps two entries,
 * renumbers every entry's sort index starting at 1, and passes a copy of the list to
 * SavePlaylistOrderTask through WidgetUtil.execute.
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
import com.player.media.audio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class AlbumListAdapter extends MusicAdapterBase implements OnItemMoveListener {
	/**
	 * Raw list of Music entries. It is null until setItems is called, and getDataCount then
	 * reports 0.
	 */
	private List items;
	final PlaylistFragment owner;
	private LayoutInflater inflater;

	public AlbumListAdapter(PlaylistFragment playlistFragment, LayoutInflater inflater) {
		this.owner = playlistFragment;
		this.inflater = inflater;
	}

	@Override
	public final void onBindHolder(MusicHolderBase item, int position) {
		AlbumListViewHolder holder = (AlbumListViewHolder) item;
		Music playlist = (Music) items.get(position);
		holder.playlist = playlist;
		ListStyle.loadSetImage(holder.albumImage, playlist, ListStyle.listImageSize, ListStyle.listImageSize, owner.skin.getDefaultImage(2, false));
		holder.titleView.setText(playlist.getName());
		holder.artistView.setText(playlist.getCount() + owner.countSuffix);
		holder.menuButton.setOnClickListener(holder);
		// INVISIBLE rather than GONE hides the divider on the first row but keeps its space, so
		// every row has the same height.
		holder.splitView.setVisibility(position > 0 ? View.VISIBLE : View.INVISIBLE);
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final void onItemMove(int fromPosition, int toPosition) {
		// positions include the header view
		fromPosition--;
		toPosition--;
		// A null list has nothing to reorder. The check compares only the shifted positions
		// against the data count.
		if (items == null || fromPosition >= getDataCount() || toPosition >= getDataCount()) {
			return;
		}

		Collections.swap(items, fromPosition, toPosition);
		// Save the new order
		List list = new ArrayList(items);
		int j = 0;
		while (j < list.size()) {
			((Music) list.get(j)).setSortIndex(j + 1);
			++j;
		}
		WidgetUtil.execute(new SavePlaylistOrderTask(this, list));
	}

	@Override
	public final int getDataCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final MusicHolderBase onCreateHolder() {
		View view = inflater.inflate(R.layout.fragment_album_list_item, null);
		return new AlbumListViewHolder(owner, view);
	}
}
