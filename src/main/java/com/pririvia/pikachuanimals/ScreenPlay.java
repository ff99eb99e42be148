/*
 * Runs the play screen. It builds a scene2d tree of layered groups (background, falling leaves,
 * top bar, right button panel, board), slides it in from one side on show and out on hide, then
 * releases its actors and textures once the slide-out ends. The board lives in mPikachuMap and is
 * not built inside show: the createMap flag defers CreateMap to the next render frame, and the
 * replay and next buttons reuse that flag to rebuild. A progress-bar timer drives each round;
 * search and refresh spend part of it, and its Finish callback opens the game-over overlay. The
 * pause, game-over and win overlays are built lazily and torn down by matching F_Hide methods,
 * with mGameOption.mGameState deciding which overlay may open.
 */
package com.pririvia.pikachuanimals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;
import com.pririvia.commons.GameOption;
import com.pririvia.commons.MyImageButton;
import com.pririvia.commons.MyPosition;
import com.pririvia.commons.MyProgressBar;
import com.pririvia.commons.PikachuMap;

import java.util.Random;

 /**
  * Widgets and textures are kept in fields so dispose and the F_Hide methods can remove and
  * release them; a null field means that part is not built at the moment.
  */
 public class ScreenPlay implements Screen{
	public MyGdxGame mGame;
	/**
	 * The game object gives this screen its stage, texture atlas, font loader, options, audio and
	 * screen switching.
	 */
	public ScreenPlay(MyGdxGame aGame) {
		mGame=aGame;
	}
	/**
	 * Draws nothing itself; each frame it runs a pending board build and spawns leaves while snow
	 * is on.
	 */
	@Override
	public void render(float delta) {
		// The flag is cleared before CreateMap, so each request from show, replay or next builds
		// the board once, on the first frame after the request.
		if(createMap){
			createMap=false;
			CreateMap();
		}
		if(isShowSnow){
			// snowTimeDelay counts down by frame time; at zero it is reset to a random value in
			// [0,1) seconds, so a pair of leaves spawns every 0 to 1 seconds.
			if(snowTimeDelay<=0){
				snowTimeDelay=new Random().nextFloat();
				// -2 matches no case in F_AddSnow, so the default branch drops each leaf straight
				// down from a random point on the top edge.
				F_AddSnow(-2);//random
				F_AddSnow(-2);
			}else{
				snowTimeDelay-=delta;
			}
		}
	}
	/**
	 * Spawns one leaf at an edge chosen by typeAddSnow and moves it to y -60, below the bottom of
	 * the screen, over 5 to 9 whole seconds, after which removeActor detaches it. It does nothing
	 * once hide has nulled mGroupLeaf, and hide also clears isShowSnow so render stops calling it.
	 */
	public void F_AddSnow(int typeAddSnow){
		//typeAddSnow 0=top 1=right -1=left
		if(mGroupLeaf!=null){
			Image mLeaf;
			MyPosition mMyPosition;
			MyPosition mMyPositionAnimation;
			// nextInt(3) yields 0, 1 or 2, so one of three numbered atlas regions is used.
			int aValue=new Random().nextInt(3);
			int aRotate=new Random().nextInt(360);
			mLeaf=new Image(mGame.mImageManager.ta_thuvien.findRegion("la"+aValue));
			// The origin goes to the image centre first so the random 0 to 359 degree rotation and
			// the scale apply around the middle, not the bottom-left corner.
			mLeaf.setOrigin(mLeaf.getWidth()/2, mLeaf.getHeight()/2);
			mLeaf.setRotation(aRotate);
			// Leaves ignore touches, so taps reach the board and buttons instead.
			mLeaf.setTouchable(Touchable.disabled);
			// nextInt(7) adds 0 to 6 to 4, giving 4 to 10 tenths; a draw of 2, for example, gives
			// mGame.scale*6/10.
			mLeaf.setScale(mGame.scale*(4+new Random().nextInt(7))/10);
			switch (typeAddSnow) {
			case -1://left
				// Left entry starts at x -20, just off screen, with y equal to a third of the
				// height plus a random part of the remaining two thirds; for a camera height of
				// 480 that is 160 plus 0 to 319. The leaf then drifts to a random x in the left
				// half.
				mMyPosition=new MyPosition(-20, MyGdxGame.cameraHeight*1/3+new Random().nextInt((int) MyGdxGame.cameraHeight*2/3));
				mMyPositionAnimation=new MyPosition(new Random().nextInt((int) MyGdxGame.cameraWidth/2), -60);
				break;
			case 0://top
				mMyPosition=new MyPosition(new Random().nextInt((int) MyGdxGame.cameraWidth), MyGdxGame.cameraHeight);
				mMyPositionAnimation=new MyPosition(new Random().nextInt((int) MyGdxGame.cameraWidth), -60);
				break;
			case 1://right
				// Right entry mirrors the left one: it starts 20 past the right edge and aims at a
				// random x in the right half.
				mMyPosition=new MyPosition(MyGdxGame.cameraWidth+20, MyGdxGame.cameraHeight*1/3+new Random().nextInt((int) MyGdxGame.cameraHeight*2/3));
				mMyPositionAnimation=new MyPosition(((int)MyGdxGame.cameraWidth/2+new Random().nextInt((int) MyGdxGame.cameraWidth/2)), -60);
				break;
			default:
				// The start and end share one x, so this case is a vertical fall from the top
				// edge.
				float wX=new Random().nextInt((int) MyGdxGame.cameraWidth);
				mMyPosition=new MyPosition(wX, MyGdxGame.cameraHeight);
				mMyPositionAnimation=new MyPosition(wX, -60);
				break;
			}
			mLeaf.setPosition(mMyPosition.x, mMyPosition.y);
			// The integer 5 to 9 becomes the move duration in seconds; removeActor runs only after
			// the move, so the leaf is below the screen when it leaves mGroupLeaf.
			mLeaf.addAction(Actions.sequence(Actions.moveTo(mMyPositionAnimation.x, mMyPositionAnimation.y,new Random().nextInt(5)+5),Actions.removeActor()));
			mGroupLeaf.addActor( mLeaf);
		}
	}
	/**
	 * Builds a fresh actor tree each time the screen is shown, because dispose nulls every group.
	 * The order of the addActor calls below fixes the drawing order, with later groups drawn over
	 * earlier ones.
	 */
	@Override
	public void show() {
		mGame.mGameOption.mScreenType=GameOption.ScreenType.Play;
		mGroup=new Group();
		mGroupBG=new Group();
		mGroupLeaf=new Group();
		mGroupTop=new Group();
		mGroupRight=new Group();
		mGroupPikachu=new Group();
		// The top bar spans the full width at the top, and its height is 40 times scaleY, so it
		// follows the vertical scale factor rather than the uniform one.
		mGroupTop.setBounds(0, MyGdxGame.cameraHeight-40*mGame.scaleY, MyGdxGame.cameraWidth, 40*mGame.scaleY);
		// The right panel is laid out at an unscaled 151 by 540 in the top-right corner. Its
		// origin sits at that same corner, so setScale shrinks or grows it toward the screen
		// corner and keeps it pinned there.
		mGroupRight.setBounds(MyGdxGame.cameraWidth-150-1, MyGdxGame.cameraHeight-240-300, 150+1, 240+300);
		mGroupRight.setOrigin(150+1, 240+300);
		mGroupRight.setTransform(true);
		mGroupRight.setScale(mGame.scale);
		mGroup.addActor(mGroupBG);
		mGroup.addActor(mGroupLeaf);
		mGroup.addActor(mGroupTop);
		mGroup.addActor(mGroupRight);
		mGroup.addActor(mGroupPikachu);
		// i_bg starts without a drawable. F_ShowBackgroundImage fills it along with i_top and
		// i_right, so it must run after both menu methods have created those images, or its null
		// guard skips the whole load.
		i_bg=new Image();
		i_bg.setBounds(0, 0, MyGdxGame.cameraWidth, MyGdxGame.cameraHeight);
		mGroupBG.addActor(i_bg);
		F_ShowMenuTop();
		F_ShowMenuRight();
		F_ShowBackgroundImage();
		
		// The board is 12 columns by 8 rows of 70, that is 840 by 560. It is centred horizontally
		// in the width left of the scaled right panel and vertically on y 350; with the origin at
		// its centre, scaling keeps that centre fixed.
		mGroupPikachu.setSize(cellWidth*col, cellHeight*row);
		mGroupPikachu.setPosition((MyGdxGame.cameraWidth-mGroupRight.getWidth()*mGame.scale)/2-mGroupPikachu.getWidth()/2, 350-mGroupPikachu.getHeight()/2);
		mGroupPikachu.setOrigin(mGroupPikachu.getWidth()/2, mGroupPikachu.getHeight()/2);
		mGroupPikachu.setTransform(true);
		mGroupPikachu.setScale(mGame.scale);
		// The tree starts one screen width off to the left or right and slides to 0,0 in half a
		// second; hide carries it on out through the opposite edge.
		if(mGame.mGameOption.isAnimationLeftToRight){//|->|
			mGroup.setPosition(-MyGdxGame.cameraWidth, 0);
		}else{//<-|
			mGroup.setPosition(MyGdxGame.cameraWidth+1, 0);
		}
		mGroup.addAction(Actions.moveTo(0, 0, 0.5f));
		mGame.mStage.addActor(mGroup);
		// The board is built on the next render call, not here, and leaf spawning begins from that
		// same frame.
		createMap=true;
		isShowSnow=true;
	}
	/**
	 * Stops spawning and drops the leaf group at once, then slides the tree off screen. dispose
	 * runs only from the action at the end of that 0.5 second slide, so the rest of the screen
	 * stays drawn while it moves. Because mGroupLeaf is already null by then, dispose skips it.
	 */
	@Override
	public void hide() {
		isShowSnow=false;
		if(mGroupLeaf!=null){
			mGroupLeaf.remove();
			mGroupLeaf.clear();
			mGroupLeaf=null;
		}
		if(mGroup!=null){
			if(mGame.mGameOption.isAnimationLeftToRight){//|->|
				mGroup.addAction(Actions.sequence(Actions.moveTo(MyGdxGame.cameraWidth+1, 0, 0.5f),Actions.run(new Runnable() {
					@Override
					public void run() {
						dispose();
					}
				})));
			}else{//<-|
				mGroup.addAction(Actions.sequence(Actions.moveTo(-MyGdxGame.cameraWidth-1, 0, 0.5f),Actions.run(new Runnable() {
					@Override
					public void run() {
						dispose();
					}
				})));
			}
		}
	}
	@Override
	public void resize(int width, int height) {}
	@Override
	public void pause() {}
	@Override
	public void resume() {}
	/**
	 * Releases parts in dependency order. The map goes first, then the three overlays through
	 * their F_Hide methods, which release their own textures, then labels, buttons and groups. The
	 * textures and font come last, once no image that draws them remains. Each block checks for
	 * null and then nulls its field, so a repeated call finds nothing left to release.
	 */
	@Override
	public void dispose() {
		if(mPikachuMap!=null){
			mPikachuMap.dispose();
			mPikachuMap=null;
		}
		if(mGroupPikachu!=null){
			mGroupPikachu.remove();
			mGroupPikachu.clear();
			mGroupPikachu=null;
		}
		F_HideGamePause();
		F_HideGameOver();
		F_HideGameWin();
		if(l_time!=null){
			l_time.remove();
			l_time=null;
		}
		if(l_level!=null){
			l_level.remove();
			l_level=null;
		}
		if(l_score!=null){
			l_score.remove();
			l_score=null;
		}
		if(mib_pause!=null){
			mib_pause.remove();
			mib_pause=null;
		}
		if(mib_search!=null){
			mib_search.remove();
			mib_search=null;
		}
		if(mib_refresh!=null){
			mib_refresh.remove();
			mib_refresh=null;
		}
		if(mib_menu!=null){
			mib_menu.remove();
			mib_menu=null;
		}
		if(mib_sound!=null){
			mib_sound.remove();
			mib_sound=null;
		}
		if(mib_music!=null){
			mib_music.remove();
			mib_music=null;
		}
		if(mpb!=null){
			mpb.remove();
			mpb=null;
		}
		if(i_bg!=null){
			i_bg.remove();
			i_bg=null;
		}
		if(i_right!=null){
			i_right.remove();
			i_right=null;
		}
		if(i_top!=null){
			i_top.remove();
			i_top=null;
		}
		if(mGroupLeaf!=null){
			mGroupLeaf.remove();
			mGroupLeaf.clear();
			mGroupLeaf=null;
		}
		if(mGroupRight!=null){
			mGroupRight.remove();
			mGroupRight.clear();
			mGroupRight=null;
		}
		if(mGroupTop!=null){
			mGroupTop.remove();
			mGroupTop.clear();
			mGroupTop=null;
		}
		if(mGroupMenuTop!=null){
			mGroupMenuTop.remove();
			mGroupMenuTop.clear();
			mGroupMenuTop=null;
		}
		if(mGroupBG!=null){
			mGroupBG.remove();
			mGroupBG.clear();
			mGroupBG=null;
		}
		if(mGroup!=null){
			mGroup.remove();
			mGroup.clear();
			mGroup=null;
		}
		if(bf!=null){
			bf.dispose();
			bf=null;
		}
		if(t_bg!=null){
			t_bg.dispose();
			t_bg=null;
		}
		if(t_right!=null){
			t_right.dispose();
			t_right=null;
		}
		if(t_top!=null){
			t_top.dispose();
			t_top=null;		
		}
	}
	/**
	 * Forwards extra time to the progress bar; before the top bar exists, or after dispose, the
	 * call is ignored.
	 */
	public void F_AddTime(float aTime){
		if(mpb!=null){
			mpb.addTime(aTime);
		}
	}
	/**
	 * Shows a short message that fades out over 0.6 seconds and then removes itself. A font is
	 * loaded only if none is loaded yet, so the size 28 applies only in that case. The label is
	 * placed from mpb's centre, so the top bar must already exist.
	 */
	public void F_ShowText(String aContent){
		if(bf==null){
			bf=mGame.mAssetManager.LoadFont("fonts/JandaManateeSolid.ttf", 28);
		}
		if(bf!=null){
			Label.LabelStyle aLabelStyle=new Label.LabelStyle(bf, Color.WHITE);
			Label l_text=new Label(aContent, aLabelStyle);
			l_text.setTouchable(Touchable.disabled);
			l_text.setPosition(mpb.getCenterX()-l_text.getWidth()/2, mpb.getCenterY()-l_text.getHeight()/2);
			l_text.addAction(Actions.sequence(Actions.fadeOut(0.6f),Actions.removeActor()));
			mGroup.addActor(l_text);	
		}
	}
	Image i_bg;
	Image i_right;
	Image i_top;
	MyProgressBar mpb;
	MyImageButton mib_pause;
	MyImageButton mib_search;
	MyImageButton mib_refresh;
	MyImageButton mib_menu;
	MyImageButton mib_sound;
	MyImageButton mib_music;
	
	Label l_time;
	Label l_level;
	Label l_score;
	Group mGroup;
	Group mGroupBG;
	Group mGroupTop,mGroupMenuTop;
	Group mGroupRight;
	Group mGroupLeaf;
	Texture t_bg;
	Texture t_top;
	Texture t_right;
	/**
	 * Pool of background ids not yet used in the current cycle; refilled with 1 to 4 when it is
	 * empty.
	 */
	Array<Integer> abgid;

	BitmapFont bf;

	int indexBG=0;
	int indexLeaf=1;
	int indexTop=2;
	int indexRight=3;
	int indexPikachu=4;
	
	/**
	 * Picks the next background id and swaps all three themed textures (background, top bar and
	 * right panel) for the files with that id. It does nothing until all three images exist.
	 */
	public void F_ShowBackgroundImage(){
		if(i_bg!=null&&i_top!=null&&i_right!=null){
			// draw backgrounds from a pool so none repeats until all four were shown
			if(abgid==null||abgid.size==0){
				abgid=new Array<Integer>(new Integer[]{1,2,3,4});
			}
			bgid=abgid.get(new Random().nextInt(abgid.size));
			// removeValue compares by identity. It still finds the element, because autoboxing 1
			// to 4 returns the same cached Integer objects that filled the array. For example,
			// from the pool {1,2,3,4} a draw of 3 leaves {1,2,4}; after the fourth draw the pool
			// is empty and the next call refills it.
			abgid.removeValue(bgid, true);
			// Each old texture is disposed before its replacement loads, so repeated rounds don't
			// keep earlier backgrounds in memory. The image points at the old texture only until
			// setDrawable in this same call.
			if(t_bg!=null){
				t_bg.dispose();
				t_bg=null;
			}
			t_bg=new Texture(Gdx.files.internal("images/play_bg_"+bgid+".jpg"));
			i_bg.setDrawable(new TextureRegionDrawable(new TextureRegion(t_bg)));

			if(t_top!=null){
				t_top.dispose();
				t_top=null;
			}
			t_top=new Texture(Gdx.files.internal("images/play_top_"+bgid+".png"));
			i_top.setDrawable(new TextureRegionDrawable(new TextureRegion(t_top)));

			if(t_right!=null){
				t_right.dispose();
				t_right=null;
			}
			t_right=new Texture(Gdx.files.internal("images/play_right_"+bgid+".png"));
			i_right.setDrawable(new TextureRegionDrawable(new TextureRegion(t_right)));
		}
	}
	/**
	 * Builds the top bar: a full-width themed image, then a scaled inner group holding the timer
	 * bar and the time, score and level labels. It loads the shared font if none is loaded yet,
	 * which must happen before the LabelStyle below is built.
	 */
	public void F_ShowMenuTop(){
		i_top=new Image();
		i_top.setBounds(0, 0, MyGdxGame.cameraWidth, 40*mGame.scaleY);
		mGroupTop.addActor(i_top);

		mGroupMenuTop=new Group();
		// The inner group is 809 by 40 in unscaled units and is centred vertically in the bar. Its
		// origin at the left middle keeps the left edge and the vertical centre fixed when it is
		// scaled.
		mGroupMenuTop.setSize(1096-287, 40);
		mGroupMenuTop.setPosition(0, mGroupTop.getHeight()/2-mGroupMenuTop.getHeight()/2);
		mGroupMenuTop.setOrigin(0, mGroupMenuTop.getHeight()/2);
		mGroupMenuTop.setTransform(true);
		mGroupMenuTop.setScale(mGame.scale);
		mGroupTop.addActor(mGroupMenuTop);
		
		mpb=new MyProgressBar(mGame.mImageManager.ta_thuvien.findRegion("bar_bg"), mGame.mImageManager.ta_thuvien.findRegion("bar_proccess"), 100+200, mGroupMenuTop.getHeight()/2);
		mGroupMenuTop.addActor(mpb);
		
		if(bf==null){
			bf=mGame.mAssetManager.LoadFont("fonts/JandaManateeSolid.ttf", 30);
		}
		Label.LabelStyle aLabelStyle=new Label.LabelStyle(bf, Color.WHITE);

		// Labels are centred on fixed x positions in the unscaled 809-wide group (Time at 50,
		// Score at 580, Level at 750), and each is centred vertically using its own height.
		l_time=new Label("Time", aLabelStyle);
		l_time.setPosition(50-l_time.getWidth()/2,mGroupMenuTop.getHeight()/2- l_time.getHeight()/2);

		l_level=new Label("Level 1", aLabelStyle);
		l_level.setPosition(750-l_level.getWidth()/2, mGroupMenuTop.getHeight()/2-l_level.getHeight()/2);
		l_level.setColor(0, 1, 0.57254905f, 1);
	

		l_score=new Label("Score 0", aLabelStyle);
		l_score.setPosition(580-l_score.getWidth()/2, mGroupMenuTop.getHeight()/2-l_score.getHeight()/2);
		l_score.setColor(1, 0.91764706f, 0, 1);
	
		mGroupMenuTop.addActor(l_time);
		mGroupMenuTop.addActor(l_score);
		mGroupMenuTop.addActor(l_level);
	}

	/**
	 * Builds the right panel in unscaled coordinates inside the 151 by 540 group. Four action
	 * buttons are stacked from y 433 down to 139, and the sound and music toggles sit side by side
	 * at y 65. A toggle starts checked when its option is off, and the listeners also read checked
	 * as off, so button state and options agree.
	 */
	public void F_ShowMenuRight(){
		i_right=new Image();
		i_right.setBounds(0, 0, 150+1, 240+300);
		mGroupRight.addActor(i_right);
		
		mib_search=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_search"), mGame.mImageManager.ta_thuvien.findRegion("b_search_touch"));
		mib_refresh=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_refresh"), mGame.mImageManager.ta_thuvien.findRegion("b_refresh_touch"));
		mib_pause=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_pause"), mGame.mImageManager.ta_thuvien.findRegion("b_pause_touch"));
		mib_menu=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_menu"), mGame.mImageManager.ta_thuvien.findRegion("b_menu_touch"));
		mib_sound=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_sound"), mGame.mImageManager.ta_thuvien.findRegion("b_sound"),mGame.mImageManager.ta_thuvien.findRegion("b_sound_off"));
		mib_music=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_music"), mGame.mImageManager.ta_thuvien.findRegion("b_music"),mGame.mImageManager.ta_thuvien.findRegion("b_music_off"));
		
		mib_search.setPosition(33, 433);
		mib_refresh.setPosition(33, 334);
		mib_pause.setPosition(33, 237);
		mib_menu.setPosition(33, 139);
		mib_sound.setPosition(8, 65);
		mib_music.setPosition(74, 65);
		
		if(!mGame.mGameOption.getSound()){
			mib_sound.setChecked(true);
		}
		if(!mGame.mGameOption.getMusic()){
			mib_music.setChecked(true);
		}
		mib_search.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(mPikachuMap!=null&&mGame.mGameOption.mGameState==GameOption.MyGameState.isPlay&&mpb!=null){
					// Search costs 5 percent of the bar's total and needs strictly more than that
					// remaining. With a total of 300 the cost is 15: a value of 20 is allowed and
					// leaves 5, while a value of exactly 15 is refused with a message. Afterwards
					// the map's score is shown again.
					if(mpb.getValue()>mpb.getTotalValue()*5/100){
								mPikachuMap.F_Search();
								mpb.setValue(mpb.getValue()-mpb.getTotalValue()*5/100);
								F_ShowScore(mPikachuMap.getScore());
							}else{
								F_ShowText("Low time. Can't search!");
							}
				}
			}
		});
		mib_refresh.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(mPikachuMap!=null&&mGame.mGameOption.mGameState==GameOption.MyGameState.isPlay){
					// Refresh follows the same rule at 10 percent: with a total of 300 it costs 30
					// and needs more than 30 remaining.
					if(mpb.getValue()>mpb.getTotalValue()*10/100){
								mPikachuMap.F_Refresh();
								mpb.setValue(mpb.getValue()-mpb.getTotalValue()*10/100);
								F_ShowScore(mPikachuMap.getScore());
							}else{
								F_ShowText("Low time. Can't swap!");
							}
				}
			}
		});
		mib_pause.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// The pause button stays disabled until resume re-enables it, so a second tap
				// cannot stack pause panels; a tap while the game is not running is ignored.
				if(mGame.mGameOption.mGameState==GameOption.MyGameState.isPlay){
					mib_pause.setTouchable(Touchable.disabled);
				}
				F_ShowGamePause();
			}
		});
		mib_menu.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Pause is disabled before the switch so it cannot open a pause panel while this
				// screen is still on stage.
				mib_pause.setTouchable(Touchable.disabled);
				mGame.setScreen(mGame.screenLoading);
			}
		});
		mib_sound.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Checked means off for both toggles, matching the initial setChecked calls above.
				// Turning music off also pauses the background track, and turning it on plays it.
				if(mib_sound.isChecked()){
					mGame.mGameOption.setSound(false);
				}else{
					mGame.mGameOption.setSound(true);
				}
			}
		});
		mib_music.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				if(mib_music.isChecked()){
					mGame.mGameOption.setMusic(false);
					mGame.mAudioManager.pauseBackgroundMusic();
				}else{
					mGame.mGameOption.setMusic(true);
					mGame.mAudioManager.playBackgroundMusic();
				}
			}
		});
		mGroupRight.addActor(mib_search);
		mGroupRight.addActor(mib_refresh);
		mGroupRight.addActor(mib_pause);
		mGroupRight.addActor(mib_menu);
		mGroupRight.addActor(mib_sound);
		mGroupRight.addActor(mib_music);
	}
	
	/**
	 * Each displayed score is also passed to setBestScore, so the options object decides what it
	 * keeps.
	 */
	public void F_ShowScore(int aScore){
		mGame.mGameOption.setBestScore(aScore);
		if(l_score!=null){
			l_score.setText("Score "+aScore);
		}
	}
	/**
	 * Updates only the label text; after dispose the null label makes this a no-op.
	 */
	public void F_ShowLevel(int aLevel){
		if(l_level!=null){
			l_level.setText("Level "+aLevel);
		}
	}
	//GamePause
	Group mGroupGamePause;
	Group mGroupGamePauseTop;
	MyImageButton gamepause_mib_resume;
	MyImageButton gamepause_mib_exit;
	Image gamepause_i_bg;
	Image gamepause_i_title;
	Image gamepause_i_duck;
	Image gamepause_i_crocodile;
	Texture gamepause_t_bg;
	Texture gamepause_t_title;
	Texture gamepause_t_duck;
	Texture gamepause_t_crocodile;

	/**
	 * Opens the pause overlay only while playing. The state becomes isPause and the timer stops,
	 * so a second call does nothing until resume. The widgets and four textures are created on
	 * first need, because F_HideGamePause nulls them every time. The outer group starts just above
	 * the screen at y cameraHeight and slides to 0 in half a second.
	 */
	public void F_ShowGamePause() {
		if(mGame.mGameOption.mGameState==GameOption.MyGameState.isPlay){
			mGame.mGameOption.mGameState=GameOption.MyGameState.isPause;
			if(mpb!=null){
				mpb.timerPause();
			}
			if(mGroupGamePause==null){
				mGroupGamePause=new Group();
				mGroupGamePause.setPosition(0, MyGdxGame.cameraHeight);
				if(mGroup!=null){
					mGroup.addActor(mGroupGamePause);
				}
			}
			if(mGroupGamePauseTop==null){
				mGroupGamePauseTop=new Group();
				// The 960 by 640 content group is centred on the camera and scaled about its
				// centre. Positions inside it, such as the title at y 486 and the buttons centred
				// at x 403 and 574 on y 330, are in unscaled units.
				mGroupGamePauseTop.setBounds(MyGdxGame.cameraWidth/2-960/2, MyGdxGame.cameraHeight/2-640/2, 960, 640);
				mGroupGamePauseTop.setOrigin(mGroupGamePauseTop.getWidth()/2, mGroupGamePauseTop.getHeight()/2);
				mGroupGamePauseTop.setTransform(true);			
				mGroupGamePauseTop.setScale(mGame.scale);	

			}
			//bg
			if(gamepause_t_bg==null){
				gamepause_t_bg=new Texture(Gdx.files.internal("images/pausebg.jpg"));
			}

			if(gamepause_t_title==null){
				gamepause_t_title=new Texture(Gdx.files.internal("images/gamepause_title.png"));
			}
			if(gamepause_t_duck==null){
				gamepause_t_duck=new Texture(Gdx.files.internal("images/gamepause_duck.png"));
			}
			
			if(gamepause_t_crocodile==null){
				gamepause_t_crocodile=new Texture(Gdx.files.internal("images/gamepause_crocodile.png"));
			}
			if(gamepause_i_bg==null){
				gamepause_i_bg=new Image(gamepause_t_bg);
				gamepause_i_bg.setSize(MyGdxGame.cameraWidth, MyGdxGame.cameraHeight);
			}

			if(gamepause_i_title==null){
				gamepause_i_title=new Image(gamepause_t_title);
				gamepause_i_title.setOrigin(gamepause_i_title.getWidth()/2, gamepause_i_title.getHeight()/2);
				gamepause_i_title.setPosition(mGroupGamePauseTop.getWidth()/2-gamepause_i_title.getWidth()/2, 486-gamepause_i_title.getHeight()/2);
			}

			if(gamepause_mib_resume==null){
				gamepause_mib_resume=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_resume"), mGame.mImageManager.ta_thuvien.findRegion("b_resume_touch"));
				gamepause_mib_resume.setPositionCenter(403, 330);
				gamepause_mib_resume.setOrigin(gamepause_mib_resume.getWidth()/2, gamepause_mib_resume.getHeight()/2);
				gamepause_mib_resume.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,
							float y) {
						super.clicked(event, x, y);
						// Resume disables itself at once so repeated taps cannot start several
						// slide-outs. It also re-enables the main pause button that the pause tap
						// disabled.
						gamepause_mib_resume.setTouchable(Touchable.disabled);
						if(mib_pause!=null){
							mib_pause.setTouchable(Touchable.enabled);

						}
						if(mGroupGamePause!=null){
							// The state returns to isPlay and the timer resumes only after the
							// panel has slid off the top, so play restarts once the panel is out
							// of view.
							mGroupGamePause.addAction(Actions.sequence(Actions.moveTo(0, MyGdxGame.cameraHeight+1, 0.5f),Actions.run(new Runnable() {
								@Override
								public void run() {
									mGame.mGameOption.mGameState=GameOption.MyGameState.isPlay;
									if(mpb!=null){
										mpb.timerResume();
									}
									// Teardown is posted to the next frame instead of called here.
									// This runnable runs inside an action of mGroupGamePause, and
									// F_HideGamePause removes and clears that group and disposes
									// its textures.
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											F_HideGamePause();
										}
									});
								}
							})));
						}
					}

				});
			}

			if(gamepause_mib_exit==null){
				gamepause_mib_exit=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_exit"), mGame.mImageManager.ta_thuvien.findRegion("b_exit_touch"));
				gamepause_mib_exit.setPositionCenter(574, 330);
				gamepause_mib_exit.setOrigin(gamepause_mib_exit.getWidth()/2, gamepause_mib_exit.getHeight()/2);
				gamepause_mib_exit.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,
							float y) {
						super.clicked(event, x, y);
						gamepause_mib_exit.setTouchable(Touchable.disabled);
						// Quits the whole application, not just this screen.
						Gdx.app.exit();
					}

				});
			}

			if(gamepause_i_duck==null){
				gamepause_i_duck=new Image(gamepause_t_duck);
				gamepause_i_duck.setPosition(151-gamepause_i_duck.getWidth()/2, 230-gamepause_i_duck.getHeight()/2);
			}
			if(gamepause_i_crocodile==null){
				gamepause_i_crocodile=new Image(gamepause_t_crocodile);
				gamepause_i_crocodile.setPosition(810-gamepause_i_crocodile.getWidth()/2, 230-gamepause_i_crocodile.getHeight()/2);
			}

			mGroupGamePause.addActor(gamepause_i_bg);
			mGroupGamePause.addActor(mGroupGamePauseTop);
			mGroupGamePauseTop.addActor(gamepause_i_title);
			mGroupGamePauseTop.addActor(gamepause_i_duck);
			mGroupGamePauseTop.addActor(gamepause_i_crocodile);
			mGroupGamePauseTop.addActor(gamepause_mib_resume);
			mGroupGamePauseTop.addActor(gamepause_mib_exit);
			mGroupGamePause.addAction(Actions.sequence(Actions.moveTo(0, 0, 0.5f)));

		}
	}
	/**
	 * Removes images and buttons before disposing the textures they draw, then nulls everything so
	 * the next F_ShowGamePause rebuilds from scratch. dispose also calls it; when no pause panel
	 * exists, the null checks make it a no-op.
	 */
	public void F_HideGamePause(){
		if(gamepause_i_bg!=null){
			gamepause_i_bg.remove();
			gamepause_i_bg=null;
		}
		if(gamepause_i_title!=null){
			gamepause_i_title.remove();
			gamepause_i_title=null;
		}

		if(gamepause_i_duck!=null){
			gamepause_i_duck.remove();
			gamepause_i_duck=null;
		}
		if(gamepause_i_crocodile!=null){
			gamepause_i_crocodile.remove();
			gamepause_i_crocodile=null;
		}
		if(gamepause_mib_resume!=null){
			gamepause_mib_resume.remove();
			gamepause_mib_resume=null;
		}
		if(gamepause_mib_exit!=null){
			gamepause_mib_exit.remove();
			gamepause_mib_exit=null;
		}
		if(mGroupGamePauseTop!=null){
			mGroupGamePauseTop.remove();
			mGroupGamePauseTop.clear();
			mGroupGamePauseTop=null;
		}

		if(mGroupGamePause!=null){
			mGroupGamePause.remove();
			mGroupGamePause.clear();
			mGroupGamePause=null;
		}

		if(gamepause_t_bg!=null){
			gamepause_t_bg.dispose();
			gamepause_t_bg=null;
		}
		if(gamepause_t_title!=null){
			gamepause_t_title.dispose();
			gamepause_t_title=null;
		}
		if(gamepause_t_duck!=null){
			gamepause_t_duck.dispose();
			gamepause_t_duck=null;
		}

		if(gamepause_t_crocodile!=null){
			gamepause_t_crocodile.dispose();
			gamepause_t_crocodile=null;
		}
	}
	//end GamePause

	//GameOver
	Group mGroupGameOver;
	Group mGroupGameOverTop;
	BitmapFont gameover_bf;
	MyImageButton gameover_mib_ranking;
	MyImageButton gameover_mib_replay;
	Image gameover_i_bg;
	Image gameover_i_bg_top;
	Label gameover_l_score;
	Texture gameover_t_bg;
	Texture gameover_t_bg_top;

	/**
	 * Acts only while playing. It switches the state to isOver and stops the timer, so the bar's
	 * Finish callback or any other caller cannot open it twice. The score label is rebuilt on
	 * every call from the map's current score, or "0" when there is no map.
	 */
	public void F_ShowGameOver() {
		if(mGame.mGameOption.mGameState==GameOption.MyGameState.isPlay){
			mGame.mGameOption.mGameState=GameOption.MyGameState.isOver;
			if(mpb!=null){
				mpb.timerPause();
			}

			if(mGroupGameOverTop==null){
				mGroupGameOverTop=new Group();
				mGroupGameOverTop.setSize(960, 640);
				// The content group is centred horizontally, placed from the top using its scaled
				// height, and scaled about its centre.
				mGroupGameOverTop.setPosition(MyGdxGame.cameraWidth/2-mGroupGameOverTop.getWidth()/2, MyGdxGame.cameraHeight-mGroupGameOverTop.getHeight()*mGame.scale);
				mGroupGameOverTop.setOrigin(mGroupGameOverTop.getWidth()/2, mGroupGameOverTop.getHeight()/2);
				mGroupGameOverTop.setTransform(true);			
				mGroupGameOverTop.setScale(mGame.scale);	

			}
			if(mGroupGameOver==null){
				mGroupGameOver=new Group();
				mGroupGameOver.setPosition(0, MyGdxGame.cameraHeight);	
			}
			if(mGroup!=null){
				mGroup.addActor(mGroupGameOver);
			}
			//bg
			if(gameover_t_bg==null){
				gameover_t_bg=new Texture(Gdx.files.internal("images/overbg.jpg"));
			}
			if(gameover_t_bg_top==null){
				gameover_t_bg_top=new Texture(Gdx.files.internal("images/gameover_bg_top.png"));
			}
			if(gameover_i_bg==null){
				gameover_i_bg=new Image(gameover_t_bg);
				gameover_i_bg.setSize(MyGdxGame.cameraWidth, MyGdxGame.cameraHeight);
			}
			if(gameover_i_bg_top==null){
				gameover_i_bg_top=new Image(gameover_t_bg_top);
			}
			if(gameover_bf==null){
				gameover_bf=mGame.mAssetManager.LoadFont("fonts/JandaManateeSolid.ttf", 60);
			}
			Label.LabelStyle aLabelStyle=new Label.LabelStyle(gameover_bf, new Color(0.38431373f, 0.59607846f, 0, 1));
			gameover_l_score=new Label("Score: "+(mPikachuMap!=null?mPikachuMap.getScore()+"":"0"), aLabelStyle);
			gameover_l_score.setPosition(mGroupGameOverTop.getWidth()/2-gameover_l_score.getWidth()/2, 330-gameover_l_score.getHeight()/2);

			if(gameover_mib_replay==null){
				gameover_mib_replay=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_replay"), mGame.mImageManager.ta_thuvien.findRegion("b_replay_touch"));
				gameover_mib_replay.setPositionCenter(421, 215);
				gameover_mib_replay.setOrigin(gameover_mib_replay.getWidth()/2, gameover_mib_replay.getHeight()/2);
				gameover_mib_replay.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,
							float y) {
						super.clicked(event, x, y);
						gameover_mib_replay.setTouchable(Touchable.disabled);
						if(mGroupGameOver!=null){
							// Replay slides the panel off the top and sets createMap, so the next
							// render runs CreateMap, which rebuilds the board and sets the state
							// back to isPlay. Teardown is posted to the next frame because this
							// runnable executes inside an action of mGroupGameOver.
							mGroupGameOver.addAction(Actions.sequence(Actions.moveTo(0, MyGdxGame.cameraHeight+1, 0.5f),Actions.run(new Runnable() {
								@Override
								public void run() {
									createMap=true;
									Gdx.app.postRunnable(new Runnable() {
										@Override
										public void run() {
											F_HideGameOver();
										}
									});
								}
							})));
						}
					}

				});
			}

			if(gameover_mib_ranking==null){
				gameover_mib_ranking=new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_ranking"), mGame.mImageManager.ta_thuvien.findRegion("b_ranking_touch"));
				gameover_mib_ranking.setPositionCenter(562, 215);
				gameover_mib_ranking.setOrigin(gameover_mib_ranking.getWidth()/2, gameover_mib_ranking.getHeight()/2);
				gameover_mib_ranking.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x,
							float y) {
						super.clicked(event, x, y);
						gameover_mib_ranking.setTouchable(Touchable.disabled);
						F_OpenRanking();
					}

				});
			}

			mGroupGameOver.addActor(gameover_i_bg);
			mGroupGameOver.addActor(mGroupGameOverTop);
			mGroupGameOverTop.addActor(gameover_i_bg_top);
			mGroupGameOverTop.addActor(gameover_l_score);
			// The panel slides down over 1 second. After another 0.5 seconds the interstitial is
			// requested, and after a further 0.5 the replay and ranking buttons are added, so they
			// appear about 2 seconds after the overlay starts moving.
			mGroupGameOver.addAction(Actions.sequence(Actions.moveTo(0, 0, 1f),Actions.delay(0.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					F_ShowInterstitial();
				}
			})),Actions.delay(0.5f, Actions.run(new Runnable() {
				@Override
				public void run() {
					mGroupGameOverTop.addActor(gameover_mib_replay);
					mGroupGameOverTop.addActor(gameover_mib_ranking);
				}
			}))));
		}
	}
	/**
	 * Opens the ranking screen, first asking for a player name if none is stored. An empty answer
	 * calls this method again, which reopens the prompt. Cancelling re-enables the ranking button
	 * that the tap disabled, so the player can try again.
	 */
	public void F_OpenRanking(){
		if(mGame.mGameOption.getUserName().equals("")){
			Gdx.app.getInput().getTextInput(new Input.TextInputListener() {
				@Override
				public void input(String text) {
					if(text==null||text.isEmpty()||text.equals("")){
						F_OpenRanking();
					}else{
						mGame.mGameOption.setUserName(text);
						mGame.setScreen(mGame.screenRanking);
					}
				}

				@Override
				public void canceled() {
					if(gameover_mib_ranking!=null){
						gameover_mib_ranking.setTouchable(Touchable.enabled);
					}
				}
			}, "Input your name:", "", "");
		}else{
			mGame.setScreen(mGame.screenRanking);
		}
	}
	/**
	 * Detaches the widgets before disposing the font and textures they use; the nulled fields make
	 * the next game over build a fresh panel.
	 */
	public void F_HideGameOver(){
		if(gameover_i_bg!=null){
			gameover_i_bg.remove();
			gameover_i_bg=null;
		}
		if(gameover_i_bg_top!=null){
			gameover_i_bg_top.remove();
			gameover_i_bg_top=null;
		}
		if(gameover_l_score!=null){
			gameover_l_score.remove();
			gameover_l_score=null;
		}
		if(gameover_mib_replay!=null){
			gameover_mib_replay.remove();
			gameover_mib_replay=null;
		}
		if(gameover_mib_ranking!=null){
			gameover_mib_ranking.remove();
			gameover_mib_ranking=null;
		}
		if(mGroupGameOverTop!=null){
			mGroupGameOverTop.remove();
			mGroupGameOverTop.clear();
			mGroupGameOverTop=null;
		}

		if(mGroupGameOver!=null){
			mGroupGameOver.remove();
			mGroupGameOver.clear();
			mGroupGameOver=null;
		}
		if(gameover_bf!=null){
			gameover_bf.dispose();
			gameover_bf=null;
		}

		if(gameover_t_bg!=null){
			gameover_t_bg.dispose();
			gameover_t_bg=null;
		}
		if(gameover_t_bg_top!=null){
			gameover_t_bg_top.dispose();
			gameover_t_bg_top=null;
		}
	}
	//end GameOver

	//GameWin
	Group mGroupGameWin;
	MyImageButton gamewin_mib_next;
	Image gamewin_i_title;
	Texture gamewin_t_next;
	Texture gamewin_t_next_touch;
	Texture gamewin_t_title;
	/**
	 * Shows the win title after stopping the timer. The title grows from scale 1 to 1.3 over 0.75
	 * seconds and returns to 1 over 0.3; only then are the next button created and an interstitial
	 * requested.
	 */
	public void F_ShowGameWin() {
		if(mpb!=null){
			mpb.timerPause();
		}
		if(mGroupGameWin==null){
			mGroupGameWin=new Group();
		}
		if(gamewin_t_next==null){
			gamewin_t_next=new Texture(Gdx.files.internal("images/gamewin_next.png"));
		}
		if(gamewin_t_next_touch==null){
			gamewin_t_next_touch=new Texture(Gdx.files.internal("images/gamewin_next_touch.png"));
		}
		if(gamewin_t_title==null){
			gamewin_t_title=new Texture(Gdx.files.internal("images/win_tile.png"));
		}
		if(gamewin_i_title==null){
			gamewin_i_title=new Image(gamewin_t_title);
			// The title is centred over the board area (the width left of the scaled right panel)
			// and raised 80 above the camera's vertical centre.
			gamewin_i_title.setPosition((MyGdxGame.cameraWidth-mGroupRight.getWidth()*mGame.scale)/2-gamewin_i_title.getWidth()/2, MyGdxGame.cameraHeight/2-gamewin_i_title.getHeight()/2+80);
			gamewin_i_title.setOrigin(gamewin_i_title.getWidth()/2, gamewin_i_title.getHeight()/2);
			gamewin_i_title.addAction(Actions.sequence(Actions.scaleTo(1.3f, 1.3f,0.75f),Actions.scaleTo(1f, 1f,0.3f),Actions.run(new Runnable() {

				@Override
				public void run() {
					// These checks skip creating the button if one already exists, or if
					// F_HideGameWin or dispose cleared the group before the animation finished.
					if(gamewin_mib_next==null&&mGroupGameWin!=null&&mGame!=null){
						gamewin_mib_next=new MyImageButton(new TextureRegion(gamewin_t_next), new TextureRegion(gamewin_t_next_touch));
						gamewin_mib_next.setPositionCenter((MyGdxGame.cameraWidth-mGroupRight.getWidth()*mGame.scale)/2, 220);
						gamewin_mib_next.setOriginCenter();
						gamewin_mib_next.setScale(mGame.scale);
						gamewin_mib_next.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x,
									float y) {
								super.clicked(event, x, y);
								// Next disables itself, tears the win overlay down right away and
								// sets createMap, so the next render builds a new board through
								// CreateMap.
								gamewin_mib_next.setTouchable(Touchable.disabled);
								F_HideGameWin();
								createMap=true;
							}

						});
						mGroupGameWin.addActor( gamewin_mib_next);
						F_ShowInterstitial();
					}
				}
			})));

			mGroupGameWin.addActor(gamewin_i_title);

		}

		// The win group is attached to mGroup on every call, so it is drawn above everything added
		// before it, the board included.
		mGroup.addActor(mGroupGameWin);
	}
	/**
	 * Same pattern as the other hide methods: actors are removed first, textures are disposed
	 * after, and the fields are nulled so the next win rebuilds.
	 */
	public void F_HideGameWin(){
		if(gamewin_i_title!=null){
			gamewin_i_title.remove();
			gamewin_i_title=null;
		}
		if(gamewin_mib_next!=null){
			gamewin_mib_next.remove();
			gamewin_mib_next=null;
		}
		if(mGroupGameWin!=null){
			mGroupGameWin.remove();
			mGroupGameWin.clear();
			mGroupGameWin=null;
		}
		if(gamewin_t_title!=null){
			gamewin_t_title.dispose();
			gamewin_t_title=null;
		}
		if(gamewin_t_next!=null){
			gamewin_t_next.dispose();
			gamewin_t_next=null;
		}
		if(gamewin_t_next_touch!=null){
			gamewin_t_next_touch.dispose();
			gamewin_t_next_touch=null;
		}
	}
	//end GameWin


	public Boolean isShowSnow=false;

	/**
	 * Board size in cells; with 70-unit cells the board group is 840 by 560 before scaling.
	 */
	int row=8,col=12;
	int cellWidth=70,cellHeight=70;
	/**
	 * Set by show, replay and next; read and cleared by render.
	 */
	Boolean createMap=false;
	public Group mGroupPikachu;
	PikachuMap mPikachuMap;
	
	/**
	 * Seconds until the next pair of leaves; starting at 0 makes the first pair appear on the
	 * first frame with snow on.
	 */
	float snowTimeDelay=0;
	/**
	 * Current background set id, 1 to 4, chosen by F_ShowBackgroundImage and handed to the map
	 * through setBGID.
	 */
	int bgid=1;

	/**
	 * Builds or rebuilds the board. An existing map first has its pieces removed, then a new
	 * background is drawn before re-initialising. A missing map, as after dispose, is created with
	 * the grid and cell size and the bgid that show already chose. In both cases the level and
	 * score labels are refreshed, the state becomes isPlay and the timer restarts from the map's
	 * time.
	 */
	public void CreateMap(){
		if(mPikachuMap!=null){
			mPikachuMap.RemoveAllPikachu();
		}
		// The board group is recreated with the same geometry as in show whenever it has been
		// cleared, so a build after dispose gets the same placement.
		if(mGroupPikachu==null){
			mGroupPikachu=new Group();
			mGroupPikachu.setSize(cellWidth*col, cellHeight*row);
			mGroupPikachu.setPosition((MyGdxGame.cameraWidth-mGroupRight.getWidth()*mGame.scale)/2-mGroupPikachu.getWidth()/2, 350-mGroupPikachu.getHeight()/2);
			mGroupPikachu.setOrigin(mGroupPikachu.getWidth()/2, mGroupPikachu.getHeight()/2);
			mGroupPikachu.setTransform(true);
			mGroupPikachu.setScale(mGame.scale);
			if(mGroup!=null){
				mGroup.addActor(mGroupPikachu);
			}
		}
		if(mPikachuMap==null){
			mPikachuMap=new PikachuMap(this, row, col);
			mPikachuMap.cellWidth=cellWidth;
			mPikachuMap.cellHeight=cellHeight;
			mPikachuMap.setBGID(bgid);
			mPikachuMap.InitPikachu();
			F_ShowLevel(mPikachuMap.getLevel());
			F_ShowScore(mPikachuMap.getScore());
		}else{
			F_ShowBackgroundImage();
			mPikachuMap.setBGID(bgid);
			mPikachuMap.InitPikachu();

			F_ShowLevel(mPikachuMap.getLevel());
			F_ShowScore(mPikachuMap.getScore());
		}
		// Setting isPlay here lets search, refresh, pause and game over act again after a rebuild.
		mGame.mGameOption.mGameState=GameOption.MyGameState.isPlay;

		if(mpb!=null){
			// The game-over sound plays only when the sound option is on.
			mpb.setTimer_Total(mPikachuMap.getTime());
			mpb.setProgressBarListener(new  MyProgressBar.MyProgressBarListener() {
				@Override
				public void Finish() {
					F_ShowGameOver();
					if(mGame.mGameOption.getSound()){
						mGame.mAudioManager.playGameOverSound();
					}
				}
			});
		}
	}
	/**
	 * Both ad helpers check mGame and mLeaderboard for null, so they do nothing when no handler is
	 * set.
	 */
	public void F_ShowInterstitial(){
		if(mGame!=null&&mGame.mLeaderboard!=null){
			mGame.mLeaderboard.F_ShowADS(MyGdxGame.ADSType.Interstitial);
		}
	}
	public void F_ShowBanner(){
		if(mGame!=null&&mGame.mLeaderboard!=null){
			mGame.mLeaderboard.F_ShowADS(MyGdxGame.ADSType.Banner);
		}
	}
}
