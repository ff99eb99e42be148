/*
 * Tests the Ranking screen against the service started by ServicesStandIn and with no service
 * running. The first case fills the ranking with two other devices, then checks the name prompt,
 * including an empty answer and a cancel, the listing that arrives through the render thread, and
 * that a stored name is not asked for again. The second shows the error label while nothing
 * answers and loads the listing through Try again. The @After method stops any service a case
 * started.
 */
package com.pririvia.pikachuanimals;

import com.pririvia.commons.GameOption;
import com.pririvia.stubs.GameHost;
import com.pririvia.stubs.ServicesStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RankingTest {
    ServicesStandIn services;

    @After
    public void stopServices() {
        if (services != null) services.stop();
    }

    /** Another device's visit to the ranking service, sent through the proxy setting like the game's. */
    static void visit(String device, String name, int score) throws Exception {
        // The device id, name and score go as query parameters of getranking.
        try (InputStream in = new URL("http://www.gamehub.example/mobile/webservices/mainservice.php?action=getranking&deviceid="
                + device + "&name=" + name + "&score=" + score).openStream()) {
            // Reads the whole reply so the visit is complete before the game asks.
            in.readAllBytes();
        }
    }

    @Test
    public void asksTheNameOnceThenListsTheRanking() throws Exception {
        services = ServicesStandIn.start();
        visit("other-1", "Ann", 300);
        visit("other-2", "Bob", 50);
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        // The best score is the score the game sends with the name.
        game.mGameOption.setBestScore(120);

        host.tap(game.screenLoading.mib_ranking);
        // No name is stored yet, so the ranking button asks for one.
        assertEquals("Input your name:", shadowOf(host.prompt()).getTitle());
        android.app.AlertDialog first = host.prompt();
        host.answerPrompt("");
        // An empty answer closes the dialog and asks again with a new one.
        assertNotSame(first, host.prompt());
        host.answerPrompt(null);
        // Cancelling stays on the menu.
        assertEquals(GameOption.ScreenType.Splash, game.mGameOption.mScreenType);
        // The ranking button can be tapped again after the cancel.
        assertEquals(com.badlogic.gdx.scenes.scene2d.Touchable.enabled, game.screenLoading.mib_ranking.getTouchable());

        host.tap(game.screenLoading.mib_ranking);
        host.answerPrompt("Tester");
        // The reply is handed to the render thread: nothing is listed before the next frame.
        long end = System.currentTimeMillis() + 10000;
        // Waits until the reply is queued for the render thread or has already been listed, for at
        // most 10 seconds.
        while (host.activity.getRunnables().isEmpty() && Jobs.listed(game.screenRanking.mGroupTop) == null
                && System.currentTimeMillis() < end) Thread.sleep(15);
        // Still unlisted, because no frame has run the queued reply.
        assertNull(Jobs.listed(game.screenRanking.mGroupTop));
        assertTrue(host.runUntil(() -> Jobs.listed(game.screenRanking.mGroupTop) != null, 10));
        // Ranked rows show place and name with the score after them; the player's own row comes
        // last with no place.
        assertEquals(Arrays.asList("1.  Ann", "300", "2.  Tester", "120", "3.  Bob", "50", "      Tester", "120"),
                Jobs.listed(game.screenRanking.mGroupTop));

        host.run(0.6f);
        host.tap(game.screenRanking.mib_back);
        host.run(0.6f);
        assertEquals(GameOption.ScreenType.Splash, game.mGameOption.mScreenType);

        // The stored name is not asked again.
        host.tap(game.screenLoading.mib_ranking);
        // With a stored name no dialog appears and the screen opens straight away.
        assertNull(host.prompt());
        assertEquals(GameOption.ScreenType.Ranking, game.mGameOption.mScreenType);
    }

    @Test
    public void showsTheErrorWhileTheServiceIsDownAndTriesAgain() throws Exception {
        // No service is running, so loading fails.
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        game.mGameOption.setUserName("Tester");
        host.tap(game.screenLoading.mib_ranking);
        ScreenRanking ranking = game.screenRanking;
        assertTrue(host.runUntil(() -> ranking.l_error != null && ranking.l_error.getStage() != null, 10));
        assertEquals("Can't load data. Try again please!", ranking.l_error.getText().toString());
        // The Try again button comes up with the error.
        assertNotNull(ranking.mib_tryagain.getStage());

        services = ServicesStandIn.start();
        host.run(0.6f);
        host.tap(ranking.mib_tryagain);
        assertTrue(host.runUntil(() -> Jobs.listed(ranking.mGroupTop) != null, 10));
        // A successful retry takes the error label off the stage.
        assertNull(ranking.l_error.getStage());
        // The only entry is the player's own.
        assertEquals("1.  Tester", Jobs.listed(ranking.mGroupTop).get(0));
    }
}
