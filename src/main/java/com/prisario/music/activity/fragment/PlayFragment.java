package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Song;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.util.PreferenceUtil;
import com.player.media.audio.R;

/**
 * Player page: title and artist of the current song over its lyrics (a child LrcFragment).
 */
public final class PlayFragment extends BaseFragment {
	private TextView titleView;
	private TextView artistView;
	// The song shown, null when the queue is empty.
	private Song music;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_play, null);
		titleView = (TextView) view.findViewById(R.id.play_title);
		artistView = (TextView) view.findViewById(R.id.play_artist);
		SkinState skin = MyApplication.instance.skinState.getPlaySkin();
		titleView.setTextColor(skin.getTextColor());
		artistView.setTextColor(skin.getSubTextColor());
		music = MyApplication.instance.getPlayQueue().getCurrentMusic();
		show();
		return view;
	}

	@Override
	public void onMusicChanged(Song song) {
		if (song == null ? music != null : !song.equals(music)) {
			music = song;
			show();
		}
	}

	/** The queue changed (e.g. cleared). */
	@Override
	public void loadData() {
		onMusicChanged(MyApplication.instance.getPlayQueue().getCurrentMusic());
	}

	/** Flips full screen / window lyrics; a new LrcFragment takes the other style. */
	public void onLrcClick() {
		PreferenceUtil.getInstance().setLrcFullScreen(!PreferenceUtil.getInstance().isLrcFullScreen());
		show();
	}

	private void show() {
		titleView.setText(music == null ? "" : music.getTitle());
		artistView.setText(music == null ? "" : music.getArtist());
		LrcFragment lrc = new LrcFragment();
		Bundle args = new Bundle();
		args.putSerializable("music", music);
		lrc.setArguments(args);
		// Songs also change while the activity is stopped.
		getChildFragmentManager().beginTransaction().replace(R.id.play_lrc_container, lrc).commitAllowingStateLoss();
	}
}
