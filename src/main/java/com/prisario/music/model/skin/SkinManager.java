package com.prisario.music.model.skin;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Skin settings in the default preferences: type (0 colour, 1 image), theme and accent colours,
 * the current image skin and the user's image files ("\n" separated).
 */
public final class SkinManager {

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static void put(Context context, String key, int value) {
		prefs(context).edit().putInt(key, value).commit();
	}

	public static SkinState getSkinState(Context context) {
		SkinState state = new SkinState();
		if (getSkinType(context) == 1) {
			state.background = loadDrawable(context, getCurrentSkin(context));
			state.themeColor = getAccentColor(context);
		} else {
			state.themeColor = getThemeColor(context);
		}
		return state;
	}

	public static int getSkinType(Context context) {
		return prefs(context).getInt("skin_type", 0);
	}

	public static void setSkinType(Context context, int type) {
		put(context, "skin_type", type);
	}

	public static int getThemeColor(Context context) {
		return prefs(context).getInt("skin_theme_color", 0xff2196f3);
	}

	public static void setThemeColor(Context context, int color) {
		put(context, "skin_theme_color", color);
	}

	public static int getAccentColor(Context context) {
		return prefs(context).getInt("skin_accent_color", 0xffff4081);
	}

	public static void setAccentColor(Context context, int color) {
		put(context, "skin_accent_color", color);
	}

	/** Asset skins ("skin/" in assets) first, then the user's files. */
	public static List<SkinInfo> getSkinList(Context context) {
		List<SkinInfo> list = new ArrayList<SkinInfo>();
		try {
			for (String name : context.getAssets().list("skin"))
				list.add(newSkin(0, "skin/" + name));
		} catch (IOException e) {
			// no asset skins
		}
		for (String path : getUserSkins(context))
			list.add(newSkin(1, path));
		return list;
	}

	/** Adds a user skin and makes it current. */
	public static void addSkin(Context context, SkinInfo skin) {
		Set<String> paths = getUserSkins(context);
		paths.add(skin.path);
		saveUserSkins(context, paths);
		setCurrentSkin(context, skin);
	}

	/** Removes a user skin (asset skins stay); a deleted current skin falls back to the first asset. */
	public static void deleteSkin(Context context, SkinInfo skin) {
		if (skin.type != 1)
			return;
		Set<String> paths = getUserSkins(context);
		paths.remove(skin.path);
		saveUserSkins(context, paths);
		if (skin.equals(getCurrentSkin(context)))
			prefs(context).edit().remove("skin_path").commit();
	}

	public static void setCurrentSkin(Context context, SkinInfo skin) {
		prefs(context).edit().putInt("skin_image_type", skin.type).putString("skin_path", skin.path).commit();
	}

	public static SkinInfo getCurrentSkin(Context context) {
		String path = prefs(context).getString("skin_path", null);
		if (path != null)
			return newSkin(prefs(context).getInt("skin_image_type", 0), path);
		List<SkinInfo> list = getSkinList(context);
		return list.isEmpty() ? null : list.get(0);
	}

	/** The skin image at about the screen's width, or null when it can't be decoded. */
	public static Drawable loadDrawable(Context context, SkinInfo skin) {
		if (skin == null)
			return null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		decode(context, skin, options);
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (options.outWidth / (options.inSampleSize * 2) >= context.getResources().getDisplayMetrics().widthPixels)
			options.inSampleSize *= 2;
		Bitmap bitmap = decode(context, skin, options);
		return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
	}

	private static Bitmap decode(Context context, SkinInfo skin, BitmapFactory.Options options) {
		if (skin.type != 0)
			return BitmapFactory.decodeFile(skin.path, options);
		try {
			InputStream in = context.getAssets().open(skin.path);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}

	/** Preview background of the theme colour target: a colour skin has none (light). */
	public static Drawable getDefaultBackground(Context context) {
		return null;
	}

	/** Preview background of the accent target: the current image skin. */
	public static Drawable getNightBackground(Context context) {
		return loadDrawable(context, getCurrentSkin(context));
	}

	/** The accent colour an image skin uses. */
	public static int getSkinColor(Context context, SkinInfo skin) {
		return getAccentColor(context);
	}

	private static SkinInfo newSkin(int type, String path) {
		SkinInfo skin = new SkinInfo();
		skin.type = type;
		skin.path = path;
		return skin;
	}

	private static Set<String> getUserSkins(Context context) {
		return new LinkedHashSet<String>(Arrays.asList(TextUtils.split(prefs(context).getString("skin_user", ""), "\n")));
	}

	private static void saveUserSkins(Context context, Set<String> paths) {
		prefs(context).edit().putString("skin_user", TextUtils.join("\n", paths)).commit();
	}
}
