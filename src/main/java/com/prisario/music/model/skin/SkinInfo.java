package com.prisario.music.model.skin;

import java.io.Serializable;

/**
 * An image skin: type 0 an asset ("skin/<name>"), type 1 a file the user added.
 */
public final class SkinInfo implements Serializable {

	public int type;
	public String path;

	@Override
	public boolean equals(Object o) {
		return o instanceof SkinInfo && type == ((SkinInfo) o).type && path.equals(((SkinInfo) o).path);
	}

	@Override
	public int hashCode() {
		return path.hashCode() + type;
	}
}
