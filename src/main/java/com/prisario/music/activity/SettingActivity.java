/*
 * Shows two switches, full-screen lyrics and desktop lyrics. Each switch starts from its
 * PreferenceUtil value and writes back to it, and a back view finishes the screen.
 */
package com.prisario.music.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.service.DeskLrcService;
import com.prisario.music.util.PreferenceUtil;
import com.player.media.audio.R;

/**
 * Settings: full-screen lyrics and desktop lyrics.
 */
public final class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		findViewById(R.id.setting_back).setOnClickListener(this);
		CompoundButton fullScreen = (CompoundButton) findViewById(R.id.setting_lrc_full_screen);
		fullScreen.setChecked(PreferenceUtil.getInstance().isLrcFullScreen());
		// Listeners are attached after setChecked, so loading the saved value neither writes it
		// back nor refreshes the service.
		fullScreen.setOnCheckedChangeListener(this);
		CompoundButton deskLrc = (CompoundButton) findViewById(R.id.setting_desk_lrc);
		deskLrc.setChecked(PreferenceUtil.getInstance().isDeskLrcEnabled());
		deskLrc.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		// Any switch other than full screen is handled as the desktop lyrics switch; only these
		// two are registered.
		if (button.getId() == R.id.setting_lrc_full_screen) {
			PreferenceUtil.getInstance().setLrcFullScreen(checked);
		} else {
			PreferenceUtil.getInstance().setDeskLrcEnabled(checked);
			// The service is refreshed right after the flag is saved, so the desktop lyrics follow
			// the switch.
			DeskLrcService.refresh(this);
		}
	}

	@Override
	public void onClick(View view) {
		finish();
	}
}
