package com.prisario.music.model.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import com.lb.library.DensityUtil;
import com.prisario.music.entity.Music;
import com.prisario.music.entity.Song;
import com.prisario.music.model.data.MusicSetManager;
import com.prisario.music.widget.WidgetUtil;

import java.util.List;

/**
 * List image sizes and cover art: the placeholder at once, then the art embedded in the song
 * (a set shows its first song's), decoded off the UI thread.
 */
public final class ListStyle {

	public static int itemSize, listImageSize;

	/** Called once from MyApplication.onCreate. */
	public static void init(Context context) {
		itemSize = DensityUtil.dp2px(context, 56f);
		listImageSize = DensityUtil.dp2px(context, 48f);
	}

	public static void loadSetImage(ImageView view, Music set, int width, int height, int placeholderRes) {
		load(view, set, null, width, height, placeholderRes);
	}

	public static void loadMusicImage(ImageView view, Song song, int placeholderRes) {
		load(view, null, song, listImageSize, listImageSize, placeholderRes);
	}

	private static void load(final ImageView view, final Music set, final Song song, final int width, final int height, int placeholderRes) {
		view.setImageResource(placeholderRes);
		// a recycled view may be rebound before the art arrives: only the latest request shows
		final Object key = new Object();
		view.setTag(key);
		WidgetUtil.execute(new Runnable() {
			@Override
			public void run() {
				Song first = song;
				if (first == null) {
					List<Song> songs = MusicSetManager.getInstance().getMusicsInSet(set);
					first = songs.isEmpty() ? null : songs.get(0);
				}
				final Bitmap bitmap = first == null ? null : decode(first.getPath(), width, height);
				if (bitmap != null)
					view.post(new Runnable() {
						@Override
						public void run() {
							if (view.getTag() == key)
								view.setImageBitmap(bitmap);
						}
					});
			}
		});
	}

	private static Bitmap decode(String path, int width, int height) {
		byte[] data;
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try {
			// setDataSource throws on a file the platform can't read
			retriever.setDataSource(path);
			data = retriever.getEmbeddedPicture();
			retriever.release();
		} catch (Exception e) {
			return null;
		}
		if (data == null)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeByteArray(data, 0, data.length, options);
		options.inSampleSize = Math.max(1, Math.min(options.outWidth / width, options.outHeight / height));
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeByteArray(data, 0, data.length, options);
	}
}
