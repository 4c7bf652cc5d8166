package com.prisario.music.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import com.prisario.ad.AdManager;
import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.prisario.music.activity.fragment.GuideFragment;
import com.prisario.music.activity.fragment.MainControlFragment;
import com.prisario.music.activity.fragment.MainFragment;
import com.prisario.music.activity.fragment.MoreMenuFragment;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.util.PreferenceUtil;
import com.player.media.audio.R;

/**
 * Home: the content area (MainFragment first, other screens stacked over it), the mini player
 * at the bottom and the side menu in a drawer. The guide covers it on the first start.
 */
public final class MainActivity extends BaseActivity {
	private static MainActivity current;
	private static boolean interstitialPending;
	private DrawerLayout drawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		setContentView(R.layout.activity_main);
		drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_content, MainFragment.newInstance(0))
					.add(R.id.main_control_container, new MainControlFragment())
					.add(R.id.main_menu_container, new MoreMenuFragment(), "menu").commit();
			if (!PreferenceUtil.getInstance().isGuideShown()) {
				PreferenceUtil.getInstance().setGuideShown();
				getSupportFragmentManager().beginTransaction().add(android.R.id.content, new GuideFragment()).commit();
			}
			// desktop lyrics left on show again
			DeskLrcService.refresh(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (current == this)
			current = null;
		super.onDestroy();
	}

	public void toggleMenu() {
		if (drawerLayout.isDrawerOpen(GravityCompat.START))
			drawerLayout.closeDrawer(GravityCompat.START);
		else
			drawerLayout.openDrawer(GravityCompat.START);
	}

	/**
	 * Shows a screen in place of the one on top (which is hidden, as screens may be see-through
	 * to the skin); back brings that one back.
	 */
	public void showFragment(Fragment fragment) {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		Fragment top = getSupportFragmentManager().findFragmentById(R.id.main_content);
		if (top != null)
			transaction.hide(top);
		transaction.add(R.id.main_content, fragment).addToBackStack(null).commitAllowingStateLoss();
	}

	@Override
	public void onBackPressed() {
		if (drawerLayout.isDrawerOpen(GravityCompat.START))
			drawerLayout.closeDrawer(GravityCompat.START);
		else
			super.onBackPressed();
	}

	/**
	 * Songs were added to or removed from the library or a list: every screen reloads.
	 */
	public void onMusicListChanged() {
		MyApplication.instance.loadData();
	}

	/**
	 * The menu starts its screens (the sleep timer) from this activity; their results go back to it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment menu = getSupportFragmentManager().findFragmentByTag("menu");
		if (menu != null)
			menu.onActivityResult(requestCode, resultCode, data);
	}

	public static boolean isPopupReady() {
		return AdManager.getInstance().isPopupReady();
	}

	public static void showPopup() {
		AdManager.getInstance().showPopup(current);
	}

	public static boolean isInterstitialPending() {
		return interstitialPending;
	}

	public static void setInterstitialPending(boolean pending) {
		interstitialPending = pending;
	}
}
