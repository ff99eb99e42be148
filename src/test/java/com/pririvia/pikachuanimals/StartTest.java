/*
 * Starts the game on a 1920 x 1080 landscape display and checks the splash, the menu it leads to
 * and the age question, which can be answered, shown again and answered again.
 */
package com.pririvia.pikachuanimals;

import com.pririvia.stubs.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startsOnTheSplashThenShowsTheMenu() {
        long start = System.currentTimeMillis();
        GameHost host = new GameHost(1920, 1080);
        MyGdxGame game = host.game();
        // 640 × 1920/1080 ≈ 1137.8, so a camera of 1137 by 640 keeps nearly the display's shape.
        assertEquals(1137f, MyGdxGame.cameraWidth, 0f);
        assertEquals(640f, MyGdxGame.cameraHeight, 0f);

        // The splash: the loader turns while the assets load, and no button shows yet.
        assertNotNull(game.i_loading.getStage());
        float rotation = game.i_loading.getRotation();
        host.run(0.1f);
        // A tenth of a second of frames must change the loader's rotation, so the loader turns
        // rather than standing still.
        assertNotEquals(rotation, game.i_loading.getRotation(), 0f);
        assertNull(game.screenLoading.mib_play);

        assertTrue(host.runUntil(() -> game.screenLoading.mib_play != null, 15));
        // The menu must come no sooner than two seconds after the host was built, counted from
        // start.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        assertNull(game.i_loading.getStage());
        assertNotNull(game.screenLoading.mib_play.getStage());
        assertNotNull(game.screenLoading.mib_moreapp.getStage());
        assertNotNull(game.screenLoading.mib_ranking.getStage());
        assertTrue(game.mAssetManager.getMusic("sounds/nhacnen.mp3").isPlaying());

        // The age question, once answered, can be shown and answered again.
        GroupAge age = game.screenLoading.groupAge;
        // Under age is tapped both times here, and each answer must take the group off the stage.
        Jobs.answerAge(host, true);
        assertNull(age.getStage());
        age.f_show();
        host.frame();
        assertNotNull(age.mibunderage.getStage());
        assertNotNull(age.miboverage.getStage());
        Jobs.answerAge(host, true);
        assertNull(age.getStage());
    }
}
