/*
 * Shows a guide screen whose two items keep sliding apart, and closes when its button is clicked.
 * onCreateView inflates the layout, passes touches on the root to a GuideTouchListener and, in
 * landscape, turns both items into squares. onStart attaches a pair of endless, opposite translate
 * animations: sideways in landscape, vertical in portrait. onStop removes them, so they run only
 * while the fragment is started.
 */
package com.prisario.music.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout.LayoutParams;

import com.prisario.music.activity.base.BaseFragment;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;
import com.player.media.audio.R;

public class GuideFragment extends BaseFragment implements OnClickListener {

	private View guideItem1;
	private View guideItem2;

	@Override
	public void onClick(View v) {
		// Only the guide button is wired to this listener, so any click here closes the guide.
		close();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_gide, null);
		view.setOnTouchListener(new GuideTouchListener(this));
		guideItem1 = view.findViewById(R.id.gide_item_1);
		guideItem2 = view.findViewById(R.id.gide_item_2);
		
		if(ScreenUtil.isLandscape(activity)){
			// Each item becomes a square a fifth of the screen width with 4 dp margins on every
			// side. For example, a 1920 px wide screen gives 384 px sides.
			int width = ScreenUtil.getScreenWidth(activity) / 5;
			int margin = DensityUtil.dp2px(activity, 4f);
			
			LayoutParams layoutParams = new LayoutParams(width, width);
			layoutParams.bottomMargin = margin;
			layoutParams.leftMargin = margin;
			layoutParams.topMargin = margin;
			layoutParams.rightMargin = margin;
			guideItem1.setLayoutParams(layoutParams);
			
			// A second params object is built because a view keeps the params instance it is
			// given, and reusing the first would make both items share one.
			layoutParams = new LayoutParams(width, width);
			layoutParams.bottomMargin = margin;
			layoutParams.leftMargin = margin;
			layoutParams.topMargin = margin;
			layoutParams.rightMargin = margin;
			guideItem2.setLayoutParams(layoutParams);
		}
		
		view.findViewById(R.id.gide_button).setOnClickListener(this);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Clears any animation left from an earlier start before the new ones are attached.
		guideItem1.clearAnimation();
		guideItem2.clearAnimation();

		if(ScreenUtil.isLandscape(activity)){
			// Moves item 2 left by its own width (X goes from 0 to -1 times its width). The twin
			// below moves item 1 right by the same amount, so the pair slides apart and jumps back
			// on each repeat.
			TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setDuration(1500);
			animation.setStartOffset(2000);

			TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 0.0f);
			t.setInterpolator(new AccelerateDecelerateInterpolator());
			t.setDuration(1500);
			t.setRepeatCount(Animation.INFINITE);
			t.setStartOffset(2000);
			guideItem1.startAnimation(t);
			guideItem2.startAnimation(animation);
		}else{
			// Portrait uses the same timing along Y: item 2 moves up by its own height and item 1
			// moves down.
			TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, -1.0f);
			animation.setInterpolator(new AccelerateDecelerateInterpolator());
			animation.setRepeatCount(Animation.INFINITE);
			animation.setDuration(1500);
			animation.setStartOffset(2000);

			TranslateAnimation t = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
					Animation.RELATIVE_TO_SELF, 1.0f);
			t.setInterpolator(new AccelerateDecelerateInterpolator());
			t.setDuration(1500);
			t.setRepeatCount(Animation.INFINITE);
			t.setStartOffset(2000);
			guideItem1.startAnimation(t);
			guideItem2.startAnimation(animation);
		}
	}

	@Override
	public void onStop() {
		// The animations are cleared before super.onStop, so nothing keeps animating while the
		// fragment is stopped.
		guideItem1.clearAnimation();
		guideItem2.clearAnimation();
		super.onStop();
	}

}
