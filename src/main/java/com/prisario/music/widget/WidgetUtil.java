package com.prisario.music.widget;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.prisario.music.activity.base.BaseFragment;
import com.prisario.music.activity.base.MyApplication;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for queries and saves, in the order they are given, and the UI thread's
 * handler.
 */
public final class WidgetUtil {
	private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
	private static final Handler HANDLER = new Handler(Looper.getMainLooper());

	public static void execute(Runnable runnable) {
		EXECUTOR.execute(runnable);
	}

	public static void runOnUiThread(Runnable runnable) {
		HANDLER.post(runnable);
	}

	/**
	 * Runs the fragment's queryData in the background and hands the result to onDataLoaded.
	 */
	public static void loadData(final BaseFragment fragment) {
		execute(new Runnable() {

			@Override
			public void run() {
				fragment.runQuery();
			}
		});
	}

	/**
	 * The status bar takes the colour of the skin's title bar.
	 */
	public static void setupStatusBar(BaseFragment fragment) {
		if (fragment.activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			fragment.activity.getWindow().setStatusBarColor(MyApplication.instance.skinState.getTitleColor());
	}
}
