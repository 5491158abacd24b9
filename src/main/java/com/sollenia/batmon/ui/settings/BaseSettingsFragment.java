package com.sollenia.batmon.ui.settings;

import android.os.Bundle;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.i_2;

import app.core.ScreenTracker;

/**
 * Each subclass supplies its preferences, a title and a screen key. The key is passed to
 * ScreenTracker on enter and leave.
 */
abstract class BaseSettingsFragment extends i_2
{
	@Override
	public void A0()
	{
		super.A0();

		ScreenTracker.getInstance().leaveScreen(getScreenKey());
	}

	@Override
	public void B0(View view, Bundle savedInstanceState)
	{
		super.B0(view, savedInstanceState);

		A1().setFocusable(false);
	}

	@Override
	public void S1(Bundle savedInstanceState, String rootKey)
	{
		// rootKey is ignored; each subclass always builds its whole screen.
		buildPreferences(savedInstanceState);
	}

	abstract void buildPreferences(Bundle savedInstanceState);

	abstract CharSequence getTitle();

	abstract String getScreenKey();

	protected Preference findPreferenceByRes(int prefRes)
	{
		return b(I(prefRes));
	}

	/**
	 * Runs every z0, so the activity title follows whichever settings screen is showing.
	 */
	@Override
	public void z0()
	{
		super.z0();

		//update title
		j().setTitle(getTitle());

		ScreenTracker.getInstance().enterScreen(j(), getScreenKey());
	}
}
