/*
 * Common base for the settings screens. onCreatePreferences delegates to each subclass's
 * buildPreferences. onStart sets the activity title from getTitle and reports entering the screen
 * under getScreenKey, and onStop reports leaving it under the same key, so the two tracker calls
 * stay paired.
 */
package com.sollenia.batmon.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import app.core.ScreenTracker;

abstract class BaseSettingsFragment extends PreferenceFragmentCompat
{
	@Override
	public void onStop()
	{
		super.onStop();

		ScreenTracker.getInstance().leaveScreen(getScreenKey());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		getListView().setFocusable(false);
	}

	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey)
	{
		buildPreferences(savedInstanceState);
	}

	abstract void buildPreferences(Bundle savedInstanceState);

	abstract CharSequence getTitle();

	abstract String getScreenKey();

	/**
	 * Preference keys are string resources here; the lookup returns null when no preference has
	 * that key.
	 */
	protected Preference findPreferenceByRes(int prefRes)
	{
		return findPreference(getString(prefRes));
	}

	/**
	 * Runs every onStart, so the activity title follows whichever settings screen is showing.
	 */
	@Override
	public void onStart()
	{
		super.onStart();

		//update title
		getActivity().setTitle(getTitle());

		ScreenTracker.getInstance().enterScreen(getActivity(), getScreenKey());
	}
}
