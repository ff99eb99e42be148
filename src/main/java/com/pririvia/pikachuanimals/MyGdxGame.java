/*
 * Entry point of the game: the platform supplies a Leaderboard implementation, the camera size and
 * scale factors, and the game builds one stage that all screens share. create sets up that stage
 * with back-key handling, starts asset loading, builds a spinning loading icon and shows the
 * splash screen. Each render frame draws the current screen and the stage, and polls the asset
 * manager. Once assets are ready and at least two seconds have passed, it builds the image and
 * audio managers and the remaining screens, then tells the splash screen to show its play button.
 * pause, resume and dispose act on the music and on everything created here.
 */
package com.pririvia.pikachuanimals;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.pririvia.commons.GameOption;
import com.pririvia.commons.MyAssetManager;
import com.pririvia.commons.MyAudioManager;
import com.pririvia.commons.MyImageManager;
import com.pririvia.commons.MyOSType;

public class MyGdxGame extends Game {
    /**
     * Static so other classes such as GroupAge can read the size; the constructor overwrites the
     * 960x640 defaults.
     */
    public static float cameraWidth=960,cameraHeight=640;
    public float scaleX=1, scaleY=1,scale=1;

    //multi screen
    public ScreenSplash screenLoading;
    public ScreenPlay screenPlay;
    public ScreenMoreApp screenMoreApp;
    public ScreenRanking screenRanking;

    public Stage mStage;
    Image i_loading;
    public Group mGroupLoading;
    Texture t_loading;
    public GameOption mGameOption;
    public MyAudioManager mAudioManager;
    public MyAssetManager mAssetManager;
    public MyImageManager mImageManager;
    public ADSType mADSType;
    public MyOSType mOSType; 


    /**
     * Time in milliseconds when the splash started; -1 means the timer is not running, either
     * before create or after loading has finished.
     */
    long splash_TimeStart=-1;

    public MyGdxGame(Leaderboard _mLeaderboard,float _cameraWidth,float _cameraHeight , float _scaleX,float _scaleY,float _scale,MyOSType _MyOSType){
        mLeaderboard = _mLeaderboard;
        cameraWidth = _cameraWidth;
        cameraHeight = _cameraHeight;
        scaleX = _scaleX;
        scaleY = _scaleY;
        scale = _scale;
        // Ads start in MyADS mode whatever the platform passes in.
        mADSType = ADSType.MyADS;
        mOSType = _MyOSType;
    }
    /**
     * Platform callbacks for ads, the app store, the device id and the under-age answer.
     */
    public interface Leaderboard{
        public Boolean F_BannerIsLoaded();
        public Boolean F_InterstitalIsLoaded();
        public void F_ShowADS(ADSType mType);
        public void F_HideADS(ADSType mType);
        public void F_SetAlignADS(Boolean isLeft);
        public void F_OpenMoreAppStore(String packagename);
        public String F_GetDeviceID();
        public void F_SubmitUnderAge(boolean isUnderAge);

    }
    public Leaderboard mLeaderboard;
    public enum ADSType{
        MyADS,Banner,BannerLeft,Interstitial,
    }
    @Override
    public void create() {  
        mGameOption = new GameOption();
        mStage = new Stage(new StretchViewport(cameraWidth, cameraHeight)){
            //handle the back key

            @Override
            public boolean keyUp(int keyCode) {
                // Back key: exits the app on the splash screen. On the play screen it opens the
                // pause dialog if a game is running. On the play, finish, ranking and more-app
                // screens it otherwise returns to the splash screen.
                if(keyCode== Input.Keys.BACK){
                    mGameOption.isAnimationLeftToRight = false;
                    //scene splash
                    if(mGameOption.mScreenType== GameOption.ScreenType.Splash){
                        Gdx.app.exit();
                    }
                    else{
                        if(mGameOption!=null&&mGameOption.getMusic()){
                        }
                        if(mGameOption.mScreenType== GameOption.ScreenType.Play){
                            if(mGameOption.mGameState== GameOption.MyGameState.isPlay){
                                //show dialog
                                screenPlay.F_ShowGamePause();
                            }else{
                                setScreen(screenLoading);  
                            }
                        }
                        if(mGameOption.mScreenType== GameOption.ScreenType.Finish){
                            setScreen(screenLoading);  
                        }
                        if(mGameOption.mScreenType== GameOption.ScreenType.Ranking){
                            setScreen(screenLoading);  
                        }
                        if(mGameOption.mScreenType== GameOption.ScreenType.MoreApp){
                            setScreen(screenLoading);  
                        }
                    }
                }
                // The key is still passed to the stage's normal handling after the navigation
                // above.
                return super.keyUp(keyCode);
            }
        };
        Gdx.input.setInputProcessor(mStage);
        // Keeps the back key from going to the system, so the handler above decides what it does.
        Gdx.input.setCatchBackKey(true);
//======================load loading screen first====================================
        mAssetManager = new MyAssetManager(mOSType);
        mAssetManager.F_Load();
//======================load loading screen first====================================

        mGroupLoading = new Group();
        t_loading = new Texture(Gdx.files.internal("images/loading.png"));
        i_loading = new Image(t_loading);
        i_loading.setSize(64,64);
        // Centers the 64x64 icon: with a 960x640 camera it lands at (448, 288).
        i_loading.setPosition(cameraWidth/2-32,cameraHeight/2-32);
        // Rotates 360 degrees every 0.5 seconds, that is 720 degrees per second, without end.
        i_loading.addAction(Actions.forever(Actions.rotateBy(360,0.5f)));
        // A centered origin makes the icon spin in place rather than around its corner.
        i_loading.setOrigin(i_loading.getWidth()/2,i_loading.getHeight()/2);
        mGroupLoading.addActor(i_loading);

        screenLoading = new ScreenSplash(this);
        setScreen(screenLoading);

        splash_TimeStart = TimeUtils.millis();

    }


