/*
 * Loads a Typeface from an asset path the first time it is asked for and serves it from a static
 * map after that. A failed load returns null and is not stored, so the next call tries the asset
 * again.
 */
package com.notification.flashringing.appview;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
	private static HashMap<String, Typeface> fontCache = new HashMap<String, Typeface>();

	public static Typeface getTypeface(String fontname, Context context) {

		Typeface typeface = fontCache.get(fontname);

		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(),
						fontname);
			} catch (Exception e) {
				return null;
			}
			fontCache.put(fontname, typeface);
		}
		return typeface;
	}
}
