/*
 * Image that, once F_AddClickListenner has been called, sends each click to the stored
 * leaderboard's F_OpenMoreAppStore with the stored package name; the constructors only pass
 * through to Image.
 */
package com.pririvia.commons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.pririvia.pikachuanimals.MyGdxGame;

public class ADSImage extends Image{
	public int index = 0;
	public String strPackageName = "";
	public MyGdxGame.Leaderboard mLeaderboard;
	
	public ADSImage() {
		super();
	}

	public ADSImage(Drawable drawable, Scaling scaling, int align) {
		super(drawable, scaling, align);
	}

	public ADSImage(Drawable drawable, Scaling scaling) {
		super(drawable, scaling);
	}

	public ADSImage(Drawable drawable) {
		super(drawable);
	}

	public ADSImage(NinePatch patch) {
		super(patch);
	}

	public ADSImage(Skin skin, String drawableName) {
		super(skin, drawableName);
	}

	public ADSImage(TextureRegion region) {
		super(region);
	}

	public ADSImage(Texture texture) {
		super(texture);
	}

	/**
	 * Each call adds one more ClickListener and keeps the earlier ones, so calling it twice makes
	 * one click open the store twice. The listener reads mLeaderboard and strPackageName when the
	 * click happens, so later changes to those fields take effect.
	 */
	public void F_AddClickListenner(MyGdxGame.Leaderboard l, final String packagename ){
		mLeaderboard = l;
		this.strPackageName = packagename;
		addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// With a null leaderboard a click does nothing.
				if (mLeaderboard != null){
					mLeaderboard.F_OpenMoreAppStore(strPackageName);
				}
			}
		});
	};
}
