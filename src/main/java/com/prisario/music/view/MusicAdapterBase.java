package com.prisario.music.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter with an optional header row at position 0. Subclasses see data positions only: the
 * header row is added here.
 */
public abstract class MusicAdapterBase extends RecyclerView.Adapter<MusicHolderBase> {
	private static final int TYPE_HEADER = 1000;
	private View headerView;

	public abstract int getDataCount();

	public abstract MusicHolderBase onCreateHolder();

	public abstract void onBindHolder(MusicHolderBase holder, int position);

	public void setHeaderView(View headerView) {
		this.headerView = headerView;
		notifyDataSetChanged();
	}

	@Override
	public int getItemViewType(int position) {
		return headerView != null && position == 0 ? TYPE_HEADER : 0;
	}

	@Override
	public int getItemCount() {
		return getDataCount() + (headerView != null ? 1 : 0);
	}

	@Override
	public MusicHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
		MusicHolderBase holder = viewType == TYPE_HEADER ? new MusicHolderBase(headerView) : onCreateHolder();
		// Rows are inflated without a parent: they take the list's width here.
		if (holder.itemView.getLayoutParams() == null)
			holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
		return holder;
	}

	@Override
	public void onBindViewHolder(MusicHolderBase holder, int position) {
		if (headerView == null)
			onBindHolder(holder, position);
		else if (position > 0)
			onBindHolder(holder, position - 1);
	}
}
