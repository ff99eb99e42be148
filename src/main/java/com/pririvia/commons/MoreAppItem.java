/*
 * Group that draws one row for an app: a background image at the left, with the name label and
 * download button to its right, 5px apart. The logo is added later through F_SetLogo. F_Dispose
 * removes every child and disposes the logo's texture.
 */
package com.pririvia.commons;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.utils.Align;
import com.pririvia.pikachuanimals.ScreenMoreApp;

public class MoreAppItem extends Group{
	//UI Info
	public String logo_url,packagename;
	//UI Components
	public Image i_icon_bg,i_icon_logo;
	public MyImageButton i_icon_download;
	public TextureRegion t_icon_logo;
	public Label l_name;
	
	public MoreAppItem(String name,String package_name,String logo_url,BitmapFont font,TextureRegion icon_bg,TextureRegion icon_dl_up,TextureRegion icon_dl_down,float width,float height,ScreenMoreApp.AppClickListenner listenner){
		super();
		setSize(width, height);
		packagename = package_name;
		this.logo_url = logo_url;
		
		//<<-- Logo Bg
		i_icon_bg = new Image(icon_bg);
		i_icon_bg.setPosition(0, (getHeight()/2)-(i_icon_bg.getHeight()/2));
		addActor(i_icon_bg);
		//-->>
		
		//<<-- Game Name
		LabelStyle style = new LabelStyle(font, new Color(216f / 255f, 106f / 255f, 0f, 1f));//d86a00
		l_name = new Label(name, style);
		//Xử lý wrap text
		if ((width - i_icon_bg.getWidth()) -(l_name.getWidth()+5) < 0 && name != null){
			try {
				if (!name.equals("")){
					// Assumes an even character width. For example, a 300px label for 30
					// characters gives 10px each; with width 250 and a 100px background,
					// (250-100-5)/10 = 14.5, which becomes 14, minus 1 = 13 characters plus "...".
					float wdt_per_char = l_name.getWidth() / name.length();
					int amount_char = (int)((width - i_icon_bg.getWidth() -5)/ wdt_per_char) - 1;
					// Keeps substring in range and leaves the name whole if no character fits.
					if (amount_char > 0 && amount_char < name.length()){
						name = name.substring(0, amount_char)+"...";
						l_name.setText(name);
					}
				}
			} catch (Exception e) {
				
			}
			
		}
		l_name.setWidth(width - (i_icon_bg.getWidth() + 5));
		l_name.setAlignment(Align.left);
		// Both items sit inside a band 15px in from the top and bottom. The label is centred three
		// quarters up that band and the button one quarter up, so with height 130 the label centre
		// is at 90 and the button centre at 40.
		l_name.setPosition(i_icon_bg.getWidth()+5, (getHeight()-30)/2 + 15 +(getHeight()-30)/4 - l_name.getHeight()/2);
		addActor(l_name);
		//-->>
		
		//<<-- Icon Download
		i_icon_download = new MyImageButton(icon_dl_up, icon_dl_down);
		i_icon_download.setPosition(i_icon_bg.getWidth()+5, (getHeight()-30)/4 - i_icon_download.getHeight()/2 + 15);
		// A null listener leaves the button without a click handler.
		if (listenner != null){
			i_icon_download.addListener(listenner);
		}
		addActor(i_icon_download);
		//-->>
	}
	
	/**
	 * The logo is 100x100 and centred on the background. After F_Dispose the background is null,
	 * so the image is built but not shown; exceptions are dropped.
	 */
	public void F_SetLogo(TextureRegion texture){
		try {
			t_icon_logo = texture;
			i_icon_logo = new Image(t_icon_logo);
			i_icon_logo.setSize(100, 100);
			if (i_icon_bg != null){
				i_icon_logo.setPosition(i_icon_bg.getX() + i_icon_bg.getWidth()/2 - i_icon_logo.getWidth()/2, i_icon_bg.getY() + i_icon_bg.getHeight()/2 - i_icon_logo.getHeight()/2);
				addActor(i_icon_logo);
			}
		} catch (Exception e) {
		}
		
	}
	
	public void F_Dispose(){
		if (i_icon_bg != null){
			i_icon_bg.remove();
			i_icon_bg = null;
		}
		
		if (i_icon_logo != null ){
			i_icon_logo.remove();
			i_icon_logo = null;
		}
		
		if (i_icon_download != null){
			i_icon_download.remove();
			i_icon_download = null;
		}
		
		if (l_name != null){
			l_name.remove();
			l_name = null;
		}
		
		logo_url = null;
		packagename = null;
		// The item disposes the logo's whole texture, so the region given to F_SetLogo must not
		// share a texture that is used elsewhere.
		if (t_icon_logo != null){
			if (t_icon_logo.getTexture() != null){
				t_icon_logo.getTexture().dispose();
			}
			t_icon_logo = null;
		}
	}
}
