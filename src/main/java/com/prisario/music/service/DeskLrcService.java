/*
 * Shows a lyric line in a floating window over other apps. refresh starts or stops the service
 * from the desk-lyrics preference, sending the user to grant overlay permission first on M and
 * later. onCreate adds the TextView to the window manager and runs the tick at once; each tick
 * reads the queue's current song and the player position, picks the line, and reposts itself after
 * 500 ms. onDestroy cancels the pending tick and removes the view.
 */
package com.prisario.music.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.entity.Song;
import com.prisario.music.model.lrc.LrcData;
import com.prisario.music.model.lrc.LrcLoader;
import com.prisario.music.util.PreferenceUtil;

import java.io.File;

/**
 * Desktop lyrics: a floating line with the current lyric (the title when none), every 500 ms.
 */
public final class DeskLrcService extends Service implements Runnable {
	/**
	 * Created in the service's constructor on the main thread, so run reposts there.
	 */
	private final Handler handler = new Handler();
	private TextView textView;
	/**
	 * The last lyric file looked up and its parse (null when unreadable), kept so each tick skips
	 * rereading.
	 */
	private File lrcFile;
	private LrcData lrc;

	/**
	 * Shows or hides the floating line per the preference.
	 */
	public static void refresh(Context context) {
		Intent intent = new Intent(context, DeskLrcService.class);
		if (!PreferenceUtil.getInstance().isDeskLrcEnabled()) {
			context.stopService(intent);
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context)) {
			// the window needs the overlay permission first
			context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName()))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		} else {
			context.startService(intent);
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		textView = new TextView(this);
		textView.setTextSize(18);
		textView.setTextColor(Color.WHITE);
		textView.setBackgroundColor(0x66000000);
		textView.setGravity(Gravity.CENTER);
		// Full width, text height, pinned to the top; not focusable or touchable, so taps and keys
		// reach the app below. From O an overlay must use TYPE_APPLICATION_OVERLAY, earlier
		// TYPE_PHONE.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.TOP;
		((WindowManager) getSystemService(WINDOW_SERVICE)).addView(textView, params);
		// The first tick runs now so the line appears without a 500 ms wait.
		run();
	}

	@Override
	public void run() {
		Song song = MyApplication.instance.getPlayQueue().getCurrentMusic();
		String text = "";
		if (song != null) {
			// reread only when the song or its chosen file changes
			File file = LrcLoader.getFile(song);
			if (!file.equals(lrcFile)) {
				lrcFile = file;
				lrc = LrcLoader.read(file);
			}
			// An index of -1 means no lyrics or a time before the first line, and the song title
			// shows instead.
			int index = lrc == null ? -1 : lrc.indexAt(MyApplication.instance.getPlayController().getCurrentPosition());
			text = index < 0 ? song.getTitle() : lrc.getText(index);
		}
		textView.setText(text);
		// Only onDestroy's removeCallbacks ends this loop.
		handler.postDelayed(this, 500);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(this);
		((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(textView);
		super.onDestroy();
	}
}
