package com.prisario.music.activity.base;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.lb.library.DensityUtil;
import com.prisario.music.model.skin.SkinState;

/**
 * Base of every screen of the app.
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * A dark skin's image lies behind every screen; a light skin shows a light grey.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		SkinState skin = MyApplication.instance.skinState;
		getWindow().setBackgroundDrawable(skin.isLight() ? new ColorDrawable(0xfff1f1f1) : skin.background);
	}

	/**
	 * Gives a title bar the height of an action bar.
	 */
	public void setActionBarHeight(View titleLayout) {
		titleLayout.getLayoutParams().height = DensityUtil.dp2px(this, 48f);
	}

	public FragmentManager getFragmentManagerCompat() {
		return getSupportFragmentManager();
	}
}
