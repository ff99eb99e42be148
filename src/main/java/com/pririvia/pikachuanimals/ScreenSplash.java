/*
 * Builds and runs the animated menu screen: a full-screen background group slides in from the side
 * and holds a centred 960x640 design area with artwork, seven pulsing icons and three navigation
 * buttons. show() loads the textures and atlas, lays out the actors, starts the icon pulse loop
 * and the slide-in, and then either shows the age group or submits the stored age answer to the
 * leaderboard. The buttons set isAnimationLeftToRight and switch screens; hide() reads that flag
 * to choose which way to slide out, and then calls dispose(), which removes the actors and frees
 * the textures.
 */
package com.pririvia.pikachuanimals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.pririvia.commons.GameOption;
import com.pririvia.commons.MyImageButton;
import com.pririvia.commons.StarActor;

public class ScreenSplash implements Screen{

    /**
     * Shared game object; it supplies the stage, options, asset and image managers, leaderboard
     * and the other screens used here.
     */
    MyGdxGame mGame;
    // thu vien
    Texture t_bg, t_bg_2, ttransparent;
    TextureAtlas ta_menu;

    // ui
    Group mGroup, mGroupTop;
    StarActor mStarActor;

    /**
     * Which icon (1 to 7) F_AddActions() pulses next; it wraps from 7 back to 1.
     */
    int nextActions = 1;

    MyImageButton mib_play, mib_moreapp, mib_ranking;
    Image i_about_text, i_bg, i_bg_2, i_icon1, i_icon2, i_icon3, i_icon4, i_icon5, i_icon6, i_icon7;
    GroupAge groupAge;
    public ScreenSplash(MyGdxGame mGame) {
        this.mGame = mGame;
    }

