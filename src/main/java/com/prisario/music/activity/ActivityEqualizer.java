/*
 * Builds an equalizer screen in code over the player's audio session. A checkbox turns the effect
 * on and off, and one SeekBar per band sets that band's level. The Equalizer is static and is made
 * only on the first creation, so later screens reuse it along with its enabled flag and levels.
 * Bars start at zero, so levels are shifted by the lowest band level kept in minLevel, both when
 * the bars are filled and when a bar moves.
 */
package com.prisario.music.activity;

import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prisario.music.activity.base.BaseActivity;
import com.prisario.music.activity.base.MyApplication;
import com.player.media.audio.R;

/**
 * Equalizer on the player's audio session: on/off and one bar per band.
 */
public final class ActivityEqualizer extends BaseActivity
		implements CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {
	// Kept for the process: releasing it would drop the effect when the screen closes.
	static Equalizer equalizer;
	/**
	 * The lowest level from getBandLevelRange; bar progress 0 stands for it.
	 */
	private short minLevel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (equalizer == null)
			equalizer = new Equalizer(0, MyApplication.instance.getPlayController().getAudioSessionId());
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		CheckBox enabled = new CheckBox(this);
		enabled.setText(R.string.play_equalizer);
		enabled.setChecked(equalizer.getEnabled());
		enabled.setOnCheckedChangeListener(this);
		layout.addView(enabled);
		short[] range = equalizer.getBandLevelRange();
		minLevel = range[0];
		for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
			TextView label = new TextView(this);
			label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
			layout.addView(label);
			SeekBar bar = new SeekBar(this);
			// With a range of -1500 to 1500 the bar max is 3000, and a band level of 0 shows as
			// progress 1500.
			bar.setMax(range[1] - range[0]);
			bar.setProgress(equalizer.getBandLevel(band) - range[0]);
			bar.setTag(band);
			// The listener is attached after setProgress, so filling the bar does not write the
			// level back to the equalizer.
			bar.setOnSeekBarChangeListener(this);
			layout.addView(bar);
		}
		setContentView(layout);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		equalizer.setEnabled(checked);
	}

	@Override
	public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
		// The tag holds the band as a boxed Short from setTag(band); progress 1500 with minLevel
		// -1500 sets level 0.
		equalizer.setBandLevel((Short) bar.getTag(), (short) (progress + minLevel));
	}

	@Override
	public void onStartTrackingTouch(SeekBar bar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar bar) {
	}
}
