package com.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * ImageButton with the same centre helpers as MyImage. A checked image, when given, shows while
 * the button is checked (sound and music buttons: off).
 */
public class MyImageButton extends ImageButton {
    public MyImageButton(TextureRegion up, TextureRegion down) {
        super(new TextureRegionDrawable(up), new TextureRegionDrawable(down));
    }

    public MyImageButton(TextureRegion up, TextureRegion down, TextureRegion checked) {
        super(new TextureRegionDrawable(up), new TextureRegionDrawable(down), new TextureRegionDrawable(checked));
    }

    public MyImageButton(Drawable up, Drawable down) {
        super(up, down);
    }

    public void setPositionCenter(float x, float y) {
        setPosition(x - getWidth()/2, y - getHeight()/2);
    }

    public void setOriginCenter() {
        setOrigin(getWidth()/2, getHeight()/2);
    }
}
