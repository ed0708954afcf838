/*
 * Robolectric tests of the Settings activity, which is built and set up fresh for every test. They
 * read its preference screen to check the key order and the shared preferences file name. They
 * check that changing a preference updates the static RippleConfig fields at once. They also check
 * that the custom link rows show a title and an icon and open their URL, and that an empty URL
 * opens nothing.
 */
package com.evtario.Note4PaintLWP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evtario.Note4PaintLWP.ripple.CustomPreference;
import com.evtario.Note4PaintLWP.ripple.RippleConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
    private final PreferenceScreen screen = settings.getPreferenceScreen();

    @Test
    public void showsEveryPreferenceKeptInTheWallpapersFile() {
        List<String> keys = new ArrayList<String>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) keys.add(screen.getPreference(i).getKey());
        // List equality also checks the order in which the screen shows the keys.
        assertEquals(List.of("bg", "ripple", "rippleDensity", "sound", "touchEffects", "drop", "density", "dropSpeed",
                "dropSize", "dropType", "CustomPreference1", "CustomPreference2", "CustomPreference3"), keys);
        assertEquals("evtario_Note4PaintLiveWallpaper", settings.getPreferenceManager().getSharedPreferencesName());
        // RippleConfig fields are static and outlive an activity, so resetting one before a second
        // setup shows that setup writes it again.
        RippleConfig.effectsEnabled = false;
        Robolectric.buildActivity(Settings.class).setup();
        assertTrue("opening loads the saved (here default) values", RippleConfig.effectsEnabled);
    }

    @Test
    public void changesReachRippleConfigAtOnce() {
        ((CheckBoxPreference) screen.findPreference("ripple")).setChecked(false);
        assertFalse(RippleConfig.touchEnabled);
        ((CheckBoxPreference) screen.findPreference("sound")).setChecked(true);
        assertTrue(RippleConfig.soundEnabled);
        ((ListPreference) screen.findPreference("rippleDensity")).setValue("0");
        assertEquals(0, RippleConfig.rippleDensity);
    }

    @Test
    public void linkRowShowsItsTitleAndIconAndOpensItsUrl() {
        ListView list = settings.getListView();
        // Counting back three rows reaches CustomPreference1, provided the adapter has one row per
        // preference and the three custom ones come last.
        int row = list.getAdapter().getCount() - 3;
        View view = list.getAdapter().getView(row, null, list);
        assertEquals(settings.getString(R.string.preference1_name), ((TextView) view.findViewById(R.id.title)).getText());
        assertNotNull(((ImageView) view.findViewById(R.id.icon)).getDrawable());

        // The click goes through the list, as a user's would, to the row's click listener.
        list.performItemClick(view, row, row);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(settings.getString(R.string.preference1_url), intent.getDataString());
    }

    @Test
    public void linkRowWithAnEmptyUrlStartsNothing() {
        Preference empty = new CustomPreference(settings, "Empty", "", null);
        // Returning false tells the preference framework that the click was not handled.
        assertFalse(empty.getOnPreferenceClickListener().onPreferenceClick(empty));
        assertNull(shadowOf(settings.getApplication()).getNextStartedActivity());
    }
}
