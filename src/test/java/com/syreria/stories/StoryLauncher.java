/*
 * Launches MainActivity through the StoriesTest helpers and prints its screen text instead of
 * asserting.
 */
package com.syreria.stories;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StoryLauncher {
    @Test
    public void start() throws Exception {
        System.out.println(StoriesTest.screen(StoriesTest.launch()));
    }
}
