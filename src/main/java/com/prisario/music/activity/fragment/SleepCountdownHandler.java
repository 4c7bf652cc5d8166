/*
 * Shows the time left until the stored sleep end time and posts itself again a second later while
 * that time is still ahead. Once it has passed, or is 0 when unset, the handler shows the close
 * text and stops.
 */
package com.prisario.music.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.prisario.music.util.PreferenceUtil;
import com.lb.library.TimeUtil;
import com.player.media.audio.R;

final class SleepCountdownHandler extends Handler {
	final MoreMenuFragment owner;

	SleepCountdownHandler(MoreMenuFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		long remaining = PreferenceUtil.getInstance().getSleepEndTime() - System.currentTimeMillis();
		if (remaining > 0L) {
			this.owner.sleepTimeView.setText(TimeUtil.formatDuration(remaining));
			sendEmptyMessageDelayed(0, 1000L);
			return;
		}
		this.owner.sleepTimeView.setText(R.string.close);
	}
}
