/*
 * Runs AndroidLauncher with the game through GameHost and checks its ads and lifecycle: the age
 * answer is stored and sets the child-directed tag and content rating, the banner sits in front at
 * the bottom centre, interstitials wait five minutes between shows, leaving and coming back pause
 * and resume banner and music, and closing empties the cache. The AdView and InterstitialAd used
 * here report a load by posting to the main looper, so each test idles that looper before it
 * checks a banner or a load.
 */
package com.pririvia.pikachuanimals.android;

import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.audio.Music;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.pririvia.pikachuanimals.Jobs;
import com.pririvia.pikachuanimals.MyGdxGame;
import com.pririvia.stubs.GameHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AndroidLauncherTest {
    /**
     * The first AdView among the layout's children, or null while none has been added.
     */
    static AdView banner(AndroidLauncher launcher) {
        for (int i = 0; i < launcher.layout.getChildCount(); i++) {
            if (launcher.layout.getChildAt(i) instanceof AdView) return (AdView) launcher.layout.getChildAt(i);
        }
        return null;
    }

    /** Starts the game and waits until the menu is up, without answering anything. */
    static GameHost start() {
        GameHost host = new GameHost(1920, 1080);
        assertTrue(host.runUntil(() -> host.game().mAudioManager != null, 15));
        return host;
    }

    @Test
    public void theAgeAnswerIsStoredAndConfiguresTheAds() {
        GameHost host = start();
        assertTrue(Jobs.asksAge(host.game()));
        // No banner is added before the age is answered.
        assertNull(banner(host.activity));
        Jobs.answerAge(host, true);
        ShadowLooper.idleMainLooper();
        assertEquals(1, host.game().mGameOption.getTagUnderAge());
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertEquals("G", MobileAds.getRequestConfiguration().getMaxAdContentRating());
        assertNotNull(banner(host.activity));
        assertTrue(host.activity.Interstitial_IsLoaded);

        // The next start hands the stored answer on without asking.
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
        host = start();
        assertFalse(Jobs.asksAge(host.game()));
        ShadowLooper.idleMainLooper();
        assertEquals(1, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
        assertNotNull(banner(host.activity));

        // -1 clears the stored answer, so the third start asks again; Over age then stores 0 and
        // sets tag 0.
        host.game().mGameOption.setTagUnderAge(-1);
        host = start();
        Jobs.answerAge(host, false);
        ShadowLooper.idleMainLooper();
        assertEquals(0, host.game().mGameOption.getTagUnderAge());
        assertEquals(0, MobileAds.getRequestConfiguration().getTagForChildDirectedTreatment());
    }

    @Test
    public void theLoadedBannerShowsInFrontAtTheBottomCentre() {
        GameHost host = Jobs.menu();
        ShadowLooper.idleMainLooper();
        AdView banner = banner(host.activity);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // As the layout's last child, the banner is drawn in front of the game's view.
        assertEquals(banner, host.activity.layout.getChildAt(host.activity.layout.getChildCount() - 1));
        int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules();
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(RelativeLayout.TRUE, rules[RelativeLayout.CENTER_HORIZONTAL]);
    }

    @Test
    public void theInterstitialShowsAtMostOnceInFiveMinutesAndReloads() {
        GameHost host = Jobs.menu();
        AndroidLauncher launcher = host.activity;
        // Game over from the time bar shows an interstitial, which sets Interstitial_TimeLastShow;
        // once the looper has run, a new ad must be loaded.
        Jobs.timeRunsOut(host, Jobs.play(host));
        assertTrue(host.runUntil(() -> launcher.Interstitial_TimeLastShow != 0, 5));
        ShadowLooper.idleMainLooper();
        assertTrue(launcher.Interstitial_IsLoaded);

        long shown = launcher.Interstitial_TimeLastShow;
        host.game().mLeaderboard.F_ShowADS(MyGdxGame.ADSType.Interstitial);
        assertEquals(shown, launcher.Interstitial_TimeLastShow);
        // Moves the last show 6 × 60 × 1000 = 360000 ms back, past five minutes, so this request
        // shows and stamps a new time.
        launcher.Interstitial_TimeLastShow -= 6 * 60 * 1000;
        host.game().mLeaderboard.F_ShowADS(MyGdxGame.ADSType.Interstitial);
        assertNotEquals(shown - 6 * 60 * 1000, launcher.Interstitial_TimeLastShow);
    }

    @Test
    public void leavingPausesBannerAndMusicAndComingBackResumesThem() {
        GameHost host = Jobs.menu();
        ShadowLooper.idleMainLooper();
        Music music = host.game().mAssetManager.getMusic("sounds/nhacnen.mp3");
        AdView banner = banner(host.activity);
        // The banner pauses at once, but music may stop only after some frames, so the test waits
        // for it.
        host.controller.pause();
        assertTrue(banner.isPaused());
        assertTrue(host.runUntil(() -> !music.isPlaying(), 5));
        host.controller.resume();
        assertFalse(banner.isPaused());
        assertTrue(host.runUntil(music::isPlaying, 5));

        // Music turned off, as its button does.
        host.game().mGameOption.setMusic(false);
        host.game().mAudioManager.pauseBackgroundMusic();
        host.controller.pause();
        host.frame();
        host.controller.resume();
        host.run(0.2f);
        assertFalse(music.isPlaying());
    }

    @Test
    public void closingEmptiesTheCache() throws Exception {
        // A file placed in the cache directory must be gone after destroy.
        GameHost host = Jobs.menu();
        File cached = new File(host.activity.getCacheDir(), "logo.png");
        assertTrue(cached.createNewFile());
        host.controller.destroy();
        assertFalse(cached.exists());
    }
}
