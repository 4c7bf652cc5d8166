package com.prisario.music.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.prisario.music.entity.Song;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.widget.WidgetUtil;

/**
 * Base of every fragment: loads its data off the UI thread once its view exists, and receives the
 * skin and player events that MyApplication relays.
 */
public class BaseFragment extends Fragment {
	public FragmentActivity activity;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		activity = (FragmentActivity) context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.instance.addFragment(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		WidgetUtil.loadData(this);
		// a new view shows the song already playing
		Song current = MyApplication.instance.getPlayQueue().getCurrentMusic();
		if (current != null)
			onMusicChanged(current);
	}

	/**
	 * A screen shown again (the one above it closed) sets the status bar again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden)
			applyStatusBarStyle();
	}

	@Override
	public void onDestroy() {
		MyApplication.instance.removeFragment(this);
		super.onDestroy();
	}

	/**
	 * Runs on a background thread; its result goes to onDataLoaded on the UI thread.
	 */
	protected Object queryData() {
		return null;
	}

	protected void onDataLoaded(Object data) {
	}

	/**
	 * Called by WidgetUtil on its background thread: queries, then hands the result to the UI
	 * thread while the view still exists.
	 */
	public final void runQuery() {
		final Object data = queryData();
		WidgetUtil.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (getView() != null)
					onDataLoaded(data);
			}
		});
	}

	public void loadData() {
		WidgetUtil.loadData(this);
	}

	public void applySkin() {
	}

	public void applyStatusBarStyle() {
	}

	public void onMusicChanged(Song song) {
	}

	public void onProgressChanged(int progress) {
	}

	public void updatePlayState(boolean playing) {
	}

	public void updateLyrics() {
	}

	public FragmentManager getFragmentManagerCompat() {
		return activity.getSupportFragmentManager();
	}

	public void goBack() {
		activity.onBackPressed();
	}

	/**
	 * Removes this fragment from its manager.
	 */
	public void close() {
		getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
	}

	public void setEmptyViewSkin(View emptyView, SkinState skin) {
		if (emptyView instanceof TextView)
			((TextView) emptyView).setTextColor(skin.getSubTextColor());
	}
}
