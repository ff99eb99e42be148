/*
 * Renders a tile as layered texture regions: an icon, then a normal face, or a touched face plus
 * border while isCheck is true. While isCheck or isShowStar is set, it also runs five stars around
 * its scaled outline. act moves the lead star's distance along the perimeter and derives the four
 * trailing distances from it. getStarPosition turns each distance into a point on the rectangle,
 * and draw paints the stars at shrinking sizes. The perimeter length star_s is shared state that
 * the constructor and each setScale override recompute, so star positions rely on it being
 * current.
 */
package com.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Pikachu extends Actor{
	public int id=1;
	public Boolean isCheck, isShowStar;
	TextureRegion tr_icon, tr_normal, tr_touch, tr_touchborder, tr_star;
	public MyCell cell;
	/**
	 * star_s is the perimeter the stars travel. star_s_tam1 to star_s_tam5 are each star's current
	 * distance along it, and star_into2 to star_into5 are the gaps between consecutive stars.
	 * speed is how far the lead star moves per act call.
	 */
	float star_s, star_s_tam1 , star_s_tam2 , star_s_tam3, star_s_tam4 , star_s_tam5, 
	star_into2 , star_into3, star_into4, star_into5, speed;
	/**
	 * Last point computed for each star; these stay null until act has run with a flag set, and
	 * draw skips null ones.
	 */
	MyPosition star_mp1 , star_mp2 , star_mp3 , star_mp4 , star_mp5 ;
	public Pikachu(int id,	TextureRegion tr_icon,	TextureRegion tr_normal,TextureRegion tr_touch, float width, float height) {
		isShowStar=isCheck =false;
		star_s_tam1 =star_s_tam2 =star_s_tam3 =star_s_tam4 =star_s_tam5 =0;
		star_into2=15;
		star_into3=10;
		star_into4=10;
		star_into5=5;
		speed=4;
		// setBounds must come before star_s is computed, because the perimeter reads the width and
		// height set here; with scale still 1 it equals the unscaled perimeter.
		this.setBounds(-70, -70, width, height);
		this.id=id;
		this.tr_icon=tr_icon;
		this.tr_normal=tr_normal;
		this.tr_touch=tr_touch;
		star_s=2*this.getWidth()+2*this.getHeight();
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(isCheck ||isShowStar){
			
			// The lead star moves a fixed amount per call rather than by delta, so its speed
			// follows the frame rate; past the perimeter it wraps to 0.
			star_s_tam1=star_s_tam1+speed;
			if(star_s_tam1 > star_s) star_s_tam1=0;
			star_mp1 = getStarPosition(star_s_tam1);
			
			// Each trailing star sits a fixed gap behind the one before it, wrapping back through
			// the end of the perimeter. With star_s 240 and star_s_tam1 8, star 2 is at 8-15=-7,
			// wrapped to 233, then stars 3 to 5 are at 223, 213 and 208.
			star_s_tam2=star_s_tam1-star_into2;
			if(star_s_tam2 <0) star_s_tam2=star_s+star_s_tam2;
			star_mp2 = getStarPosition(star_s_tam2);
			
			star_s_tam3=star_s_tam2-star_into3;
			if(star_s_tam3 <0) star_s_tam3=star_s+star_s_tam3;
			star_mp3 = getStarPosition(star_s_tam3);
			
			star_s_tam4=star_s_tam3-star_into4;
			if(star_s_tam4 <0) star_s_tam4=star_s+star_s_tam4;
			star_mp4 = getStarPosition(star_s_tam4);
			
			star_s_tam5=star_s_tam4-star_into5;
			if(star_s_tam5 <0) star_s_tam5=star_s+star_s_tam5;
			star_mp5 = getStarPosition(star_s_tam5);
		}
	}
	
	/**
	 * Walks the outline from the top-left corner, using the scaled width w and height h. It goes w
	 * rightwards along the top, h down the right edge, w leftwards along the bottom, then h up the
	 * left edge. With w=60 and h=40 (star_s 200), distance 110 lands on the bottom edge
	 * 200-110-40=50 from the left. A distance beyond star_s gives the top-left corner, and a
	 * negative one gives null.
	 */
	public MyPosition getStarPosition(float distance){
		MyPosition mp=null;
		float x=0;
		float y=0;
		if(distance>=0 && distance<getWidth()*getScaleX()){
			y=getCenterY()+(getHeight()*getScaleY())/2;
			x=getCenterX()-(getWidth()*getScaleX())/2+distance;
			mp= new MyPosition(x,y);
		}else if((distance>=(getWidth()*getScaleX()))&& distance<((getWidth()*getScaleX())+(getHeight()*getScaleY()))){
			x=getCenterX()+(getWidth()*getScaleX())/2;
			y=getCenterY()+(getHeight()*getScaleY())/2-(distance-(getWidth()*getScaleX()));
			mp= new MyPosition(x, y);
		}else if((distance>=((getWidth()*getScaleX())+(getHeight()*getScaleY())))&& distance<((getWidth()*getScaleX()*2)+(getHeight()*getScaleY()))){
			y=getCenterY()-(getHeight()*getScaleY())/2;
			x=getCenterX()-(getWidth()*getScaleX())/2+(star_s-distance-(getHeight()*getScaleY()));
			mp= new MyPosition(x, y);
		}else if((distance>=((getWidth()*getScaleX()*2)+(getHeight()*getScaleY())))&& distance<=star_s){
			x=getCenterX()-(getWidth()*getScaleX())/2;
			y=getCenterY()-(getHeight()*getScaleY())/2+(distance-((getWidth()*getScaleX()*2)+(getHeight()*getScaleY())));
			mp= new MyPosition(x, y);
		}else if(distance>star_s){
			y=getCenterY()+(getHeight()*getScaleY())/2;
			x=getCenterX()-(getWidth()*getScaleX())/2;
			mp= new MyPosition(x,y);
		}
		return mp;
	}
	
	/**
	 * Keeps star_s equal to the scaled perimeter; the stored star distances and gaps are left as
	 * they are, as in setScale(scaleX, scaleY) below.
	 */
	@Override
	public void setScaleX(float scaleX) {
		super.setScaleX(scaleX);
		star_s=2*this.getWidth()*getScaleX()+2*this.getHeight()*getScaleY();
	}
	
	@Override
	public void setScaleY(float scaleY) {
		super.setScaleY(scaleY);
		star_s=2*this.getWidth()*getScaleX()+2*this.getHeight()*getScaleY();
	}
	
	/**
	 * Besides the perimeter, multiplies the stars' distances and gaps by the new scale, so
	 * starting from scale 1 the trail keeps its relative place on the resized outline.
	 */
	@Override
	public void setScale(float scale) {
		super.setScale(scale);
		star_s=2*this.getWidth()*getScaleX()+2*this.getHeight()*getScaleY();
		star_s_tam1 =star_s_tam1 *scale;
		star_s_tam2 =star_s_tam2 *scale;
		star_s_tam3 =star_s_tam3 *scale;
		star_s_tam4 =star_s_tam4 *scale;
		star_s_tam5 =star_s_tam5 *scale;
		star_into2=star_into2*scale;
		star_into3=star_into3*scale;
		star_into4=star_into4*scale;
		star_into5=star_into5*scale;
	}
	
	@Override
	public void setScale(float scaleX, float scaleY) {
		super.setScale(scaleX, scaleY);
		star_s=2*this.getWidth()*getScaleX()+2*this.getHeight()*getScaleY();
	}
	
	public void setCell(MyCell cell){
		this.cell=cell;
	}
	public void setTouchBorder(TextureRegion tr_touchborder){
		this.tr_touchborder=tr_touchborder;
	}
	public TextureRegion getTouchBorder(){
		return tr_touchborder;
	}
	public void setStar(TextureRegion tr_star){
		this.tr_star=tr_star;
	}
	public TextureRegion getStar(){
		return tr_star;
	}
	
	/**
	 * Uses the unscaled size; because draw scales about the centre, the centre stays at (x, y) at
	 * any scale, and getCenterX and getCenterY report it the same way.
	 */
	public void setPositionCenter(float x, float y){
		this.setPosition(x-this.getWidth()/2, y-this.getHeight()/2);
	}
	
	public float getCenterX(){
		return this.getX()+this.getWidth()/2;
	}
	
	public float getCenterY(){
		return this.getY()+this.getHeight()/2;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Every layer is drawn at the unscaled corner with its centre as origin, so scale and
		// rotation apply around the centre.
		if(tr_icon!=null)
			batch.draw(tr_icon, this.getCenterX() -this.getWidth()/2,this.getCenterY() -this.getHeight()/2
					,this.getWidth()/2,this.getHeight()/2, this.getWidth(),this.getHeight() , this.getScaleX(),this.getScaleY() ,
					this.getRotation());
		if(isCheck==false){
			if(tr_normal!=null)
				batch.draw(tr_normal, this.getCenterX() -this.getWidth()/2,this.getCenterY() -this.getHeight()/2
						,this.getWidth()/2,this.getHeight()/2, this.getWidth(),this.getHeight() , this.getScaleX(),this.getScaleY() ,
						this.getRotation());
		}else{
			if(tr_touch!=null)
				batch.draw(tr_touch, this.getCenterX() -this.getWidth()/2,this.getCenterY() -this.getHeight()/2
						,this.getWidth()/2,this.getHeight()/2, this.getWidth(),this.getHeight() , this.getScaleX(),this.getScaleY() ,
						this.getRotation());
			

			if(tr_touchborder!=null)
				batch.draw(tr_touchborder, this.getCenterX() -this.getWidth()/2,this.getCenterY() -this.getHeight()/2
						,this.getWidth()/2,this.getHeight()/2, this.getWidth(),this.getHeight() , this.getScaleX(),this.getScaleY() ,
						this.getRotation());

		}

		if(isCheck || isShowStar){
			if(tr_star!=null)
			{
				// Each star is centred on its point and drawn at 1, 0.8, 0.6, 0.4 and 0.2 of the
				// actor scale, so the trail tapers behind the lead star.
				if(star_mp1!=null)
					batch.draw(tr_star, star_mp1.x -tr_star.getRegionWidth()/2f,star_mp1.y -tr_star.getRegionHeight()/2f
							,tr_star.getRegionWidth()/2f,tr_star.getRegionHeight()/2f, tr_star.getRegionWidth(),tr_star.getRegionHeight() ,
							this.getScaleX(),this.getScaleY() , this.getRotation());
				if(star_mp2!=null)
					batch.draw(tr_star, star_mp2.x -tr_star.getRegionWidth()/2f,star_mp2.y  -tr_star.getRegionHeight()/2f
							,tr_star.getRegionWidth()/2f,tr_star.getRegionHeight()/2f, tr_star.getRegionWidth(),tr_star.getRegionHeight() ,
							this.getScaleX()*0.8f, this.getScaleY()*0.8f , this.getRotation());
				if(star_mp3!=null)
					batch.draw(tr_star, star_mp3.x -tr_star.getRegionWidth()/2f,star_mp3.y  -tr_star.getRegionHeight()/2f
							,tr_star.getRegionWidth()/2f,tr_star.getRegionHeight()/2f, tr_star.getRegionWidth(),tr_star.getRegionHeight() ,
							this.getScaleX()*0.6f, this.getScaleY()*0.6f , this.getRotation());
				if(star_mp4!=null)
					batch.draw(tr_star, star_mp4.x -tr_star.getRegionWidth()/2f,star_mp4.y  -tr_star.getRegionHeight()/2f
							,tr_star.getRegionWidth()/2f,tr_star.getRegionHeight()/2f, tr_star.getRegionWidth(),tr_star.getRegionHeight() ,
							this.getScaleX()*0.4f, this.getScaleY()*0.4f , this.getRotation());
				if(star_mp5!=null)
					batch.draw(tr_star, star_mp5.x -tr_star.getRegionWidth()/2f,star_mp5.y  -tr_star.getRegionHeight()/2f
							,tr_star.getRegionWidth()/2f,tr_star.getRegionHeight()/2f, tr_star.getRegionWidth(),tr_star.getRegionHeight() ,
							this.getScaleX()*0.2f, this.getScaleY()*0.2f , this.getRotation());
			}
		}
		
	}
	

	/**
	 * Only drops references; the textures behind the regions are not disposed here.
	 */
	public void dispose(){
		tr_icon=null;
		tr_normal=null;
		tr_star=null;
		tr_touch=null;
		tr_touchborder=null;
		if(star_mp1!=null)
			star_mp1=null;
		if(star_mp2!=null)
			star_mp2=null;
		if(star_mp3!=null)
			star_mp3=null;
		if(star_mp4!=null)
			star_mp4=null;
		if(star_mp5!=null)
			star_mp5=null;
	}
}
