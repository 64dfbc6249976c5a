/*
 * A TextView that applies the "fr.ttf" asset font in each of its three constructors, so views
 * inflated from XML or built in code look the same. All instances share one cached Typeface
 * through FontCache. If the asset fails to load, null is passed to setTypeface.
 */
package com.notification.flashringing.appview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MhTextView extends TextView {


	public MhTextView(Context context) {
		super(context);
		applyCustomFont(context);
	}

	public MhTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context);
	}

	public MhTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context);
	}

	private void applyCustomFont(Context context) {

		Typeface customFont = FontCache.getTypeface("fr.ttf", context);
		setTypeface(customFont);
	}
	
}
