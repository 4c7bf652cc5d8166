/*
 * The side menu: most entries open a screen, while the sleep timer, the desktop lyrics toggle and
 * the gift badge each keep their own state. The sleep choice comes back through onActivityResult
 * and is stored in PreferenceUtil as an absolute end time. SleepCountdownHandler then shows the
 * time left by posting message 0 again every second. An AppWallReceiver feeding GiftCountListener
 * keeps the gift badge current. onCreateView starts the countdown and registers the receiver, and
 * onDestroyView stops the countdown and unregisters, so the two calls come in pairs.
 */
package com.prisario.music.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.prisario.ad.AdManager;
import com.prisario.appwall.AppWallCountView;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.AppWallReceiver;
import com.prisario.music.activity.ActivityEqualizer;
import com.prisario.music.activity.ActivitySleep;
import com.prisario.music.activity.ActivityTheme;
import com.prisario.music.activity.ScanMusicActivity;
import com.prisario.music.activity.SettingActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.util.PreferenceUtil;
import com.prisario.music.util.MarketUtil;
import com.lb.library.ToastUtil;
import com.player.media.audio.R;

public class MoreMenuFragment extends BaseFragment implements View.OnClickListener {
	private View deskLrcView;
	/**
	 * Created together with the fragment, so it posts to the looper of the thread that constructed
	 * it; message 0 is the only message used.
	 */
	private Handler countdownHandler;
	/**
	 * Package-visible so that SleepCountdownHandler and GiftCountListener can write into these two
	 * views.
	 */
	TextView sleepTimeView;
	AppWallCountView giftCountView;
	private View giftView;
	private AppWallReceiver appWallReceiver;

	public MoreMenuFragment() {
		this.countdownHandler = new SleepCountdownHandler(this);
	}

	public final void animateGift() {
		// The view is null until onCreateView, so calls made earlier are ignored.
		if (this.giftView != null)
			this.giftView
					.startAnimation(AnimationUtils.loadAnimation(this.activity, R.anim.appwall_ainm_scale));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK reply with data is handled. The request code is not checked.
		// "time" is in minutes, and 0 turns the timer off.
		if ((resultCode == Activity.RESULT_OK) && (data != null)) {
			int minutes = data.getIntExtra("time", 0);
			String message;
			if (minutes == 0) {
				message = getString(R.string.sleep_close);
				PreferenceUtil.getInstance().setSleepMinutes(0);
				PreferenceUtil.getInstance().setSleepEndTime(0L);
			} else {
				// The end time is absolute: 30 minutes gives now plus 1,800,000 ms, and the
				// message restarts the countdown from that time.
				PreferenceUtil.getInstance().setSleepEndTime(minutes * 60 * 1000 + System.currentTimeMillis());
				this.countdownHandler.sendEmptyMessage(0);
				PreferenceUtil.getInstance().setSleepMinutes(minutes);
				message = getString(R.string.sleep_mode_tips, minutes);
			}
			ToastUtil.show(this.activity, message);
			// The service is told the minutes in both branches, including 0 when the timer is
			// turned off.
			MusicPlayService.sendIntAction(this.activity, "opraton_action_sleep", minutes);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.menu_setting:
			this.activity.startActivity(new Intent(this.activity, SettingActivity.class));
			break;
		case R.id.menu_exit:
			AdManager.getInstance().exit(this.activity, new ExitRunnable(this));
			break;
		case R.id.menu_skin:
			this.activity.startActivity(new Intent(this.activity, ActivityTheme.class));
			break;
		case R.id.menu_equalizer:
			this.activity.startActivity(new Intent(this.activity, ActivityEqualizer.class));
			break;
		case R.id.menu_scan:
			this.activity.startActivity(new Intent(this.activity, ScanMusicActivity.class));
			break;
		case R.id.menu_sleep:
			// Uses request code 20; the result arrives in onActivityResult above.
			this.activity.startActivityForResult(new Intent(this.activity, ActivitySleep.class), 20);
			break;
		case R.id.menu_desk_lrc_image: {
			// The view's selected flag holds the toggle's state. It is flipped, saved to
			// preferences and pushed to DeskLrcService, in that order.
			boolean enabled = !this.deskLrcView.isSelected();
			this.deskLrcView.setSelected(enabled);
			ToastUtil.show(this.activity, enabled ? R.string.desk_lrc_show_tip : R.string.desk_lrc_dismiss_tip);
			PreferenceUtil.getInstance().setDeskLrcEnabled(enabled);
			DeskLrcService.refresh(this.activity);
			break;
		}
		case R.id.menu_share: {
			// Shares a text/plain message ending in a store link built from this app's package
			// name.
			String subject = getString(R.string.slidingmenu_share);
			String text = getString(R.string.share_message) + "http://market.android.com/details?id="
					+ this.activity.getPackageName();
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
			intent.putExtra(Intent.EXTRA_TEXT, text);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.activity.startActivity(Intent.createChooser(intent, subject));
			break;
		}
		case R.id.menu_gift:
			AppWallManager.showAppWall(this.activity);
			break;
		case R.id.menu_stop_ads:
			MarketUtil.open(this.activity, "media.bassbooster.audioplayer.musicplayer");
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		View localView = paramLayoutInflater.inflate(R.layout.fragment_more, null);
		localView.findViewById(R.id.menu_equalizer).setOnClickListener(this);
		localView.findViewById(R.id.menu_skin).setOnClickListener(this);
		localView.findViewById(R.id.menu_scan).setOnClickListener(this);
		localView.findViewById(R.id.menu_sleep).setOnClickListener(this);
		localView.findViewById(R.id.menu_share).setOnClickListener(this);
		this.giftView = localView.findViewById(R.id.menu_gift);
		this.giftView.setOnClickListener(this);
		localView.findViewById(R.id.menu_setting).setOnClickListener(this);
		localView.findViewById(R.id.menu_exit).setOnClickListener(this);
		localView.findViewById(R.id.menu_stop_ads).setOnClickListener(this);
		this.deskLrcView = localView.findViewById(R.id.menu_desk_lrc_image);
		this.deskLrcView.setOnClickListener(this);
		this.sleepTimeView = ((TextView) localView.findViewById(R.id.menu_sleep_time));
		this.giftCountView = ((AppWallCountView) localView.findViewById(R.id.menu_gift_count));
		// The badge starts from the stored count, and the receiver registered below keeps it
		// updated.
		this.giftCountView.setCount(AppWallManager.getCount());
		this.appWallReceiver = new AppWallReceiver(new GiftCountListener(this));
		this.appWallReceiver.register(this.activity);
		// Starts the one-second countdown; when no timer is set, the handler shows the close text
		// once and stops.
		this.countdownHandler.sendEmptyMessage(0);
		return localView;
	}

	@Override
	public void onDestroyView() {
		// Dropping the pending ticks stops the handler from writing into a destroyed view.
		this.countdownHandler.removeMessages(0);
		if (this.appWallReceiver != null)
			this.appWallReceiver.unregister(this.activity);
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Read again on every resume so the toggle matches the preference if it changed while the
		// user was away.
		this.deskLrcView.setSelected(PreferenceUtil.getInstance().isDeskLrcEnabled());
	}
}
