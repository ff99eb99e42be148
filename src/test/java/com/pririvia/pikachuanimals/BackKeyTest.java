/*
 * Drives the back key across screens: from More apps and from Ranking it returns to the menu, and
 * from the menu it closes the activity. Each back press is checked against GameOption.mScreenType.
 * Pauses of 0.6 seconds let each screen change finish before the next tap.
 */
package com.pririvia.pikachuanimals;

import com.pririvia.commons.GameOption;
import com.pririvia.stubs.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BackKeyTest {
    @Test
    public void backLeavesMoreAppsAndRankingThenClosesTheAppFromTheMenu() {
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        host.tap(game.screenLoading.mib_moreapp);
        host.run(0.6f);
        assertEquals(GameOption.ScreenType.MoreApp, game.mGameOption.mScreenType);
        host.back();
        assertEquals(GameOption.ScreenType.Splash, game.mGameOption.mScreenType);

        // With a stored name the ranking button opens the screen straight away instead of asking
        // for a name.
        game.mGameOption.setUserName("Tester");
        host.run(0.6f);
        host.tap(game.screenLoading.mib_ranking);
        host.run(0.6f);
        assertEquals(GameOption.ScreenType.Ranking, game.mGameOption.mScreenType);
        host.back();
        assertEquals(GameOption.ScreenType.Splash, game.mGameOption.mScreenType);
        host.run(0.6f);
        // Leaving Ranking must not close the app; only a back press on the menu does.
        assertFalse(host.activity.isFinishing());

        host.back();
        // Runs what is queued on the main looper, so the finish takes effect before isFinishing is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(host.activity.isFinishing());
    }
}
