package com.cylalor.thirtydaylib.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;

import buttocksworkout.hipsworkouts.forwomen.legworkout.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import start.BehindGuards;

/** The sound options screen, opened as the app opens it, on a screen of twice the base density. */
public class SoundOptionsActivityTest extends BehindGuards {

    @Test
    @Config(qualifiers = "xhdpi")
    public void topSpacerIsTheToolbarHeightInPixels() {
        Activity caller = Robolectric.setupActivity(Activity.class);
        // every hidden preference key is the empty text: start from an empty file, as a new user does
        caller.getSharedPreferences("", Context.MODE_PRIVATE).edit().clear().commit();
        SoundOptionsActivity.launch(caller, true);
        SoundOptionsActivity screen = Robolectric.buildActivity(SoundOptionsActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        // the status bar's height is 0 here: its resource name is hidden
        assertEquals(screen.getResources().getDimensionPixelSize(R.dimen.toolbar_height),
                screen.findViewById(R.id.top_spacer).getLayoutParams().height);
    }
}
