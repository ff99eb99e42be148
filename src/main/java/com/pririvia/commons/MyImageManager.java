/*
 * Fetches two texture atlases from MyAssetManager by fixed paths and keeps them in public fields.
 * F_Dispose disposes and clears both, so calling it again does nothing.
 */
package com.pririvia.commons;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class MyImageManager {
    public TextureAtlas ta_icon;
    public TextureAtlas ta_thuvien;

    public MyImageManager(MyAssetManager bAssetManager) {
        ta_icon =  bAssetManager.getTextureAtlas("images/icon.txt");
        ta_thuvien =  bAssetManager.getTextureAtlas("images/thuvien.txt");
    }

    public void F_Dispose() {
        if (ta_icon != null) {
            ta_icon.dispose();
            ta_icon = null;
        }
        if (ta_thuvien != null) {
            ta_thuvien.dispose();
            ta_thuvien = null;
        }
    }
}
