/*
 * Shows the lyrics for one Song inside PlayFragment. The song comes from the "music" argument on
 * first creation and from saved state after recreation. onCreateView loads its lyrics through
 * LrcLoader and chooses a full-screen or bottom-anchored window layout based on the user
 * preference. onProgressChanged moves the lyric highlight only while this song is the queue's
 * current one. A tap on the search button opens LrcSearchDialog, and any other tap on the lyric
 * view goes to the parent PlayFragment.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.dialog.LrcSearchDialog;
import com.prisario.music.entity.Song;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.model.lrc.LrcView;
import com.prisario.music.util.PreferenceUtil;
import com.lb.library.DensityUtil;
import com.player.media.audio.R;

public final class LrcFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Song whose lyrics are shown. It is kept across recreation under the key "music".
	 */
	private Song music;
	private View searchButton;
	private LrcView lrcView;

	@Override
	public final void onProgressChanged(int playProgress) {
		super.onProgressChanged(playProgress);
		// This check stops a fragment built for a different song from scrolling its lyrics to the
		// current track's play time.
		if (music != null && lrcView != null && music.equals(MyApplication.instance.getPlayQueue().getCurrentMusic())) {
			lrcView.updateTime(playProgress);
		}
	}

	@Override
	public final void updateLyrics() {
		if (lrcView != null) {
			if (music != null) {
				LrcLoader.load(music, lrcView);
			} else {
				// With no song, the view's tag is cleared and its lyrics are set to null, so
				// nothing is shown.
				lrcView.setTag("");
				lrcView.setLrc(null);
			}
		}
	}

	@Override
	public final void onClick(View view) {
		if (view.getId() == R.id.play_lrc_search) {
			// No dialog opens when there is no song or the song's id is 0.
			if (music != null && music.getId() != 0) {
				LrcSearchDialog.newInstance(music).show(((BaseActivity) activity).getFragmentManagerCompat(), null);
			}
		} else {
			// The cast expects a PlayFragment parent. Without a parent the tap is ignored.
			PlayFragment parentFragment = (PlayFragment) getParentFragment();
			if (parentFragment != null) {
				parentFragment.onLrcClick();
			}
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_play_lrc, null);
		searchButton = view.findViewById(R.id.play_lrc_search);
		lrcView = (LrcView) view.findViewById(R.id.music_play_lrc);
		searchButton.setOnClickListener(this);
		lrcView.setOnClickListener(this);
		lrcView.setCurrentColor(MyApplication.instance.skinState.themeColor);
		// On recreation the saved song is used instead of the arguments; it is the value written
		// by onSaveInstanceState.
		if (savedInstanceState == null)
			music = (Song) getArguments().getSerializable("music");
		else
			music = (Song) savedInstanceState.getSerializable("music");
		updateLyrics();
		// 是否是全屏
		boolean fullLrc = PreferenceUtil.getInstance().isLrcFullScreen();
		// Full-screen mode fills the parent and shows the search button. Window mode wraps the
		// lyric content and aligns it to the parent's bottom.
		if (lrcView != null) {
			if (fullLrc) {
				// 全屏
				RelativeLayout.LayoutParams lrcViewLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
				lrcView.setLayoutParams(lrcViewLayoutParams);
				// Top and bottom margins are both 20dp, converted to pixels for this screen's
				// density.
				lrcViewLayoutParams.topMargin = DensityUtil.dp2px(activity, 20.0F);
				lrcViewLayoutParams.bottomMargin = lrcViewLayoutParams.topMargin;
				lrcView.setStyle(LrcView.getFullScreenStyle(activity));
				searchButton.setVisibility(View.VISIBLE);
			} else {
				// 窗口模式的歌词面板
				RelativeLayout.LayoutParams lrcViewLayoutParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				lrcViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				lrcView.setLayoutParams(lrcViewLayoutParams);
				lrcView.setStyle(LrcView.getWindowStyle(activity));
				// Searching is offered only in full-screen mode.
				searchButton.setVisibility(View.GONE);
			}
		}
		return view;
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored so the recreated fragment shows the same song even after its arguments change.
		outState.putSerializable("music", music);
	}
}
