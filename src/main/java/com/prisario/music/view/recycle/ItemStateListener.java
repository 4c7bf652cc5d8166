package com.prisario.music.view.recycle;

/**
 * A holder told when its row is picked up for a drag and when it is dropped.
 */
public interface ItemStateListener {
	void onItemSelected();

	void onItemClear();
}
