/*
 * Plain row holder; MusicAdapterBase also wraps its header view in one directly.
 */
package com.prisario.music.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MusicHolderBase extends RecyclerView.ViewHolder {

	public MusicHolderBase(View itemView) {
		super(itemView);
	}
}
