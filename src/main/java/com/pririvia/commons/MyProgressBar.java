/*
 * Actor that draws a bar whose fill, current, steps one unit at a time toward a target value, and
 * that can then drain that value over a set time. After creation or setTimer_Total the fill first
 * climbs to value, and once it gets there isStart turns false. From then on, with a positive
 * Timer_Total and no pause, value falls every frame. When value reaches zero the listener's Finish
 * runs once.
 */
package com.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class MyProgressBar extends Actor{
    MyProgressBarListener mpbl;
    float min = 0, max = 100;
    float value = 100, current = 0;
    /**
     * Seconds between one-unit steps of current; at 0.02 a full 0..100 fill takes 2 seconds.
     */
    float timedelay = 0.02f;
    /**
     * Seconds to drain the full range; 0 leaves the countdown off.
     */
    float Timer_Total = 0;

    Boolean mpbl_isRun = false;
    Boolean Timer_Pause = false;
    public Boolean isStart = true;
    float timecount = 0;
    TextureRegion tr_background, tr_progress;

    public MyProgressBar(TextureRegion background, TextureRegion progress, float centerX, float centerY) {
        tr_background = background;
        tr_progress = progress;
        // Size comes from the background region, and the given point becomes the actor's center.
        setBounds(centerX - background.getRegionWidth()/2, centerY - background.getRegionHeight()/2, background.getRegionWidth(), background.getRegionHeight());
        current = 0;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public void setTimeDelay(float delay) {
        timedelay = delay;
    }

    public void setMinMaxValue(float min, float max) {
        this.min = min;
        this.max = max;
    }

    public float getTotalValue() {
        return this.max - this.min;
    }

    public void act(float delta) {
        super.act(delta);
        if(current != value) {
            timecount += delta;
            if(timecount >= timedelay) {
                // Subtracting instead of zeroing keeps leftover time for the next step.
                timecount -= timedelay;
                if(current < value) {
                    current += 1;
                }
                if(current > value) {
                    current -= 1;
                }
            }
        } else {
            timecount = 0;
        }
        if(current >=value ) {
            isStart = false;
        }
        if(!isStart && !Timer_Pause && Timer_Total > 0) {

            if(value > 0 ) {
                // Drain rate is range over Timer_Total per second; range 0..100 and Timer_Total 50
                // lower value by 2 each second.
                this.setValue(this.getValue() - (this.getTotalValue()/Timer_Total*delta));
            } else {
                value = 0;
                // mpbl_isRun makes Finish fire once; only setProgressBarListener clears it, not
                // setTimer_Total.
                if(mpbl_isRun == false && mpbl!=null) {
                    mpbl_isRun = true;

                    mpbl.Finish();
                }
            }
        }
    }
    
    public void setTimer_Total(float time) {
        // Sets value to max and isStart to true, so the fill climbs back up before the countdown
        // resumes.
        this.isStart = true;
        this.value = this.max;
        this.Timer_Total = time;
        this.Timer_Pause = false;
    }
    
    public void addTime(float time){
        // Converts seconds into units at the drain rate: range 100, Timer_Total 60 and 6 seconds
        // add 10. The result is capped at max minus min.
        float item = this.getTotalValue()/Timer_Total*time;
        if(this.value + item > this.getTotalValue()) {
            this.value = this.getTotalValue();
        } else {
            this.value += item;
        }
    }

    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if(tr_background != null) {
            batch.draw(tr_background, getCenterX() - tr_background.getRegionWidth()/2, getCenterY() - tr_background.getRegionHeight()/2,
                    tr_background.getRegionWidth()/2, tr_background.getRegionHeight()/2, tr_background.getRegionWidth(), tr_background.getRegionHeight(),
                    getScaleX(), getScaleY(), getRotation());
        }
        if(tr_progress != null && current > min && current <= max) {
            try {
                // Fill width is proportional to current above min. For example, region width 200,
                // range 0..100 and current 25 give 50 px.
                int width = (int)(tr_progress.getRegionWidth() / (max-min) * (current-min));
                int height = tr_progress.getRegionHeight();
                // Splitting with the fill width makes tile [0][0] the left part of the progress
                // region. It is drawn from the full region's left edge, so the fill grows
                // rightward. Any exception here skips the fill for that frame.
                TextureRegion[][] tr_p = tr_progress.split(width, height);
                TextureRegion textureRegion = tr_p[0][0];
                batch.draw(textureRegion, getCenterX() - tr_progress.getRegionWidth()/2, getCenterY() - tr_progress.getRegionHeight()/2,
                        textureRegion.getRegionWidth()/2, textureRegion.getRegionHeight()/2,
                        textureRegion.getRegionWidth(), textureRegion.getRegionHeight(),
                        getScaleX(), getScaleY(), getRotation());
            } catch (Exception e) {

            }
        }
    }

    public float getCenterX() {
        return getX()+getWidth()/2;
    }
    public float getCenterY() {
        return getY()+getHeight()/2;
    }

    public void timerPause(){
        Timer_Pause = true;
    }

    public void timerResume(){
        Timer_Pause = false;
    }

    public void setProgressBarListener(MyProgressBarListener bProgressBarListener) {
        mpbl = bProgressBarListener;
        // Resets the one-shot flag so the new listener can receive Finish.
        mpbl_isRun = false;
    }

    public interface MyProgressBarListener {
        public void Finish();
    }
}