    @Override
    public void show() {
        // Marks this screen as the current one in the shared options.
        mGame.mGameOption.mScreenType = GameOption.ScreenType.Splash;
        mGroup = new Group ();
        
        mGroupTop = new Group ();
        // Centres the 960x640 design area on the camera; for example a 1280-wide camera gives x =
        // 640 - 480 = 160, so every child position below is in 960x640 units.
        mGroupTop.setBounds(MyGdxGame.cameraWidth/2f - 480, MyGdxGame.cameraHeight/2f - 320, 960, 640);
        // The origin is the centre, so scaling by mGame.scale grows or shrinks the area around the
        // screen centre instead of its corner.
        mGroupTop.setOrigin(mGroupTop.getWidth()/2, mGroupTop.getHeight()/2);
        mGroupTop.setTransform(true);
        mGroupTop.setScale(mGame.scale);
        
        // Starts the whole group one pixel past the camera edge, on the side that matches the
        // slide direction; the moveTo at the end of show() brings it to x = 0.
        if(mGame.mGameOption.isAnimationLeftToRight){
            mGroup.setPosition(-MyGdxGame.cameraWidth-1, 0);
        }else{
            mGroup.setPosition(MyGdxGame.cameraWidth+1, 0);
        }
       
        t_bg = new Texture(Gdx.files.internal("images/menu_bg.jpg"));
        i_bg = new Image(t_bg);
        // Only the background is stretched to the camera size; everything else sits in the scaled
        // design area.
        i_bg.setSize(MyGdxGame.cameraWidth, MyGdxGame.cameraHeight);
        mGroup.addActor(i_bg);
        t_bg_2 = new Texture(Gdx.files.internal("images/menu_bg_2.png"));
        i_bg_2 = new Image(t_bg_2);
        mGroupTop.addActor(i_bg_2);
        mGroup.addActor(mGroupTop);
        mGame.mStage.addActor(mGroup);
        
        ta_menu = new TextureAtlas(Gdx.files.internal("images/tp_menu.txt"));
        i_about_text = new Image(ta_menu.findRegion("menu_huesoft_text"));
        i_about_text.setPosition(31, 24);
        mGroupTop.addActor(i_about_text);

        mStarActor = new StarActor(ta_menu.findRegion("star"));
        mGroupTop.addActor(mStarActor);

        // them icon
        i_icon1 = new Image(ta_menu.findRegion("menu_icon1"));
        i_icon2 = new Image(ta_menu.findRegion("menu_icon2"));
        i_icon3 = new Image(ta_menu.findRegion("menu_icon3"));
        i_icon4 = new Image(ta_menu.findRegion("menu_icon4"));
        i_icon5 = new Image(ta_menu.findRegion("menu_icon5"));
        i_icon6 = new Image(ta_menu.findRegion("menu_icon6"));
        i_icon7 = new Image(ta_menu.findRegion("menu_icon7"));
        // Centred origins make the scale actions in F_AddActions() pulse each icon around its
        // middle.
        i_icon1.setOrigin(i_icon1.getWidth()/2, i_icon1.getHeight()/2);
        i_icon2.setOrigin(i_icon2.getWidth()/2, i_icon2.getHeight()/2);
        i_icon3.setOrigin(i_icon3.getWidth()/2, i_icon3.getHeight()/2);
        i_icon4.setOrigin(i_icon4.getWidth()/2, i_icon4.getHeight()/2);
        i_icon5.setOrigin(i_icon5.getWidth()/2, i_icon5.getHeight()/2);
        i_icon6.setOrigin(i_icon6.getWidth()/2, i_icon6.getHeight()/2);
        i_icon7.setOrigin(i_icon7.getWidth()/2, i_icon7.getHeight()/2);

        // The numbers are icon centres in design units, so half the icon size is subtracted; icon1
        // is centred at (480, 564), horizontally centred near the top of the 640-high area.
        i_icon1.setPosition(480 - i_icon1.getWidth()/2, 564-i_icon1.getHeight()/2);
        i_icon2.setPosition(720 - i_icon2.getWidth()/2, 519-i_icon2.getHeight()/2);
        i_icon3.setPosition(801 - i_icon3.getWidth()/2, 335-i_icon3.getHeight()/2);
        i_icon4.setPosition(612 - i_icon4.getWidth()/2, 216-i_icon4.getHeight()/2);
        i_icon5.setPosition(363 - i_icon5.getWidth()/2, 216-i_icon5.getHeight()/2);
        i_icon6.setPosition(197 - i_icon6.getWidth()/2, 338-i_icon6.getHeight()/2);
        i_icon7.setPosition(288 - i_icon7.getWidth()/2, 519-i_icon7.getHeight()/2);

        mGroupTop.addActor(i_icon1);
        mGroupTop.addActor(i_icon2);
        mGroupTop.addActor(i_icon3);
        mGroupTop.addActor(i_icon4);
        mGroupTop.addActor(i_icon5);
        mGroupTop.addActor(i_icon6);
        mGroupTop.addActor(i_icon7);
        // Starts the pulse chain with icon1, because nextActions begins at 1.
        F_AddActions();
        // When F_Update() returns false, the shared loading group is added to the stage after
        // mGroup, so it is drawn on top of this screen.
        if(!mGame.mAssetManager.F_Update()){
            if (mGame.mGroupLoading != null) mGame.mStage.addActor(mGame.mGroupLoading);
        }
        F_ShowButtonPlay();
        // Slides the group from its off-screen start to x = 0 over 0.5 seconds.
        mGroup.addAction(Actions.moveTo(0, 0, 0.5f));
        // Builds a 1x1 black texture with 0.7 alpha, kept in ttransparent and freed in dispose().
        Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
        pixmap.setColor(0f, 0f, 0f, 0.7f);
        pixmap.drawPixel(0, 0);
        ttransparent = new Texture(pixmap);
        pixmap.dispose();
        groupAge = new GroupAge(this);
        // A tag of -1 shows the age group. Any other tag is turned into a boolean that is true
        // only for GroupAge.TAG_UNDER_AGE_TRUE, and that boolean is sent to the leaderboard.
        int tagUnderAge = mGame.mGameOption.getTagUnderAge();
        if(tagUnderAge == -1){
            if(groupAge != null) {
                groupAge.f_show();
            }else{
                groupAge = new GroupAge(this);
                groupAge.f_show();
            }
        }else{
            boolean isUnderAge = false;
            if(tagUnderAge == GroupAge.TAG_UNDER_AGE_TRUE) isUnderAge = true;
            mGame.mLeaderboard.F_SubmitUnderAge(isUnderAge);
        }
    }

