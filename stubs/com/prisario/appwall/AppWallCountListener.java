// Stand-in for the app wall promotion service: told when the offer count changes.
package com.prisario.appwall;

public interface AppWallCountListener {
	void onCountUpdated(String count);
}
