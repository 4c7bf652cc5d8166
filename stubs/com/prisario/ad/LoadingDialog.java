// Stand-in for the ad service: no ads. Its loading dialog is a plain spinner.
package com.prisario.ad;

import android.app.Activity;
import android.app.ProgressDialog;

public final class LoadingDialog {
	private static ProgressDialog dialog;

	private LoadingDialog() {
	}

	public static void show(Activity activity) {
		dismiss();
		dialog = new ProgressDialog(activity);
		dialog.setIndeterminate(true);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public static boolean isShowing() {
		return dialog != null && dialog.isShowing();
	}
}
