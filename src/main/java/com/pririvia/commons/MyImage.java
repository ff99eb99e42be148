/*
 * Extends the scene2d Image with helpers that place and read the actor by its center instead of
 * its lower-left corner. The constructors only pass their arguments on to Image.
 */
package com.pririvia.commons;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;

public class MyImage extends Image {
    public MyImage() {
        super();
    }

    public MyImage(Drawable drawable, Scaling scaling, int align) {
        super(drawable, scaling, align);
    }

    public MyImage(Drawable drawable, Scaling scaling) {
        super(drawable, scaling);
    }

    public MyImage(Drawable drawable) {
        super(drawable);
    }

    public MyImage(NinePatch ninePatch) {
        super(ninePatch);
    }

    public MyImage(Skin skin, String drawableName) {
        super(skin, drawableName);
    }

    public MyImage(Texture texture) {
        super(texture);
    }

    public MyImage(TextureRegion region) {
        super(region);
    }

    public void setPositionCenter(float x, float y) {
        // Uses the current size, so call it after the size is final. For width 100 and height 40,
        // center (200, 300) sets the position to (150, 280).
        setPosition(x - getWidth()/2, y - getHeight()/2);
    }

    public void setOriginCenter() {
        // Makes rotation and scaling pivot on the middle of the current bounds.
        setOrigin(getWidth()/2, getHeight()/2);
    }

    public float getCenterX() {
        return getX()+ getWidth()/2;
    }

    public float getCenterY() {
        return getY()+ getHeight()/2;
    }

    public Vector2 getPositionCenter() {
        // Allocates a new Vector2 on each call.
        return new Vector2(getCenterX(), getCenterY());
    }
}
