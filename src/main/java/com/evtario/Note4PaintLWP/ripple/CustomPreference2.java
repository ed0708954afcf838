/*
 * Fixed preference entry whose url, title and icon come from the preference2 resources, loaded by
 * applyDefaults while the base constructor runs.
 */
package com.evtario.Note4PaintLWP.ripple;

import android.content.Context;
import android.util.AttributeSet;

import com.evtario.Note4PaintLWP.R;

public class CustomPreference2 extends CustomPreference {
	
	public CustomPreference2(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void applyDefaults(Context context) {
		this.url = context.getString(R.string.preference2_url);
		this.title = context.getString(R.string.preference2_name);
		this.icon = context.getResources().getDrawable(R.drawable.icon_preference2);
	}
	
}
