package com.prisario.music.activity.fragment;

import com.prisario.ad.LoadingDialog;

/**
 * Runs on the UI thread after SaveSelectionThread saved: refreshes every list and closes the
 * screen.
 */
final class AddToListTask implements Runnable {
	final AddToListFragment fragment;

	AddToListTask(AddToListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		LoadingDialog.dismiss();
		new MainRefreshTask(this).run();
		fragment.goBack();
	}
}
