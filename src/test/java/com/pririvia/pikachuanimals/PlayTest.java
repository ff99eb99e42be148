/*
 * Plays through the game screen as a player would: joining pairs, the hint and swap buttons and
 * their cost in time, pausing, sound and music settings, game over and winning a level. Jobs opens
 * the menu and the board, and F_FindPair chooses the tiles to tap, so each case runs on any random
 * layout. A level-1 board has 96 tiles.
 */
package com.pririvia.pikachuanimals;

import com.pririvia.commons.GameOption;
import com.pririvia.commons.Pikachu;
import com.pririvia.stubs.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Sorted kinds compare the set of tiles while ignoring where they lie.
     */
    static List<Integer> kinds(ScreenPlay play) {
        List<Integer> kinds = new ArrayList<>();
        for (Pikachu p : Jobs.tiles(play)) kinds.add(p.id);
        Collections.sort(kinds);
        return kinds;
    }

    @Test
    public void playsALevel() {
        GameHost host = Jobs.menu();
        ScreenPlay play = Jobs.play(host);
        assertEquals(96, Jobs.tiles(play).size());
        assertNotNull(play.mpb.getStage());
        assertEquals("Level 1", play.l_level.getText().toString());
        assertEquals("Score 0", play.l_score.getText().toString());

        Pikachu[] pair = play.mPikachuMap.F_FindPair();
        host.tap(pair[0]);
        // The first tap only selects the tile.
        assertTrue(pair[0].isCheck);
        host.tap(pair[1]);
        // A joined pair leaves the stage.
        assertNull(pair[0].getStage());
        assertNull(pair[1].getStage());
        assertEquals(94, Jobs.tiles(play).size());
        // Each pair is worth 10 points.
        assertEquals("Score 10", play.l_score.getText().toString());
        // The best score rises with the score as it goes.
        assertEquals(10, host.game().mGameOption.getBestScore());

        Pikachu a = Jobs.tiles(play).get(0), b = null;
        // b ends as the last tile of a different kind from a.
        for (Pikachu p : Jobs.tiles(play)) if (p.id != a.id) b = p;
        host.tap(a);
        host.tap(b);
        // A wrong second tap clears the selection and removes nothing, so score and tile count
        // stay as they were.
        assertFalse(a.isCheck);
        assertEquals(94, Jobs.tiles(play).size());
        assertEquals("Score 10", play.l_score.getText().toString());
    }

    @Test
    public void hintMarksAPairForFivePercentOfTheTime() {
        GameHost host = Jobs.menu();
        ScreenPlay play = Jobs.play(host);
        host.tap(play.mib_search);
        List<Pikachu> starred = new ArrayList<>();
        for (Pikachu p : Jobs.tiles(play)) if (p.isShowStar) starred.add(p);
        assertEquals(2, starred.size());
        assertEquals(starred.get(0).id, starred.get(1).id);
        assertTrue(play.mPikachuMap.F_CanConnect(starred.get(0).cell, starred.get(1).cell));
        // One hint takes the bar to about 95, five percent under a full bar.
        assertEquals(95f, play.mpb.getValue(), 0.5f);

        // With 5 left, a hint is refused with a message and the bar keeps its value.
        play.mpb.setValue(5);
        host.tap(play.mib_search);
        assertTrue(Jobs.shows(play.mGroup, "Low time. Can't search!"));
        assertEquals(5f, play.mpb.getValue(), 0.5f);
    }

    @Test
    public void swapShufflesForTenPercentOfTheTime() {
        GameHost host = Jobs.menu();
        ScreenPlay play = Jobs.play(host);
        List<Integer> before = kinds(play);
        List<Integer> layout = new ArrayList<>();
        // row*100+col gives each cell a distinct number while the board has under 100 columns.
        for (Pikachu p : Jobs.tiles(play)) layout.add(p.cell.row * 100 + p.cell.col);
        host.tap(play.mib_refresh);
        List<Integer> after = new ArrayList<>();
        for (Pikachu p : Jobs.tiles(play)) after.add(p.cell.row * 100 + p.cell.col);
        assertNotEquals(layout, after);
        // The swap moves tiles but keeps every kind and count, and still leaves a pair to join.
        assertEquals(before, kinds(play));
        assertNotNull(play.mPikachuMap.F_FindPair());
        // A swap costs 10 of the bar.
        assertEquals(90f, play.mpb.getValue(), 0.5f);

        // With 10 left, a swap is refused.
        play.mpb.setValue(10);
        host.tap(play.mib_refresh);
        assertTrue(Jobs.shows(play.mGroup, "Low time. Can't swap!"));
    }

    @Test
    public void pausesResumesGoesToTheMenuAndExits() {
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        ScreenPlay play = Jobs.play(host);
        // Two seconds of play so the bar has dropped below full.
        host.run(2f);
        host.tap(play.mib_pause);
        assertEquals(GameOption.MyGameState.isPause, game.mGameOption.mGameState);
        float stopped = play.mpb.getValue();
        host.run(0.7f);
        // While paused the bar does not move.
        assertEquals(stopped, play.mpb.getValue(), 0f);
        assertNotNull(play.gamepause_mib_resume.getStage());

        host.tap(play.gamepause_mib_resume);
        host.run(0.7f);
        assertEquals(GameOption.MyGameState.isPlay, game.mGameOption.mGameState);
        // Resuming takes the pause panel down and leaves its button null.
        assertNull(play.gamepause_mib_resume);
        assertTrue(play.mpb.getValue() < stopped);

        host.tap(play.mib_menu);
        host.run(0.7f);
        assertEquals(GameOption.ScreenType.Splash, game.mGameOption.mScreenType);

        Jobs.play(host);
        // Back during play pauses instead of leaving.
        host.back();
        assertEquals(GameOption.MyGameState.isPause, game.mGameOption.mGameState);
        host.run(0.6f);
        host.tap(play.gamepause_mib_exit);
        ShadowLooper.idleMainLooper();
        // Exit on the pause panel closes the activity.
        assertTrue(host.activity.isFinishing());
    }

    @Test
    public void soundAndMusicButtonsAreSavedAndShownOnTheNextVisit() {
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        ScreenPlay play = Jobs.play(host);
        // The background music, to check it stops and starts with its button.
        com.badlogic.gdx.audio.Music music = game.mAssetManager.getMusic("sounds/nhacnen.mp3");
        host.tap(play.mib_sound);
        host.tap(play.mib_music);
        assertFalse(game.mGameOption.getSound());
        assertFalse(game.mGameOption.getMusic());
        assertFalse(music.isPlaying());

        host.tap(play.mib_menu);
        host.run(0.7f);
        Jobs.play(host);
        // The saved off settings show as checked buttons on the next visit.
        assertTrue(play.mib_sound.isChecked());
        assertTrue(play.mib_music.isChecked());
        host.tap(play.mib_music);
        assertTrue(game.mGameOption.getMusic());
        assertTrue(music.isPlaying());
    }

    @Test
    public void gameOverShowsTheScoreThenReplaysOrOpensTheRanking() {
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        game.mGameOption.setUserName("Tester");
        ScreenPlay play = Jobs.play(host);
        // One pair first, so game over has a score of 10 to show.
        Jobs.joinPair(host, play);
        Jobs.timeRunsOut(host, play);
        assertTrue(host.runUntil(() -> play.gameover_mib_replay != null && play.gameover_mib_replay.getStage() != null, 5));
        assertEquals(GameOption.MyGameState.isOver, game.mGameOption.mGameState);
        assertEquals("Score: 10", play.gameover_l_score.getText().toString());

        host.tap(play.gameover_mib_replay);
        assertTrue(host.runUntil(() -> game.mGameOption.mGameState == GameOption.MyGameState.isPlay, 5));
        // Replay after game over rebuilds level 1 with score 0, since only a win moves to the next
        // level.
        assertEquals(96, Jobs.tiles(play).size());
        assertEquals("Level 1", play.l_level.getText().toString());
        assertEquals("Score 0", play.l_score.getText().toString());

        Jobs.timeRunsOut(host, play);
        assertTrue(host.runUntil(() -> play.gameover_mib_ranking != null && play.gameover_mib_ranking.getStage() != null, 5));
        host.tap(play.gameover_mib_ranking);
        assertEquals(GameOption.ScreenType.Ranking, game.mGameOption.mScreenType);
    }

    @Test
    public void clearingTheBoardWinsAndNextBuildsLevelTwo() {
        GameHost host = Jobs.menu();
        MyGdxGame game = host.game();
        ScreenPlay play = Jobs.play(host);
        int firstBackground = play.bgid;
        while (!Jobs.tiles(play).isEmpty()) Jobs.joinPair(host, play);
        assertEquals(GameOption.MyGameState.isWin, game.mGameOption.mGameState);
        assertNotNull(play.gamewin_i_title.getStage());
        assertTrue(host.runUntil(() -> play.gamewin_mib_next != null, 3));
        host.run(0.1f);

        host.tap(play.gamewin_mib_next);
        assertTrue(host.runUntil(() -> Jobs.tiles(play).size() == 96, 3));
        assertEquals("Level 2", play.l_level.getText().toString());
        // 96 tiles make 48 pairs, and 48 × 10 = 480, kept into level 2 because the level was won.
        assertEquals("Score 480", play.l_score.getText().toString());
        // The next level uses a different tile background.
        assertNotEquals(firstBackground, play.bgid);
        assertEquals(GameOption.MyGameState.isPlay, game.mGameOption.mGameState);
    }
}
