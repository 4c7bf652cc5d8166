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

/**
 * Lists music sets for MainFragment. Row 0 always gets the fixed default image and no divider.
 */
final class PlaylistAdapter extends MusicAdapterBase implements OnItemMoveListener {
	private LayoutInflater inflater;
	final MainFragment owner;
	private int imageSize;
	private List songs;
	private String allMusicLabel;

	public PlaylistAdapter(MainFragment paramMainFragment, LayoutInflater paramLayoutInflater) {
		this.owner = paramMainFragment;
		this.inflater = paramLayoutInflater;
		this.allMusicLabel = (" " + paramMainFragment.activity.getString(R.string.des_all_music));
	}

	@Override
	public final int getItemViewType(int paramInt) {
		// Position 1 alone gets view type 2. All other positions use the base type.
		return paramInt == 1 ? 2 : super.getItemViewType(paramInt);
	}

	@Override
	public final void onBindHolder(MusicHolderBase paramMusicHolderBase, int paramInt) {
		MusicViewHolder localMusicViewHolder = (MusicViewHolder) paramMusicHolderBase;
		Music localMusic = (Music) this.songs.get(paramInt);
		localMusicViewHolder.music = localMusic;
		// Row 0 shows a fixed image. Every other row loads its set image, with a fallback
		// drawable.
		if (paramInt == 0) {
			localMusicViewHolder.albumView.setTag("");
			localMusicViewHolder.albumView.setImageResource(this.owner.skin.getDefaultImage(1, this.owner.isGridLayout));
		} else {
			ListStyle.loadSetImage(localMusicViewHolder.albumView, localMusic, this.imageSize, this.imageSize,
					this.owner.skin.getDefaultImage(2, this.owner.isGridLayout));
		}
		localMusicViewHolder.titleText.setText(localMusic.getName());
		localMusicViewHolder.artistText.setText(localMusic.getCount() + this.allMusicLabel);
		ViewUtil.setBackground(paramMusicHolderBase.itemView, this.owner.skin.getItemBackground());
		localMusicViewHolder.menuButton.setImageResource(this.owner.skin.isLight() ? R.drawable.ic_item_menu : R.drawable.ic_item_menu_w);
		if (localMusicViewHolder.divider != null) {
			localMusicViewHolder.divider.setBackgroundColor(this.owner.skin.getDividerColor());
			localMusicViewHolder.divider.setVisibility(paramInt != 0 ? View.VISIBLE : View.GONE);
		}
		localMusicViewHolder.titleText.setTextColor(this.owner.skin.getTextColor());
		localMusicViewHolder.artistText.setTextColor(this.owner.skin.getSubTextColor());
	}

	@Override
	public final void onItemMove(int paramInt1, int paramInt2) {
		// Adapter positions are one ahead of the list indices
		int i = paramInt1 - 1;
		int j = paramInt2 - 1;
		if ((this.songs != null) && (i < getDataCount()) && (j < getDataCount())) {
			Collections.swap(this.songs, i, j);
			// After the swap every sort index is renumbered from 1 in list order, so three sets
			// become 1, 2, 3. The task gets its own copy of that order.
			ArrayList localArrayList = new ArrayList(this.songs);
			for (int k = 0; k < localArrayList.size(); k++)
				((Music) localArrayList.get(k)).setSortIndex(k + 1);
			WidgetUtil.execute(new SavePlaylistOrderTask(this, localArrayList));
		}
	}

	public final void setImageSize(int paramInt) {
		this.imageSize = paramInt;
	}

	public final void setSongs(List paramList) {
		this.songs = paramList;
		notifyDataSetChanged();
	}

	@Override
	public final int getDataCount() {
		// With no list set, the adapter shows zero rows.
		return this.songs != null ? this.songs.size() : 0;
	}

	@Override
	public final MusicHolderBase onCreateHolder() {
		View localView = this.inflater.inflate(this.owner.isGridLayout ? R.layout.fragment_main_grid_item
				: R.layout.fragment_main_list_item, null);
		return new MusicViewHolder(this.owner, localView);
	}
}
