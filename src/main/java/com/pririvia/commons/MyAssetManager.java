/*
 * Wraps a libGDX AssetManager. F_Load queues two atlases and the sounds, F_Update is called each
 * frame until it returns true, and only then may the getters fetch those assets. F_Dispose frees
 * everything and drops the manager, after which F_Update returns false. LoadFont works apart from
 * the manager.
 */
package com.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class MyAssetManager {
	AssetManager am;
	public MyOSType mOSType;
	public MyAssetManager(MyOSType ostype){
		mOSType = ostype;
		am = new AssetManager();
	}
	
	public void F_Load(){
		am.load("images/icon.txt", TextureAtlas.class);
		am.load("images/thuvien.txt", TextureAtlas.class);
		
		// Background music is skipped only for IOS; null counts as not IOS. On IOS, getMusic for
		// this path fails because it was never loaded.
		if(mOSType==null || mOSType != MyOSType.IOS) am.load("sounds/nhacnen.mp3", Music.class);
		am.load("sounds/touch.mp3", Sound.class);
		am.load("sounds/chondung.mp3", Sound.class);
		am.load("sounds/chonsai.mp3", Sound.class);
		am.load("sounds/win.mp3", Sound.class);
		am.load("sounds/dao.mp3", Sound.class);
		am.load("sounds/gameover.mp3", Sound.class);
		
		
	}
	
	public Boolean F_Update(){
		// True once every queued asset has finished loading.
		if (am != null) return am.update();
		return false;
	}
	
	public AssetManager getAssetManager(){
		return am;
	}
	
	public Texture getTexture(String fileName){
		// AssetManager.get throws if the file wasn't queued and loaded, and after F_Dispose am is
		// null.
		return am.get(fileName, Texture.class);
	}
	
	public TextureAtlas getTextureAtlas(String fileName){
		return am.get(fileName, TextureAtlas.class);
	}
	
	public Sound getSound(String fileName){
		return am.get(fileName, Sound.class);
	}
	
	public Music getMusic(String fileName){
		return am.get(fileName, Music.class);
	}
	
	public BitmapFont getBitmapFont(String fileName){
		return am.get(fileName, BitmapFont.class);
	}
	
	public void F_Dispose(){
		if (am != null){
			am.dispose();
			am = null;
		}
	}
	
	public BitmapFont LoadFont(String path,int size){
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(path));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		BitmapFont result = generator.generateFont(parameter);
		// The generator is freed at once, and the font isn't tracked by am, so the caller must
		// dispose it.
		generator.dispose();
		return result;
	}
}
