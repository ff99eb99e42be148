/*
 * Loads one looping background track and six sound effects through MyAssetManager, and offers
 * play, pause, stop and dispose calls for them. The constructor only fetches the files, so the
 * asset manager must already hold them. Every play method checks its field for null, so after
 * dispose has cleared the fields those calls do nothing instead of throwing.
 */
package com.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class MyAudioManager {
    Music background;
    Sound touch1, touch2, touchwrong, gameover, refresh, gamewin;

    public MyAudioManager(MyAssetManager bAssetManager){
        // On iOS the track is opened straight from the internal file instead of coming from the
        // asset manager. Other platforms, and a null OS type, use the asset manager.
        if(bAssetManager.mOSType != null && bAssetManager.mOSType == MyOSType.IOS) {
            background = Gdx.audio.newMusic(Gdx.files.internal("sounds/nhacnen.mp3"));
        }else{
            background = bAssetManager.getMusic("sounds/nhacnen.mp3");
        }
        // Looping is set once here, so each later play repeats the track until it is paused or
        // stopped.
        background.setLooping(true);
        touch1 = bAssetManager.getSound("sounds/touch.mp3");
        touch2 = bAssetManager.getSound("sounds/chondung.mp3");
        touchwrong = bAssetManager.getSound("sounds/chonsai.mp3");
        gameover = bAssetManager.getSound("sounds/gameover.mp3");
        refresh = bAssetManager.getSound("sounds/dao.mp3");
        gamewin = bAssetManager.getSound("sounds/win.mp3");
    }

    public void playBackgroundMusic() {
        // Calling this while the track is already playing does nothing.
        if (background != null && !background.isPlaying()) {
            background.play();
        }
    }

    public void pauseBackgroundMusic() {
        if (background != null && background.isPlaying()) {
            background.pause();
        }
    }
    public void stopBackgroundMusic() {
        if (background != null) {
            background.stop();
        }
    }

    public void playTouch1Sound() {
        if (touch1 != null) {
            // A Sound can play overlapping instances, so rapid taps each start a new copy.
            touch1.play();
        }
    }
    public void playTouch2Sound() {
        if (touch2 != null) {
            touch2.play();
        }
    }
    public void playTouchWrongSound() {
        if (touchwrong != null) {
            touchwrong.play();
        }
    }
    public void playGameOverSound() {
        if (gameover != null) {
            gameover.play();
        }
    }
    public void playRefreshSound() {
        if (refresh != null) {
            refresh.play();
        }
    }
    public void playWinSound() {
        if (gamewin != null) {
            gamewin.play();
        }
    }
    public void dispose() {
        if (background != null) {
            background.dispose();
            // Each field is set to null after disposing it, so a second dispose call skips it and
            // the play methods become no-ops.
            background = null;
        }
        if (touch1 != null) {
            touch1.dispose();
            touch1 = null;
        }
        if (touch2 != null) {
            touch2.dispose();
            touch2 = null;
        }
        if (touchwrong != null) {
            touchwrong.dispose();
            touchwrong = null;
        }
        if (gameover != null) {
            gameover.dispose();
            gameover = null;
        }
        if (refresh != null) {
            refresh.dispose();
            refresh = null;
        }
        if (gamewin != null) {
            gamewin.dispose();
            gamewin = null;
        }
    }

}