    @Override
    public void render() {
        super.render();
        // The shared stage is advanced and drawn after the active screen's own render.
        mStage.act(Gdx.graphics.getDeltaTime());
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        mStage.draw();


//=========================update loading asset frist + update now ==================================
        if(mAssetManager.F_Update()){

            // Needs both loaded assets and more than 2000 ms since create. With assets ready at
            // 1500 ms, setup waits for the first frame after 2000 ms. With assets ready at 3000
            // ms, it runs on that frame.
            if(splash_TimeStart>-1&&TimeUtils.millis()-splash_TimeStart>2000){
                //load all image
                mImageManager = new MyImageManager(mAssetManager);
                //play audio
                mAudioManager = new MyAudioManager(mAssetManager);
                if(mGameOption.getMusic()){
                    mAudioManager.playBackgroundMusic();
                }
                // Resetting to -1 makes this block run only once, even though the update keeps
                // being called every frame.
                splash_TimeStart = -1;
                //create scene
                screenPlay = new ScreenPlay(this);
                screenRanking = new ScreenRanking(this);
                screenMoreApp = new ScreenMoreApp(this);
                if(mGroupLoading!=null) mGroupLoading.remove();
                if(screenLoading!=null) screenLoading.F_ShowButtonPlay();
            }
        }
//=========================update loading asset frist + update now ==================================
    }


    @Override
    public void resize(int width, int height) {
        // The StretchViewport stretches the fixed camera size to fill the window.
        mStage.getViewport().update(width,height);
    }

    @Override
    public void pause() {
        super.pause();
        // The audio manager is null until loading completes, so pausing before then does nothing.
        if(mAudioManager!=null) mAudioManager.pauseBackgroundMusic();
    }

    @Override
    public void resume() {
        super.resume();
        if(mGameOption!=null&&mGameOption.getMusic()){
            // Music resumes only if the option allows it and loading has created the audio
            // manager.
            if(mAudioManager!=null) mAudioManager.playBackgroundMusic();
        }
    }
    @Override
    public void dispose () {
        // dispose all screens
        super.dispose();

        // Each resource is released only if it was created and is then set to null, so dispose is
        // safe to reach at any point in loading.
        if(screenPlay!=null){screenPlay.dispose();screenPlay=null;}
        if(screenMoreApp!=null){screenMoreApp.dispose();screenMoreApp=null;}
        if(screenLoading!=null){screenLoading.dispose();screenLoading=null;}
        if(screenRanking!=null){screenRanking.dispose();screenRanking=null;}


        if(i_loading!=null){i_loading.remove();i_loading=null;}
        if(mGroupLoading!=null){mGroupLoading.remove();mGroupLoading.clear();mGroupLoading=null;}
        if(t_loading!=null){ t_loading.dispose(); t_loading=null;}

        // The audio manager is built from the asset manager and is disposed before it.
        if(mAudioManager!=null){mAudioManager.dispose();mAudioManager=null;}
        if(mAssetManager != null) {mAssetManager.F_Dispose();mAssetManager = null;}
        if(mStage!=null){mStage.dispose();mStage=null;}
    }

}
