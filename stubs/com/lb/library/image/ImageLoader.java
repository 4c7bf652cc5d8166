// Working replacement of the outside utility library com.lb.library.
package com.lb.library.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** Shows the placeholder, then decodes the image on the calling thread (images are small). */
public final class ImageLoader {
	private static final ImageLoader INSTANCE = new ImageLoader();

	public static ImageLoader getInstance() {
		return INSTANCE;
	}

	public void display(ImageView view, ImageRequest request) {
		if (request.placeholder != 0)
			view.setImageResource(request.placeholder);
		if (request.path == null)
			return;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(view, request, options);
		options.inSampleSize = 1;
		if (request.width > 0 && request.height > 0) {
			while (options.outWidth / (options.inSampleSize * 2) >= request.width
					&& options.outHeight / (options.inSampleSize * 2) >= request.height)
				options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inPreferredConfig = request.config;
		Bitmap bitmap = decode(view, request, options);
		if (bitmap != null)
			view.setImageBitmap(bitmap);
	}

	private static Bitmap decode(ImageView view, ImageRequest request, BitmapFactory.Options options) {
		if (!"assets".equals(request.scheme))
			return BitmapFactory.decodeFile(request.path, options);
		try (InputStream in = view.getContext().getAssets().open(request.path)) {
			return BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			return null;
		}
	}
}
