/*
 * Hosts the settings fragments in the content area. onCreate adds MainSettingsFragment, and a
 * preference carrying a fragment class name opens that fragment in its place with a back-stack
 * entry, which the Up button pops through onBackPressed. Before Lollipop it also overlays a shadow
 * strip under the action bar.
 */
package com.sollenia.batmon.ui.settings;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.preference.Preference;

import com.sollenia.batmon.R;

public class SettingsActivity extends androidx.appcompat.app.AppCompatActivity implements androidx.preference.PreferenceFragmentCompat.OnPreferenceStartFragmentCallback
{
	private void addActionBarShadow()
	{
		// Laid over the content at full size. fitsSystemWindows pads it by the window insets, so
		// the shadow, a strip as tall as its drawable, starts below them.
		FrameLayout decor = new FrameLayout(this);
		decor.setFitsSystemWindows(true);

		View shadow = new View(this);
		shadow.setBackgroundResource(R.drawable.actionbar_shadow);
		decor.addView(shadow, ViewGroup.LayoutParams.MATCH_PARENT, shadow.getBackground().getIntrinsicHeight());

		ViewGroup view = (ViewGroup) findViewById(android.R.id.content);
		view.addView(decor, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	public boolean onPreferenceStartFragment(androidx.preference.PreferenceFragmentCompat fragment, Preference pref)
	{
		androidx.preference.PreferenceFragmentCompat f;
		try {
			// Uses the no-argument constructor; any failure to find or create the class is
			// rethrown as a RuntimeException.
			f = (androidx.preference.PreferenceFragmentCompat)Class.forName(pref.getFragment()).newInstance();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		}

		// The back-stack entry is named by the preference key; returning true tells the calling
		// fragment that the navigation is handled.
		getSupportFragmentManager().beginTransaction()
			.replace(android.R.id.content, f, null)
			.addToBackStack(pref.getKey())
			.commit()
		;

		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// After recreation the fragment manager restores the fragments itself, so adding again
		// would stack a second MainSettingsFragment.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
				.add(android.R.id.content, new MainSettingsFragment(), null)
				.commit()
			;
		}

		//on older APIs add shadow under action bar
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			addActionBarShadow();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
