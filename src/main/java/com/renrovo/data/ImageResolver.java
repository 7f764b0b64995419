package com.renrovo.data;

import android.content.Context;

/**
 * Resource ids by name, in the application's package.
 */
public class ImageResolver {

	private final Context context;

	public ImageResolver(Context context) {
		this.context = context;
	}

	/**
	 * The id of the drawable, or else of the view id, with that name; 0 when there is none.
	 */
	public int findImages(String name, boolean drawable) {
		return context.getResources().getIdentifier(name, drawable ? "drawable" : "id", context.getPackageName());
	}
}
