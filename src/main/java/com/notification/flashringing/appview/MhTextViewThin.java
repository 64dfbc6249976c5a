/*
 * A TextView whose three constructors all apply the "RobotoThin.ttf" asset font through FontCache,
 * so every instance reuses one Typeface object. When the asset cannot be loaded, FontCache returns
 * null and that null goes to setTypeface.
 */
package com.notification.flashringing.appview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MhTextViewThin extends TextView {


	public MhTextViewThin(Context context) {
		super(context);
		applyCustomFont(context);
	}

	public MhTextViewThin(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyCustomFont(context);
	}

	public MhTextViewThin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context);
	}

	private void applyCustomFont(Context context) {

		Typeface customFont = FontCache.getTypeface("RobotoThin.ttf", context);

		setTypeface(customFont);
	}

}
