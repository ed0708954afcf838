/*
 * Fixed preference entry whose url, title and icon come from the preference1 resources, loaded by
 * applyDefaults while the base constructor runs.
 */
package com.evtario.Note4PaintLWP.ripple;

import android.content.Context;
import android.util.AttributeSet;

import com.evtario.Note4PaintLWP.R;

public class CustomPreference1 extends CustomPreference {
	
	public CustomPreference1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected final void applyDefaults(Context context) {
		this.url = context.getString(R.string.preference1_url);
		this.title = context.getString(R.string.preference1_name);
		this.icon = context.getResources().getDrawable(R.drawable.icon_preference1);
	}
	
}
