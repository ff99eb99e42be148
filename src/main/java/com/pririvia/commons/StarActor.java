/*
 * Moves a trail of five stars along a fixed polyline held by a MyPath, looping every three
 * seconds. act turns elapsed time into a distance along the path for the lead star, places the
 * other four behind it and stores their points. draw paints each non-null point with the region
 * centred on it, at decreasing scales.
 */
package com.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class StarActor extends Actor {
	TextureRegion tr;
	float totalTime=3.0f;
	float currentTime=0;
	Vector2 p1,p2,p3,p4,p5;
	float scale1=1.0f;
	float scale2=0.90f;
	float scale3=0.80f;
	float scale4=0.70f;
	float scale5=0.60f;
	MyPath path;
	public StarActor(TextureRegion tr) {
		super();
		path=new MyPath();
		// Points are x,y pairs separated by semicolons.
		this.path.addPoints("495,615;519,614;534,612;554,608;577,603;598,597;616,591;629,585;653,573;675,561;706,545;735,524;762,501;772,488;789,467;806,442;818,421;825,400;832,381;835,364;836,348;832,327;824,305;815,281;805,265;787,248;766,231;739,217;719,205;692,196;669,185;652,180;615,172;591,167;567,160;543,155;520,152;491,153;463,153;435,154;415,157;383,164;347,172;316,181;289,191;257,205;236,218;214,234;197,249;181,269;174,287;166,308;164,338;161,364;169,396;180,423;192,445;208,469;227,495;243,513;258,531;278,546;293,556;317,571;352,588;391,602;422,607;455,611;474,614");
		this.tr=tr;
	}
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		if(this.tr!=null){
			if(p1!=null){
				batch.draw(tr, p1.x-tr.getRegionWidth()/2f, p1.y-tr.getRegionHeight()/2f,
						tr.getRegionWidth()/2f, tr.getRegionHeight()/2f,
						tr.getRegionWidth(), tr.getRegionHeight(),
						scale1*this.getScaleX(), scale1*this.getScaleY(), this.getRotation());
			}
			if(p2!=null){
				batch.draw(tr, p2.x-tr.getRegionWidth()/2f, p2.y-tr.getRegionHeight()/2f,
						tr.getRegionWidth()/2f, tr.getRegionHeight()/2f,
						tr.getRegionWidth(), tr.getRegionHeight(),
						scale2*this.getScaleX(), scale2*this.getScaleY(), this.getRotation());
			}
			if(p3!=null){
				batch.draw(tr, p3.x-tr.getRegionWidth()/2f, p3.y-tr.getRegionHeight()/2f,
						tr.getRegionWidth()/2f, tr.getRegionHeight()/2f,
						tr.getRegionWidth(), tr.getRegionHeight(),
						scale3*this.getScaleX(), scale3*this.getScaleY(), this.getRotation());
			}
			if(p4!=null){
				batch.draw(tr, p4.x-tr.getRegionWidth()/2f, p4.y-tr.getRegionHeight()/2f,
						tr.getRegionWidth()/2f, tr.getRegionHeight()/2f,
						tr.getRegionWidth(), tr.getRegionHeight(),
						scale4*this.getScaleX(), scale4*this.getScaleY(), this.getRotation());
			}
			if(p5!=null){
				batch.draw(tr, p5.x-tr.getRegionWidth()/2f, p5.y-tr.getRegionHeight()/2f,
						tr.getRegionWidth()/2f, tr.getRegionHeight()/2f,
						tr.getRegionWidth(), tr.getRegionHeight(),
						scale5*this.getScaleX(), scale5*this.getScaleY(), this.getRotation());
			}
			
		}
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// The reset comes before the increment, so currentTime can run slightly past totalTime for
		// one frame before starting again from 0.
		if(currentTime>totalTime)
			currentTime=0;
		currentTime+=delta;
		if(this.tr!=null){
			if(path!=null){
				float pathDistance= path.getPathDistance();
				
				// t1 is the percentage of the loop elapsed, and s1 is that share of the path
				// length; with currentTime 1.5 s, t1 is 50 and s1 is half of pathDistance.
				float t1=currentTime/(totalTime/100);
				float s1= pathDistance/100*t1;
				// Each trailing star is placed half its own scaled region width behind the
				// previous one, without the actor's scale; early in the loop these distances fall
				// below zero.
				float s2= s1-(tr.getRegionWidth()/2f*scale2);
				float s3= s2-(tr.getRegionWidth()/2f*scale3);
				float s4= s3-(tr.getRegionWidth()/2f*scale4);
				float s5= s4-(tr.getRegionWidth()/2f*scale5);
				p1= path.getPositionWithDistance(s1);
				p2= path.getPositionWithDistance(s2);
				p3= path.getPositionWithDistance(s3);
				p4= path.getPositionWithDistance(s4);
				p5= path.getPositionWithDistance(s5);
				
			}
			
			
		}
	}
}
