/*
 * Checks under Robolectric that each home button starts the expected quiz screen with the chapter
 * name and index extras. The four clicks run in turn on one activity, and each
 * getNextStartedActivity call takes the intent that the click just before it recorded.
 */
package com.obrorix.englishalphabet;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void eachEntryOpensItsQuizWithTheExtrasItReads() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);

        home.findViewById(R.id.btn_QuizRegular).performClick();
        assertOpened(shadowOf(home).getNextStartedActivity(), QuizRegularActivity.class, "Alphabet", "ChapterName_Index", "1");
        home.findViewById(R.id.btn_QuizOptionTextBased).performClick();
        assertOpened(shadowOf(home).getNextStartedActivity(), QuizOptionTextBasedActivity.class, "Numbers", "ChapterName_Index", "2");
        home.findViewById(R.id.btn_QuizTextBased).performClick();
        assertOpened(shadowOf(home).getNextStartedActivity(), QuizTextBasedActivity.class, "Sums", "ChapterName_Index", "3");
        home.findViewById(R.id.btn_QuizOptionImageBased).performClick();
        assertOpened(shadowOf(home).getNextStartedActivity(), QuizOptionImageBasedActivity.class, "Pictures", "FileIndex", "1");
    }

    /**
     * The screen is compared by class name because only the recorded intent exists, not a launched
     * activity. indexKey lets the picture entry be checked under FileIndex while the others use
     * ChapterName_Index.
     */
    private static void assertOpened(Intent intent, Class<?> screen, String chapter, String indexKey, String index) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(chapter, intent.getStringExtra("ChapterName"));
        assertEquals(index, intent.getStringExtra(indexKey));
    }
}