    /**
     * Pulses one icon and chains to the next. The icon scales to 1.5 over 0.7 s, to 0.7 over 0.4 s
     * and back to 1 over 0.2 s, which takes 1.3 s in all. The final run step then calls this
     * method again for the following icon. Only one icon animates at a time, and the loop goes on
     * through the actions instead of growing the call stack.
     */
    public void F_AddActions(){
        SequenceAction action = Actions.sequence(Actions.scaleTo(1.5f, 1.5f, 0.7f), Actions.scaleTo(0.7f, 0.7f, 0.4f), Actions.scaleTo(1f, 1f, 0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                F_AddActions();
            }
        }));

        // Moves nextActions forward before the action is attached, so the chained call picks the
        // next icon; case 7 resets it to 1.
        switch (nextActions){
            case 1:
                nextActions = 2;
                i_icon1.addAction(action);
                break;
            case 2:
                nextActions = 3;
                i_icon2.addAction(action);
                break;
            case 3:
                nextActions = 4;
                i_icon3.addAction(action);
                break;
            case 4:
                nextActions = 5;
                i_icon4.addAction(action);
                break;
            case 5:
                nextActions = 6;
                i_icon5.addAction(action);
                break;
            case 6:
                nextActions = 7;
                i_icon6.addAction(action);
                break;
            case 7:
                nextActions = 1;
                i_icon7.addAction(action);
                break;
        }
    }


    @Override
    public void render(float delta) {}

    @Override
    public void resize(int width, int height) {}

    @Override
    public void pause() {}

    @Override
    public void resume() {}

    /**
     * Builds the play, more-app and ranking buttons only when the shared ta_thuvien atlas is
     * present; otherwise the screen has no buttons.
     */
    public void F_ShowButtonPlay(){
        if (mGame != null && mGame.mImageManager != null && mGame.mImageManager.ta_thuvien != null) {
            mib_play = new MyImageButton(new TextureRegionDrawable(mGame.mImageManager.ta_thuvien.findRegion("b_play")), new TextureRegionDrawable(mGame.mImageManager.ta_thuvien.findRegion("b_play_touch")));
            // Button centres in design units; the three buttons share one row at y = 115.
            mib_play.setPositionCenter(480+18, 113+2);
            mib_play.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x,
                                    float y) {
                    super.clicked(event, x, y);
                    // Disables the button right away, so further taps on it are ignored while the
                    // screen changes.
                    mib_play.setTouchable(Touchable.disabled);
                    if (mGame != null && mGame.screenPlay != null) {
                        // Setting the flag to true makes hide() slide this screen to the right.
                        mGame.mGameOption.isAnimationLeftToRight = true;
                        mGame.setScreen(mGame.screenPlay);
                    }
                }
            });
            mGroupTop.addActor(mib_play);

            mib_moreapp = new MyImageButton(new TextureRegionDrawable(mGame.mImageManager.ta_thuvien.findRegion("menu_b_moreapp")), new TextureRegionDrawable(mGame.mImageManager.ta_thuvien.findRegion("menu_b_moreapp_touch")));
            mib_moreapp.setPositionCenter(250, 113+2);
            mib_moreapp.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x,
                                    float y) {
                    super.clicked(event, x, y);
                    mib_moreapp.setTouchable(Touchable.disabled);
                    if (mGame != null && mGame.screenMoreApp != null) {
                        mGame.mGameOption.isAnimationLeftToRight = true;
                        mGame.setScreen(mGame.screenMoreApp);
                    }
                }
            });
            mGroupTop.addActor(mib_moreapp);

            mib_ranking = new MyImageButton(new TextureRegionDrawable(mGame.mImageManager.ta_thuvien.findRegion("menu_b_ranking")), new TextureRegionDrawable(mGame.mImageManager.ta_thuvien.findRegion("menu_b_ranking_touch")));
            mib_ranking.setPositionCenter(748, 113+2);
            mib_ranking.addListener(new ClickListener(){
                @Override
                public void clicked(InputEvent event, float x,
                                    float y) {
                    super.clicked(event, x, y);
                    // The button stays disabled until the name prompt in F_OpenRanking() is
                    // cancelled or the ranking screen opens.
                    mib_ranking.setTouchable(Touchable.disabled);
                    if (mGame != null && mGame.screenRanking != null) {
                        F_OpenRanking();
                    }
                }
            });
            mGroupTop.addActor(mib_ranking);

        }
    }

    @Override
    public void hide() {
        // Takes the shared loading group off the stage, because show() may have added it.
        if(mGame.mGroupLoading != null) mGame.mGroupLoading.remove();
        if(mGroup != null) {
            // Slides out by 645 units (1290 / 2) over 0.5 s, right when the flag is true and left
            // otherwise. dispose() runs only after the slide finishes, so the actors stay visible
            // while they move.
            if (mGame.mGameOption.isAnimationLeftToRight) {
                mGroup.addAction(Actions.sequence(Actions.moveTo(1290 / 2f, 0, 0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        dispose();
                    }
                })));
            } else {
                mGroup.addAction(Actions.sequence(Actions.moveTo(-1290 / 2f, 0, 0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        dispose();
                    }
                })));
            }
        }
    }

    /**
     * With no stored user name, this asks for one before the ranking screen opens. Empty input
     * asks again, a valid name is saved first and then the screen switches, and cancelling makes
     * the ranking button tappable again.
     */
    public void F_OpenRanking() {
        if(mGame.mGameOption.getUserName().equals("")){
            Gdx.app.getInput().getTextInput(new Input.TextInputListener() {
                @Override
                public void input(String text) {
                    if (text == null || text.isEmpty() || text.equals("")) {
                        // Calls itself again, which opens a new prompt because the stored name is
                        // still empty.
                        F_OpenRanking(); // nhap lai
                    } else {
                        mGame.mGameOption.isAnimationLeftToRight = true;
                        mGame.mGameOption.setUserName(text);
                        mGame.setScreen(mGame.screenRanking);
                    }
                }
                @Override
                public void canceled() {
                    if (mib_ranking != null) mib_ranking.setTouchable(Touchable.enabled);
                }
            }, "Input your name:", "", "");
        }else{
            mGame.mGameOption.isAnimationLeftToRight = true;
            mGame.setScreen(mGame.screenRanking);
        }
    }

    /**
     * Frees the screen's resources. Child actors are removed first, then the groups are detached
     * and cleared, and only then are the textures and atlas disposed, once no actor on this screen
     * still draws them. Each field is set to null after release, so a later call skips it.
     */
    @Override
    public void dispose() {
        if(mStarActor != null){
            mStarActor.remove();
            mStarActor = null;
        }
        if(i_bg != null){
            i_bg.remove();
            i_bg = null;
        }
        if(i_bg_2 != null){
            i_bg_2.remove();
            i_bg_2 = null;
        }
        if(i_icon1 != null){
            i_icon1.remove();
            i_icon1 = null;
        }
        if(i_icon2 != null){
            i_icon2.remove();
            i_icon2 = null;
        }
        if(i_icon3 != null){
            i_icon3.remove();
            i_icon3 = null;
        }
        if(i_icon4 != null){
            i_icon4.remove();
            i_icon4 = null;
        }
        if(i_icon5 != null){
            i_icon5.remove();
            i_icon5 = null;
        }
        if(i_icon6 != null){
            i_icon6.remove();
            i_icon6 = null;
        }
        if(i_icon7 != null){
            i_icon7.remove();
            i_icon7 = null;
        }
        if(i_about_text != null){
            i_about_text.remove();
            i_about_text = null;
        }
        if(mib_play != null){
            mib_play.remove();
            mib_play = null;
        }
        if(mib_moreapp != null){
            mib_moreapp.remove();
            mib_moreapp = null;
        }
        if(mib_ranking != null){
            mib_ranking.remove();
            mib_ranking = null;
        }
        if(mGroupTop != null){
            mGroupTop.remove();
            mGroupTop.clear();
            mGroupTop = null;
        }
        if(mGroup != null){
            mGroup.remove();
            mGroup.clear();
            mGroup = null;
        }
        if(t_bg != null){
            t_bg.dispose();
            t_bg = null;
        }
        if(t_bg_2 != null){
            t_bg_2.dispose();
            t_bg_2 = null;
        }
        if(ta_menu != null){
            ta_menu.dispose();
            ta_menu = null;
        }
        if(ttransparent != null){
            ttransparent.dispose();
            ttransparent = null;
        }
        if(groupAge != null){
            // Frees the three textures that the age group holds.
            groupAge.tbgage.dispose();
            groupAge.tbtnUnder.dispose();
            groupAge.tbtnOver.dispose();
        }
    }

}
