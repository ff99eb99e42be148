package com.pririvia.pikachuanimals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.pririvia.commons.Pikachu;
import com.pririvia.stubs.GameHost;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/** Steps a player takes to reach a job, through AndroidLauncher and the game's view. */
public final class Jobs {
    private Jobs() {
    }

    /** Starts the game, waits for the menu and answers the age question with Over age when asked. */
    public static GameHost menu() {
        GameHost host = new GameHost(1920, 1080);
        MyGdxGame game = host.game();
        assertTrue(host.runUntil(() -> game.screenLoading.mib_play != null, 15));
        if (asksAge(game)) answerAge(host, false);
        return host;
    }

    /** Whether the age question covers the menu. */
    public static boolean asksAge(MyGdxGame game) {
        return game.screenLoading.groupAge.getStage() != null;
    }

    /** Taps Under age or Over age on the age question. */
    public static void answerAge(GameHost host, boolean underAge) {
        GroupAge age = host.game().screenLoading.groupAge;
        host.tap(underAge ? age.mibunderage : age.miboverage);
    }

    /** Lets the time bar fill, then leaves it a moment of time, so the game is soon over. */
    public static void timeRunsOut(GameHost host, ScreenPlay play) {
        assertTrue(host.runUntil(() -> !play.mpb.isStart, 5));
        play.mpb.setValue(0.01f);
    }

    /** From the menu, taps Play and waits until the board is laid and the screen has slid in. */
    public static ScreenPlay play(GameHost host) {
        ScreenPlay play = host.game().screenPlay;
        host.tap(host.game().screenLoading.mib_play);
        assertTrue(host.runUntil(() -> play.mPikachuMap != null, 5));
        host.run(0.6f);
        return play;
    }

    /** Whether a label with the text stands in the group or below it. */
    static boolean shows(Group group, String text) {
        for (Actor a : group.getChildren()) {
            if (a instanceof Label && ((Label) a).getText().toString().equals(text)) return true;
            if (a instanceof Group && shows((Group) a, text)) return true;
        }
        return false;
    }

    /** The tiles on the board. */
    static List<Pikachu> tiles(ScreenPlay play) {
        List<Pikachu> tiles = new ArrayList<>();
        for (Actor a : play.mGroupPikachu.getChildren()) {
            if (a instanceof Pikachu) tiles.add((Pikachu) a);
        }
        return tiles;
    }

    /** Taps both tiles of a pair that can be joined. */
    static void joinPair(GameHost host, ScreenPlay play) {
        Pikachu[] pair = play.mPikachuMap.F_FindPair();
        host.tap(pair[0]);
        host.tap(pair[1]);
    }

    /** The texts of the labels in the table of the first scroll pane in the group, or null. */
    static List<String> listed(Group group) {
        if (group == null) return null;
        for (Actor a : group.getChildren()) {
            if (a instanceof ScrollPane) {
                List<String> texts = new ArrayList<>();
                for (Actor cell : ((Table) ((ScrollPane) a).getActor()).getChildren()) {
                    if (cell instanceof Label) texts.add(((Label) cell).getText().toString());
                }
                return texts;
            }
        }
        return null;
    }
}
