/*
 * A compact player bar that shows the current song's title, artist, album art, progress and play
 * state. Its buttons send play-pause and next actions to MusicPlayService and open the play queue
 * dialog. Tapping the album shakes it, and onAnimationEnd opens MusicPlayActivity once the shake
 * finishes. The "target" argument picks the skin in applySkin and decides whether clicks are wired
 * at all. The song, play-state and progress overrides write straight into views, so they rely on
 * onCreateView having run.
 */
package com.prisario.music.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prisario.music.activity.MusicPlayActivity;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.PlayQueueDialog;
import com.prisario.music.entity.Song;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.model.skin.SkinInfo;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.service.MusicPlayService;
import com.player.media.audio.R;

public class MainControlFragment extends BaseFragment implements View.OnClickListener, Animation.AnimationListener {
	private ImageView albumView;
	private TextView artistView;
	private View rootView;
	private ProgressBar progressBar;
	private ImageView playPauseView;
	private ImageView nextView;
	private ImageView listView;
	private Animation vibrateAnimation;
	/**
	 * Read from the arguments: 1 uses the default background, 2 the night background and anything
	 * else the app skin; clicks are wired only for 0.
	 */
	private int target;
	/**
	 * The constructor's partial copy is used only until the first applySkin, which onCreateView
	 * calls and which replaces this field outright.
	 */
	private SkinState skin;
	private TextView titleView;

	/**
	 * Starts from a separate SkinState carrying only the app skin's background and palette.
	 */
	public MainControlFragment() {
		this.skin = new SkinState();
		this.skin.background = MyApplication.instance.skinState.background;
		this.skin.themeColor = MyApplication.instance.skinState.themeColor;
		this.target = 0;
	}

	/**
	 * The target values acted on below are 0, 1 and 2; a fragment built with the plain constructor
	 * behaves as 0.
	 */
	public static MainControlFragment newInstance(int paramInt) {
		MainControlFragment localMainControlFragment = new MainControlFragment();
		Bundle localBundle = new Bundle();
		localBundle.putInt("target", paramInt);
		localMainControlFragment.setArguments(localBundle);
		return localMainControlFragment;
	}

	@Override
	public void onAnimationEnd(Animation paramAnimation) {
		// Called when the album's shake ends, so the full player opens only after the shake has
		// played out.
		activity.startActivity(new Intent(this.activity, MusicPlayActivity.class));
	}

	@Override
	public void onAnimationRepeat(Animation paramAnimation) {
	}

	@Override
	public void onAnimationStart(Animation paramAnimation) {
	}

	@Override
	public void onClick(View paramView) {
		switch (paramView.getId()) {
		case R.id.main_album_layout:
			paramView.startAnimation(this.vibrateAnimation);
			return;
		case R.id.main_play_pause:
			MusicPlayService.sendAction(this.activity, "music_action_play_pause");
			return;
		case R.id.main_next:
			MusicPlayService.sendAction(this.activity, "music_action_next");
			return;
		case R.id.main_list:
			// The cast requires the host activity to be a BaseActivity, for its compat fragment
			// manager.
			PlayQueueDialog.newInstance().show(((BaseActivity) this.activity).getFragmentManagerCompat(), null);
			return;
		default:
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
		if (getArguments() != null)
			this.target = getArguments().getInt("target", 0);
		this.rootView = paramLayoutInflater.inflate(R.layout.fragment_main_control, null);
		this.playPauseView = ((ImageView) this.rootView.findViewById(R.id.main_play_pause));
		this.nextView = ((ImageView) this.rootView.findViewById(R.id.main_next));
		this.listView = ((ImageView) this.rootView.findViewById(R.id.main_list));
		this.albumView = ((ImageView) this.rootView.findViewById(R.id.main_music_album));
		this.artistView = ((TextView) this.rootView.findViewById(R.id.main_music_artist));
		this.titleView = ((TextView) this.rootView.findViewById(R.id.main_music_title));
		this.progressBar = ((ProgressBar) this.rootView.findViewById(R.id.main_music_progress));
		this.vibrateAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.vibrate);
		this.vibrateAnimation.setAnimationListener(this);
		// Play state and progress are set from the controller before any song arrives through
		// onMusicChanged.
		updatePlayState(MyApplication.instance.getPlayController().isPlaying());
		onProgressChanged(MyApplication.instance.getPlayController().getCurrentPosition());
		applySkin();
		// Only the default target reacts to clicks
		if (this.target == 0) {
			this.playPauseView.setOnClickListener(this);
			this.nextView.setOnClickListener(this);
			this.listView.setOnClickListener(this);
			this.rootView.findViewById(R.id.main_album_layout).setOnClickListener(this);
		}
		return this.rootView;
	}

	@Override
	public final void loadData() {
	}

	@Override
	public final void onMusicChanged(Song paramSong) {
		// A null song leaves the previous title, artist and art in place. The bar's max is set to
		// the duration, so progress values share its units: a duration of 200000 with progress
		// 50000 fills a quarter of the bar.
		if (paramSong != null) {
			this.titleView.setText(paramSong.getTitle());
			this.artistView.setText(paramSong.getArtist());
			this.progressBar.setMax(paramSong.getDuration());
			ListStyle.loadMusicImage(this.albumView, paramSong,
					MyApplication.instance.skinState.isLight() ? R.drawable.ic_control_album : R.drawable.ic_control_album_night);
		}
	}

	@Override
	public final void updatePlayState(boolean paramBoolean) {
		this.playPauseView.setSelected(paramBoolean);
	}

	@Override
	public final void onProgressChanged(int paramInt) {
		this.progressBar.setProgress(paramInt);
	}

	@Override
	public final void applySkin() {
		SkinState localSkinState;
		if (this.target == 1) {
			// A fresh SkinState with only the default background set; its other fields keep
			// whatever SkinState's constructor gives them.
			localSkinState = new SkinState();
			localSkinState.background = SkinManager.getDefaultBackground(this.activity);
		} else if (this.target == 2) {
			localSkinState = new SkinState();
			localSkinState.background = SkinManager.getNightBackground(this.activity);
			// Palette choice for target 2: use the app palette when it is dark, otherwise build one
			// from the stored skin info (the accent being chosen).
			if (!MyApplication.instance.skinState.isLight()) {
				localSkinState.themeColor = MyApplication.instance.skinState.themeColor;
			} else {
				SkinInfo localSkinInfo = SkinManager.getCurrentSkin(this.activity);
				localSkinState.themeColor = SkinManager.getSkinColor(this.activity, localSkinInfo);
			}
		} else {
			// The default target shares the app's SkinState object itself.
			localSkinState = MyApplication.instance.skinState;
		}
		this.skin = localSkinState;
		// Colors are pulled from the chosen skin on every call, so calling applySkin again after a
		// theme change repaints the bar.
		this.titleView.setTextColor(this.skin.getTextColor());
		this.artistView.setTextColor(this.skin.getSubTextColor());
		this.rootView.setBackgroundColor(this.skin.getControlBackgroundColor());
		this.progressBar.setProgressDrawable(this.skin.getProgressDrawable());
		this.playPauseView.setColorFilter(this.skin.getIconColor());
		this.nextView.setColorFilter(this.skin.getIconColor());
		this.listView.setColorFilter(this.skin.getIconColor());
	}
}
