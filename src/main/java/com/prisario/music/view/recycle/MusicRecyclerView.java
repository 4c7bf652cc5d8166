/*
 * Shows or hides an optional empty view according to how many data rows its adapter has. An
 * observer on the current adapter rechecks after full changes, inserts and removes. setAdapter
 * moves that observer from the old adapter to the new one and rechecks at once.
 */
package com.prisario.music.view.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.prisario.music.view.MusicAdapterBase;

/**
 * RecyclerView that shows an empty view while its adapter has no data rows.
 */
public class MusicRecyclerView extends RecyclerView {
	private View emptyView;

	private final AdapterDataObserver observer = new AdapterDataObserver() {

		@Override
		public void onChanged() {
			updateEmptyView();
		}

		@Override
		public void onItemRangeInserted(int positionStart, int itemCount) {
			updateEmptyView();
		}

		@Override
		public void onItemRangeRemoved(int positionStart, int itemCount) {
			updateEmptyView();
		}
	};

	public MusicRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setEmptyView(View emptyView) {
		this.emptyView = emptyView;
		updateEmptyView();
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// Unregistering first stops the old adapter from toggling the empty view after it has been
		// replaced.
		if (getAdapter() != null)
			getAdapter().unregisterAdapterDataObserver(observer);
		super.setAdapter(adapter);
		if (adapter != null)
			adapter.registerAdapterDataObserver(observer);
		updateEmptyView();
	}

	void updateEmptyView() {
		if (emptyView != null) {
			Adapter adapter = getAdapter();
			// The header row does not count. For example, a MusicAdapterBase with a header and no
			// songs has getItemCount 1 but getDataCount 0, so the empty view shows.
			int count = adapter == null ? 0
					: adapter instanceof MusicAdapterBase ? ((MusicAdapterBase) adapter).getDataCount()
							: adapter.getItemCount();
			emptyView.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
		}
	}
}
