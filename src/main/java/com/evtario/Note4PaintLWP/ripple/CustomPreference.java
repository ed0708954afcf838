/*
 * Shows a preference row with an icon and title from a custom layout. On click it opens its url
 * through an ACTION_VIEW intent. The one- and two-argument constructors fill title, url and icon
 * through applyDefaults, which subclasses override to read resources. The four-argument
 * constructor sets them directly instead. The preference registers itself as its own click
 * listener, so taps reach onPreferenceClick.
 */
package com.evtario.Note4PaintLWP.ripple;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtario.Note4PaintLWP.R;

public class CustomPreference extends Preference implements Preference.OnPreferenceClickListener {
	
	protected String url = "";
	protected String title = "";
	protected Drawable icon = null;
	
	public CustomPreference(Context context) {
		super(context, null);
		setOnPreferenceClickListener(this);
		// Runs after the field initializers, so the values an overriding applyDefaults sets are
		// the ones kept.
		applyDefaults(context);
	}

	public CustomPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnPreferenceClickListener(this);
		applyDefaults(context);
	}
	
	public CustomPreference(Context context, String name, String url, Drawable icon) {
		super(context, null);
		this.title = name;
		this.url = url;
		this.icon = icon;
		setOnPreferenceClickListener(this);
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
	   LayoutInflater inflater = (LayoutInflater) getContext()
	      .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	   View view = inflater.inflate(R.layout.preference_layout, null);

	   // The local views shadow the fields; this.title and this.icon are the stored values shown.
	   TextView title = (TextView) view.findViewById(R.id.title);
	   title.setText(this.title);
	   
	   ImageView icon = (ImageView) view.findViewById(R.id.icon);
	   icon.setImageDrawable(this.icon);

	   return view;
	}
	
	protected void applyDefaults(Context context) {
		this.title = "";
		this.url = "";
		this.icon = null;
	}
	
	@Override
	public boolean onPreferenceClick(Preference preference) {
		
		// An empty url returns false and leaves the click unhandled; any other string is parsed as
		// a Uri and passed to whichever activity handles viewing it.
		if (url.equals(""))
			return false;
		else {
			Uri uri = Uri.parse(url);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			getContext().startActivity(intent);
			return true;
		}
		
	}
}
