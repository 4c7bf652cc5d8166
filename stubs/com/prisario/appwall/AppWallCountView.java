// Stand-in for the app wall promotion service: the offer count badge.
package com.prisario.appwall;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public final class AppWallCountView extends TextView {
	public AppWallCountView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Shows the count; hidden when there is none. */
	public void setCount(String count) {
		setText(count);
		setVisibility(TextUtils.isEmpty(count) || "0".equals(count) ? GONE : VISIBLE);
	}
}
