/*
 * Keeps process-wide state in the Application object: the static instance, the current skin, the
 * play queue and the play controller, all made in onCreate. BaseFragment registers itself here in
 * its onCreate and leaves in onDestroy. Each broadcast method (skin, song, play state, progress,
 * data, lyrics) calls the matching hook on the fragments whose view currently exists. Activities
 * are tracked through the lifecycle callbacks, so exit can stop playback and both services and
 * then finish each activity still open.
 */
package com.prisario.music.activity.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.prisario.music.entity.Song;
import com.prisario.music.model.image.ListStyle;
import com.prisario.music.model.skin.SkinManager;
import com.prisario.music.model.skin.SkinState;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.service.MusicPlayService;
import com.prisario.music.service.PlayController;
import com.prisario.music.service.PlayQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the skin, the play queue and the player for the whole process, and relays the player's
 * events to every fragment whose view exists.
 */
public final class MyApplication extends Application implements Application.ActivityLifecycleCallbacks {
	/**
	 * Set in onCreate. Code elsewhere reaches the skin, queue and player through it, so it is null
	 * before the application is created.
	 */
	public static MyApplication instance;
	/**
	 * reloadSkin replaces this object rather than changing it in place; fragments read the new
	 * value in applySkin.
	 */
	public SkinState skinState;
	private PlayQueue playQueue;
	private PlayController playController;
	/**
	 * Holds every BaseFragment between its onCreate and onDestroy, including fragments that have
	 * no view.
	 */
	private final List<BaseFragment> fragments = new ArrayList<BaseFragment>();
	private final List<Activity> activities = new ArrayList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		ListStyle.init(this);
		skinState = SkinManager.getSkinState(this);
		playQueue = new PlayQueue();
		playController = new PlayController();
		registerActivityLifecycleCallbacks(this);
	}

	public PlayQueue getPlayQueue() {
		return playQueue;
	}

	public PlayController getPlayController() {
		return playController;
	}

	final void addFragment(BaseFragment fragment) {
		fragments.add(fragment);
	}

	final void removeFragment(BaseFragment fragment) {
		fragments.remove(fragment);
	}

	/**
	 * Fragments whose view exists; a copy, so a hook may add or remove fragments.
	 */
	private List<BaseFragment> liveFragments() {
		// Built fresh on each call, so a hook that creates or destroys fragments changes only
		// fragments, not the list being walked.
		List<BaseFragment> list = new ArrayList<BaseFragment>();
		for (BaseFragment fragment : fragments) {
			// A fragment with no view gets no hook, because the hooks touch its views.
			if (fragment.getView() != null)
				list.add(fragment);
		}
		return list;
	}

	public void reloadSkin() {
		// The state is replaced before any fragment is told, so applySkin reads the new skin from
		// instance.skinState.
		skinState = SkinManager.getSkinState(this);
		for (BaseFragment fragment : liveFragments())
			fragment.applySkin();
	}

	public void onMusicChanged(Song song) {
		for (BaseFragment fragment : liveFragments())
			fragment.onMusicChanged(song);
	}

	public void updatePlayState(boolean playing) {
		for (BaseFragment fragment : liveFragments())
			fragment.updatePlayState(playing);
	}

	public void onProgressChanged(int progress) {
		for (BaseFragment fragment : liveFragments())
			fragment.onProgressChanged(progress);
	}

	public void loadData() {
		for (BaseFragment fragment : liveFragments())
			fragment.loadData();
	}

	public void updateLyrics() {
		for (BaseFragment fragment : liveFragments())
			fragment.updateLyrics();
	}

	/**
	 * Stops the player and both services, then finishes every open activity.
	 */
	public void exit() {
		playController.stop();
		stopService(new Intent(this, MusicPlayService.class));
		stopService(new Intent(this, DeskLrcService.class));
		// Loops over a copy, because onActivityDestroyed removes finished activities from the
		// list.
		for (Activity activity : new ArrayList<Activity>(activities))
			activity.finish();
	}

	@Override
	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		// Paired with onActivityDestroyed, so the list holds exactly the activities not yet
		// destroyed.
		activities.add(activity);
	}

	@Override
	public void onActivityDestroyed(Activity activity) {
		activities.remove(activity);
	}

	@Override
	public void onActivityStarted(Activity activity) {
	}

	@Override
	public void onActivityResumed(Activity activity) {
	}

	@Override
	public void onActivityPaused(Activity activity) {
	}

	@Override
	public void onActivityStopped(Activity activity) {
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}
}
