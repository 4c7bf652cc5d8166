package com.prisario.music.activity.fragment;

import android.os.Handler;
import android.os.Message;

import com.prisario.music.util.PreferenceUtil;
import com.lb.library.TimeUtil;
import com.player.media.audio.R;

/**
 * Refreshes the sleep countdown once a second while the stored end time lies in the future.
 */
final class SleepCountdownHandler extends Handler {
	final MoreMenuFragment owner;

	SleepCountdownHandler(MoreMenuFragment paramMoreMenuFragment) {
		this.owner = paramMoreMenuFragment;
	}

	@Override
	public final void handleMessage(Message paramMessage) {
		long l = PreferenceUtil.getInstance().getSleepEndTime() - System.currentTimeMillis();
		if (l > 0L) {
			this.owner.sleepTimeView.setText(TimeUtil.formatDuration(l));
			sendEmptyMessageDelayed(0, 1000L);
			return;
		}
		// The end time has passed or is 0, so it shows "close" and stops scheduling ticks.
		this.owner.sleepTimeView.setText(R.string.close);
	}
}
