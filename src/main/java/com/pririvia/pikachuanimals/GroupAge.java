/*
 * Full-screen age prompt that asks the player whether they are under or over the age threshold and
 * records the answer. A transparent image covers the whole screen, and a 960x640 body group is
 * centered and scaled by the game's scale factor. The body holds a background image with two
 * buttons beneath it. A click on either button stores the matching tag in the game options,
 * reports it through the leaderboard interface and calls f_hide. The body group is attached to the
 * overlay only in f_show, so f_show must run before the buttons can be seen.
 */
package com.pririvia.pikachuanimals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.pririvia.commons.MyImage;
import com.pririvia.commons.MyImageButton;

public class GroupAge extends Group {
    ScreenSplash screenSplash;
    MyImageButton mibunderage,miboverage;
    Group groupBody;
    Texture tbgage, tbtnUnder, tbtnOver;

    /**
     * Tag values passed to setTagUnderAge: 1 for under age, 0 for over age.
     */
    public static int TAG_UNDER_AGE_TRUE = 1;
    public static int TAG_UNDER_AGE_FALSE = 0;
    public GroupAge(ScreenSplash _screenSplash) {
        screenSplash = _screenSplash;

        this.setBounds(0,0,MyGdxGame.cameraWidth,MyGdxGame.cameraHeight);
        MyImage tr = new MyImage(screenSplash.ttransparent);
        tr.setBounds(0,0,getWidth(),getHeight());
        addActor(tr);

        groupBody = new Group();
        // Centers the body on screen: with the default 960x640 camera, x = 480-480 = 0 and y =
        // 320-320 = 0.
        groupBody.setBounds(getWidth()/2-480,getHeight()/2-320,960,640);
        groupBody.setTransform(true);
        // The origin at the body's center, together with setTransform(true), makes setScale grow
        // or shrink the body around the screen center.
        groupBody.setOrigin(480,320);
        groupBody.setScale(screenSplash.mGame.scale);

        tbgage = new Texture(Gdx.files.internal("images/bgAge.png"));
        MyImage bgage = new MyImage(tbgage);
        // Offsets the background 240 and 160 from the body's center, which centers an image of
        // 480x320 within the body.
        bgage.setPosition(groupBody.getWidth()/2-240,groupBody.getHeight()/2-160);
        groupBody.addActor(bgage);

        tbtnUnder = new Texture(Gdx.files.internal("images/btnUnder.png"));
        TextureRegion trunder = new TextureRegion(tbtnUnder);
        tbtnOver = new Texture(Gdx.files.internal("images/btnOver.png"));
        TextureRegion trover = new TextureRegion(tbtnOver);

        mibunderage = new MyImageButton(trunder,trunder);
        miboverage = new MyImageButton(trover,trover);

        // Buttons sit 120 units left and right of the background's center and 70 below it, because
        // scene2d's y axis points up.
        mibunderage.setPositionCenter(bgage.getPositionCenter().x-120,bgage.getPositionCenter().y-70);
        miboverage.setPositionCenter(bgage.getPositionCenter().x+120,bgage.getPositionCenter().y-70);
        mibunderage.setOriginCenter();
        miboverage.setOriginCenter();

        mibunderage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Disables the clicked button before anything else runs, so further taps before
                // removal do not submit the choice again.
                event.getTarget().setTouchable(Touchable.disabled);
                screenSplash.mGame.mAudioManager.playTouch1Sound();        
                screenSplash.mGame.mGameOption.setTagUnderAge(TAG_UNDER_AGE_TRUE);
                screenSplash.mGame.mLeaderboard.F_SubmitUnderAge(true);
                // Removes the buttons, the body and the overlay from their parents; a later f_show
                // re-attaches them.
                f_hide();
            }
        });
        miboverage.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                event.getTarget().setTouchable(Touchable.disabled);
                screenSplash.mGame.mAudioManager.playTouch1Sound();        
                screenSplash.mGame.mGameOption.setTagUnderAge(TAG_UNDER_AGE_FALSE);
                screenSplash.mGame.mLeaderboard.F_SubmitUnderAge(false);
                f_hide();
            }
        });
        groupBody.addActor(mibunderage);
        groupBody.addActor(miboverage);
    }
    /**
     * The body and its buttons are attached here as well as in the constructor, and f_hide
     * detaches them, so the overlay can be shown again.
     */
    public void f_show(){
        screenSplash.mGroup.addActor(this);
        addActor(groupBody);
        groupBody.addActor(mibunderage);
        groupBody.addActor(miboverage);
    }
    public void f_hide(){
        if(mibunderage!=null){
            mibunderage.remove();
        }
        if(miboverage!=null){
            miboverage.remove();
        }
        if(groupBody!=null){
            groupBody.remove();
        }
        this.remove();
    }
}
