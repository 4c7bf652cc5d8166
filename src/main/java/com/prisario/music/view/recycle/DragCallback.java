/*
 * ItemTouchHelper callback that allows drag reordering up and down, and also sideways when the
 * layout is a grid; swipe is off. A row is checked against the filter when it is picked up and
 * again at each target it passes. onMove then reorders the adapter through onItemMove and only
 * afterwards calls notifyItemMoved. The adapter must implement OnItemMoveListener, otherwise the
 * cast in onMove throws ClassCastException. Holders that implement ItemStateListener are told when
 * a drag starts and when the row is released.
 */
package com.prisario.music.view.recycle;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag to reorder: the adapter (an OnItemMoveListener) moves the rows; the filter, when given,
 * keeps some positions from moving or being dropped on.
 */
public class DragCallback extends ItemTouchHelper.Callback {
	private final DragFilter filter;
	/**
	 * Long press starts a drag until disableLongPressDrag turns this off, and nothing here turns
	 * it back on.
	 */
	private boolean longPressDrag = true;

	public DragCallback(DragFilter filter) {
		this.filter = filter;
	}

	public void disableLongPressDrag() {
		longPressDrag = false;
	}

	@Override
	public boolean isLongPressDragEnabled() {
		return longPressDrag;
	}

	@Override
	public boolean isItemViewSwipeEnabled() {
		return false;
	}

	@Override
	public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
		// A rejected row gets no flags at all, so it cannot be picked up.
		if (filter != null && !filter.canDrag(holder.getAdapterPosition()))
			return 0;
		int flags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
		if (recyclerView.getLayoutManager() instanceof GridLayoutManager)
			flags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
		return makeMovementFlags(flags, 0);
	}

	@Override
	public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
		int from = holder.getAdapterPosition();
		int to = target.getAdapterPosition();
		// Only the target is checked here, because the dragged row passed the check in
		// getMovementFlags. Returning false leaves both rows where they are.
		if (filter != null && !filter.canDrag(to))
			return false;
		((OnItemMoveListener) recyclerView.getAdapter()).onItemMove(from, to);
		// The data is reordered before the list is notified, so the animated move matches the
		// adapter's new order.
		recyclerView.getAdapter().notifyItemMoved(from, to);
		return true;
	}

	@Override
	public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
	}

	@Override
	public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
		super.onSelectedChanged(holder, actionState);
		// Only the start of a drag is reported. The idle state arrives with a null holder, and the
		// instanceof check skips it.
		if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && holder instanceof ItemStateListener)
			((ItemStateListener) holder).onItemSelected();
	}

	@Override
	public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
		super.clearView(recyclerView, holder);
		// Runs when interaction with the row ends, which pairs each onItemSelected with an
		// onItemClear.
		if (holder instanceof ItemStateListener)
			((ItemStateListener) holder).onItemClear();
	}
}
