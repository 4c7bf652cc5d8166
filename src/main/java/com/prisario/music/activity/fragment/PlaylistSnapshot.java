package com.prisario.music.activity.fragment;

import java.util.ArrayList;

/**
 * Result of one queryData call, handed whole to onDataLoaded.
 */
final class PlaylistSnapshot {
	int recentAddCount;
	int recentPlayCount;
	int favouriteCount;
	ArrayList playlists;
}
