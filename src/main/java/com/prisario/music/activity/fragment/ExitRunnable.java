/*
 * Passed to AdManager's exit from the menu; when run, it shuts down the whole app through
 * MyApplication.exit.
 */
package com.prisario.music.activity.fragment;

import com.prisario.music.activity.base.MyApplication;

final class ExitRunnable implements Runnable {
	final MoreMenuFragment owner;

	ExitRunnable(MoreMenuFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void run() {
		MyApplication.instance.exit();
	}
}
