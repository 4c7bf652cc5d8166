// Stand-in for the app wall promotion service: a plain layout holding the offer items.
package com.prisario.appwall;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public final class AppWallAnimLayout extends LinearLayout {
	public AppWallAnimLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
