/*
 * Holds the current screen, game state, level and score in memory, and keeps settings, user name,
 * best score and an age tag in a libGDX Preferences store. Each setter flushes at once, so a value
 * is written as soon as it is set.
 */
package com.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class GameOption {
	public enum ScreenType {
		Splash, Menu, Play, Finish,About,Ranking,InputName,MoreApp
	}
	
	public enum MyGameState {
		isNormal,isPlay,isPause,isOver,isWin
	}
	
	//Chung
	public Boolean isAnimationLeftToRight = true;
	public ScreenType mScreenType = ScreenType.Splash;
	public MyGameState mGameState = MyGameState.isNormal;
	public int level = 1;
	public int score = 0;
	
	/** Sử dụng thư viện Preferences **/
	private String KeyAppPreferences = "com.pririvia.pikachuchrismas";
	private String KeySoundOn 		 = "SoundOn";
	private String KeyMusicOn 		 = "MusicOn";
	private String Key_UserName 	= "UserName";
	private String Key_BestScore = "BestScore";
	private String Key_BestLevel 	= "BestLevel";
	private String Key_BestLevelScore = "BestLevelScore";
	private String KeyTagUnderAge = "KeyTagUnderAge";
	
	/**
	 * Runs when the object is built, so a GameOption can only be created after Gdx.app exists.
	 */
	Preferences prefs = Gdx.app.getPreferences(KeyAppPreferences);
	public void setBestLevel(int bestLevel, int score){
		prefs.putInteger(Key_BestLevel, bestLevel);
		prefs.putInteger(Key_BestLevelScore, score);
		prefs.flush();
	}
	
	public void setSound(Boolean play){
		prefs.putBoolean(KeySoundOn, play);
		prefs.flush();
	}
	
	public Boolean getSound(){
		// A missing key reads as true, so sound is on until it is turned off.
		return prefs.getBoolean(KeySoundOn, true);
	}
	
	public void setMusic(Boolean play){
		prefs.putBoolean(KeyMusicOn, play);
		prefs.flush();
	}
	
	public Boolean getMusic(){
		return prefs.getBoolean(KeyMusicOn, true);
	}
	
	
	public String getUserName(){
		return prefs.getString(Key_UserName, "");
	}
	
	public void setUserName(String username){
		// Null or empty names are ignored, so the stored name can't be cleared this way.
		if (username!= null  && !username.equals("")){
			prefs.putString(Key_UserName, username);
			prefs.flush();
		}
	}
	
	public int getBestScore(){
		return prefs.getInteger(Key_BestScore, 0);
	}
	
	public void setBestScore(int bestscore){
		// Only a strictly higher score is written: with 120 stored, 120 is ignored and 150
		// replaces it.
		if (getBestScore() < bestscore){
			prefs.putInteger(Key_BestScore, bestscore);
			prefs.flush();
		}
	}
	
	public int getTagUnderAge(){
		// -1 means the tag was never set.
		return prefs.getInteger(KeyTagUnderAge,-1);
	}
	public void setTagUnderAge(int tag){
		prefs.putInteger(KeyTagUnderAge, tag);
		prefs.flush();
	}
	/** End sử dụng thư viện Preferences **/
}
