/*
 * Lists the play queue's songs for PlayExtraFragment and sends drag moves to the play service.
 * onBindHolder colours the row at the queue's current index with the theme colour and marks its
 * PlayStateView as playing; every other row gets the normal text colours. onItemMove moves the
 * entry in the local list, sends the same move to MusicPlayService, and rewrites the owner's count
 * text.
 */
package com.prisario.music.activity.fragment;

import android.view.LayoutInflater;
import android.view.View;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Song;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.view.MusicAdapterBase;
import com.prisario.music.view.MusicHolderBase;
import com.prisario.music.view.recycle.OnItemMoveListener;
import com.player.media.audio.R;

import java.util.List;

final class PlayListAdapter extends MusicAdapterBase implements OnItemMoveListener {
	private List items;
	final PlayExtraFragment owner;
	private LayoutInflater inflater;

	public PlayListAdapter(PlayExtraFragment playExtraFragment, LayoutInflater inflater) {
		this.owner = playExtraFragment;
		this.inflater = inflater;
	}

	@Override
	public final void onBindHolder(MusicHolderBase item, int position) {
		PlayListViewHolder holder = (PlayListViewHolder) item;
		Song music = (Song) items.get(position);
		holder.music = music;
		holder.titleView.setText(music.getTitle());
		holder.artistView.setText(music.getArtist());
		// The playing row is matched by position, so this relies on items being in the queue's
		// order.
		if (position == MyApplication.instance.getPlayQueue().getCurrentIndex()) {
			holder.titleView.setTextColor(this.owner.skin.themeColor);
			holder.artistView.setTextColor(this.owner.skin.themeColor);
			holder.stateView.setPlaying(true);
		} else {
			holder.titleView.setTextColor(this.owner.skin.getTextColor());
			holder.artistView.setTextColor(this.owner.skin.getSubTextColor());
			// Each bind resets the colours and state, so a recycled row never keeps the highlight
			// from an earlier position.
			holder.stateView.setPlaying(false);
		}
	}

	public final void setItems(List items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public final void onItemMove(int fromPosition, int toPosition) {
		// There is no header here, so positions are used as given. Only the upper bound is
		// checked.
		if (items == null || fromPosition >= getDataCount() || toPosition >= getDataCount())
			return;
		// The local move keeps the shown order in step with the service's moveMusic.
		items.add(toPosition, items.remove(fromPosition));
		MusicPlayService.moveMusic(owner.activity, fromPosition, toPosition);
		// The current song is found by indexOf in the new order. If A was current at (1/3) and
		// moved to the end, the text reads (3/3). If the current song is missing, indexOf returns
		// -1 and the shown index is 0.
		owner.countText.setText(owner.title + "("
				+ (items.indexOf(MyApplication.instance.getPlayQueue().getCurrentMusic()) + 1) + "/"
				+ getDataCount() + ")");
	}

	@Override
	public final int getDataCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public final MusicHolderBase onCreateHolder() {
		View view = inflater.inflate(R.layout.fragment_play_list_item, null);
		return new PlayListViewHolder(owner, view);
	}
}
