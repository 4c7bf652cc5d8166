// Working replacement of the outside utility library com.lb.library.
package com.lb.library.image;

import android.graphics.Bitmap;

/** What ImageLoader shows: an image "file" path or "assets" path, decoded to about width x height. */
public final class ImageRequest {
	public String path;
	public int width;
	public int height;
	public Bitmap.Config config;
	public String scheme;
	public int placeholder;
}
