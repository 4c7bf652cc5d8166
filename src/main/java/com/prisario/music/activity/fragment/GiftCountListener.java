/*
 * Forwards each app-wall count update to the gift badge of the MoreMenuFragment that created it,
 * so that fragment's view must already be built.
 */
package com.prisario.music.activity.fragment;

import com.prisario.appwall.AppWallCountListener;

final class GiftCountListener implements AppWallCountListener {
	final MoreMenuFragment owner;

	GiftCountListener(MoreMenuFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onCountUpdated(String count) {
		this.owner.giftCountView.setCount(count);
	}
}
