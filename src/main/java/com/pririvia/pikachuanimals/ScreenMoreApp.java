/*
 * Shows a list of other apps fetched from a server, inside a 960x640 panel scaled and centred on
 * the camera. show() builds the background and back button, slides the screen in and calls
 * F_GetMoreApp. The response listener parses the XML and hands the APP elements to F_ShowMoreApp,
 * or calls F_LoadFail on any failure. Both methods post their actor work through
 * Gdx.app.postRunnable. F_ShowMoreApp fills a two-column scroll table and starts
 * F_DownloadLogo(0), which fetches logos one at a time. hide() slides the screen out and calls
 * dispose, which nulls the fields that late callbacks check.
 */
package com.pririvia.pikachuanimals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.pririvia.commons.GameOption;
import com.pririvia.commons.MoreAppItem;
import com.pririvia.commons.MyImageButton;
import com.pririvia.commons.MyOSType;
import com.pririvia.commons.ThreadDownloadImage;

public class ScreenMoreApp implements Screen {
	
	// Class variables
	MyGdxGame mGame;
	
	// Texture
	Texture	t_bg, t_bg_top, t_icon_bg, t_icon_download;
	
	// Actor
	Group		mGroup, mGroupTop;
	Image 		i_bg, i_bg_top;
	
	// Button
	MyImageButton 	mib_back;
	
	// BitmapFont
	BitmapFont bf;
	
	// MoreAppItem 
	MoreAppItem[] moreapp_item;
	
	/**
	 * Created at most once by F_LoadFail and re-added on each later failure; F_ShowMoreApp removes
	 * it once data arrives.
	 */
	Label		l_error;
	MyImageButton mib_tryagain;
	
	/**
	 * Only stores the game, because show() builds every texture and actor again each time the
	 * screen is shown and dispose() releases them.
	 */
	public ScreenMoreApp(MyGdxGame game) {
		mGame = game;
	}

	@Override
	public void render(float delta) {
		
	}

	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		mGame.mGameOption.mScreenType = GameOption.ScreenType.MoreApp;
		
		mGroup = new Group();
		
		// Load all texture
		t_bg 		= new Texture(Gdx.files.internal("images/moreapp_bg.jpg"));
		
		// Create background
		i_bg = new Image(t_bg);
		i_bg.setSize(mGame.cameraWidth, mGame.cameraHeight);
		mGroup.addActor(i_bg);
		
		mGroupTop = new Group();
		// Centres the 960x640 panel on the camera; for example, a 1280x720 camera gives x = 640 -
		// 480 = 160 and y = 360 - 320 = 40.
		mGroupTop.setBounds(mGame.cameraWidth / 2.0f - 960.0f / 2.0f, mGame.cameraHeight / 2.0f
				- 640.0f / 2.0f, 960.0f, 640.0f);
		// The centre origin keeps the panel centred when it is scaled, and setTransform is needed
		// for the scale to reach its children.
		mGroupTop.setOrigin(mGroupTop.getWidth() / 2.0f, mGroupTop.getHeight() / 2.0f);
		mGroupTop.setTransform(true);
		mGroupTop.setScale(mGame.scale);
		mGroup.addActor(mGroupTop);
		
		t_bg_top 	= new Texture(Gdx.files.internal("images/moreapp_bg_top.png"));
		i_bg_top = new Image(t_bg_top);
		mGroupTop.addActor(i_bg_top);
		
		mib_back = new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_back"), mGame.mImageManager.ta_thuvien.findRegion("b_back_touch"));
		mib_back.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Blocks a second tap during the slide-out so that setScreen is not called twice.
				mib_back.setTouchable(Touchable.disabled);
				// hide() on this screen reads this flag, so false makes the screen slide out to
				// the left.
				mGame.mGameOption.isAnimationLeftToRight = false;
				mGame.setScreen(mGame.screenLoading);
			}
		});
		mib_back.setOriginCenter();
		mib_back.setTransform(true);
		mib_back.setPositionCenter(28.0f * 2.0f, mGame.cameraHeight - 30.5f * 2.0f);
		
		mGroupTop.addActor(mib_back);
		
		// Set position
		// We set position and add to stage
		if(mGame.mGameOption.isAnimationLeftToRight)
			mGroup.setPosition(-mGame.cameraWidth - 1.0f, 0.0f);
		else
			mGroup.setPosition(mGame.cameraWidth + 1.0f, 0.0f);
		
		// Move to center
		mGroup.addAction(Actions.moveTo(0, 0, 0.5f));
		
		// End animation
		mGame.mStage.addActor(mGroup);
		
		// The shared loading group sits on the panel until a response, a failure or a retry
		// removes it.
		if(mGame.mGroupLoading != null)
			mGroupTop.addActor(mGame.mGroupLoading);
		
		F_GetMoreApp();
	}
	
	/**
	 * The HTTP callback that calls this method does not run on the render thread, so all table and
	 * actor building is posted to the render thread.
	 */
	public void F_ShowMoreApp(final Array<XmlReader.Element> array) {
		try {
			Gdx.app.postRunnable(new Runnable() {
				
				@Override
				public void run() {
					// A reply that comes after the screen was disposed is dropped
					if(mGroupTop == null)
						return;
					
					// Remove loading
					if(mGame.mGroupLoading != null)
						mGame.mGroupLoading.remove();
					
					// Remove error label
					if(l_error != null)
						l_error.remove();
					
					// An empty or null list shows the error and retry button instead of an empty
					// table.
					if(array != null && array.size > 0) {
						moreapp_item = new MoreAppItem[array.size];
						
						Table table = new Table();
						table.setWidth(705.0f);
						table.columnDefaults(0).width(table.getWidth() / 2.0f);
						table.columnDefaults(0).width(table.getWidth() / 2.0f);
						
						// A font loaded earlier by F_LoadFail after a failed attempt is kept and
						// reused here.
						if(bf == null)
							bf = mGame.mAssetManager.LoadFont("fonts/UVNBanhMi.TTF", 35);
						
						// Two items per row
						for(int i = 0; i < array.size; i+=2) {
							XmlReader.Element element = null;
							try {
								element = array.get(i);
							} catch (Exception e) {
							}
							// Passing i as the index keeps moreapp_item in the same order as the
							// XML, which F_DownloadLogo walks.
							F_AddItem(table, element, i, table.getWidth() / 2.0f, 145.0f);
							
							// With an odd count the last row holds one item; for 5 apps, rows hold
							// indexes 0-1, 2-3 and 4.
							if(i + 1 < array.size) {
								XmlReader.Element element2 = null;
								try {
									element2 = array.get(i + 1);
								} catch (Exception e) {
								}
								F_AddItem(table, element2, i + 1, table.getWidth() / 2.0f, 145.0f);
							}
							
							table.row();
						}
						
						// The viewport is 415 units high, so rows beyond that height scroll inside
						// the panel.
						ScrollPane sp = new ScrollPane(table);
						sp.setSize(table.getWidth(), 415.0f);
						sp.setPosition(139.0f, 90.0f);
						
						if(mGroupTop != null)
							mGroupTop.addActor(sp);
						
						F_DownloadLogo(0);
					}
					else
						F_LoadFail();
				}
			});
		} catch (Exception e) {
			F_LoadFail();
		}
	}
	
	/**
	 * A null element or a missing child leaves that field as an empty string, yet an item is still
	 * stored at its index so the array has no gaps.
	 */
	public void F_AddItem(Table table, XmlReader.Element element, int index, float width, float height) {
		String 	strName 	= "";
		String 	strPackage	= "";
		String strUrl 		= "";
		if(element != null) {
			try {
				strName = element.getChildByName("NAME").getText().trim();
			} catch (Exception e) {
			}
			
			try {
				strUrl = element.getChildByName("logolink").getText();
			} catch (Exception e) {
			}
			
			try {
				strPackage = element.getChildByName("linkdown").getText();
			} catch (Exception e) {
			}
		}
		
		MoreAppItem mai = new MoreAppItem(strName, strPackage, strUrl, bf, mGame.mImageManager.ta_thuvien.findRegion("icon_bg"),
				mGame.mImageManager.ta_thuvien.findRegion("moreapp_download"), mGame.mImageManager.ta_thuvien.findRegion("moreapp_download_touch")
				, width, height, new AppClickListenner(strPackage));
		moreapp_item[index] = mai;
		table.add(mai);
	}
	
	// Logos are downloaded one after another, each finished download starts the next;
	// an app without a logo link is skipped
	public void F_DownloadLogo(final int index) {
		// The chain stops past the last slot or at an empty slot.
		if(moreapp_item == null || moreapp_item.length <= index || moreapp_item[index] == null)
			return;
		// An app without a logo link moves straight to the next index without starting a download.
		if(moreapp_item[index].logo_url == null || moreapp_item[index].logo_url.equals("")) {
			F_DownloadLogo(index + 1);
			return;
		}
		
		ThreadDownloadImage downloadImage = new ThreadDownloadImage(moreapp_item[index].logo_url) {
			@Override
			public void F_DownloadFinish(TextureRegion tr) {
				// The download can finish after dispose() has nulled the array, so it is checked
				// again.
				if(moreapp_item == null || moreapp_item.length <= index || moreapp_item[index] == null)
					return;
				
				moreapp_item[index].F_SetLogo(tr);
				
				// Each finished download starts the next one; the last index ends the chain.
				if(index < moreapp_item.length - 1)
					F_DownloadLogo(index + 1);
			}
		};
		downloadImage.start();
	}
	
	public void F_GetMoreApp() {
		try {
			Net.HttpResponseListener httpResponseListener = new Net.HttpResponseListener() {
				
				@Override
				public void handleHttpResponse(Net.HttpResponse httpResponse) {
					int res = httpResponse.getStatus().getStatusCode();
					
					// Any status other than 200 counts as a failure.
					if(res == HttpStatus.SC_OK) {
						try {
							String strResult = httpResponse.getResultAsString();
							final XmlReader.Element element = new XmlReader().parse(strResult);
							
							try {
								// The reply must have a MOREAPP child holding APP elements; a
								// missing MOREAPP makes this throw, which is caught and reported
								// as a failure.
								Array<XmlReader.Element> array = element.getChildByName("MOREAPP").getChildrenByName("APP");
								if(array != null && array.size > 0)
									F_ShowMoreApp(array);
								else
									F_LoadFail();
							} catch (Exception e) {
								F_LoadFail();
							}
						} catch (Exception e) {
							F_LoadFail();
						}
					} else
						F_LoadFail();
				}
				
				@Override
				public void failed(Throwable t) {
					F_LoadFail();
				}
				
				@Override
				public void cancelled() {
					F_LoadFail();
				}
			};
			
			// Send request
			String 		str_url 		= "";
			// Android is the default, so any other OS type not matched below is sent as android.
			String		strOSType		= "android";
			if(mGame.mOSType == MyOSType.IOS)
				strOSType = "ios";
			else if(mGame.mOSType == MyOSType.WINDOWSPHONE)
				strOSType = "windowsphone";				
			
			str_url = "http://203.0.113.10/hsmoreapp?os=" + strOSType + "&type=xml";
			
			// Every OS except iOS and Windows Phone adds the package id, giving for Android
			// "...os=android&type=xml&id=com.pririvia.pikachuanimals.android".
			if(mGame.mOSType != MyOSType.IOS && mGame.mOSType != MyOSType.WINDOWSPHONE)
				str_url += "&id=" + "com.pririvia.pikachuanimals.android";
			
			// HTML replaces the whole URL, dropping the id added above.
			if(mGame.mOSType == MyOSType.HTML)
				str_url = "http://203.0.113.10/hsmoreapp?os=android&type=xml";
						
			com.badlogic.gdx.Net.HttpRequest request = new com.badlogic.gdx.Net.HttpRequest("GET");
			request.setHeader("Content-Type", "application/xml;charset='UTF-8'");
			request.setUrl(str_url);
			Gdx.net.sendHttpRequest (request, httpResponseListener);
		} catch (Exception e) {
			F_LoadFail();
		}
	}
	
	/**
	 * Can be called from the network thread or from the render thread, so all of its work is
	 * posted to the render thread.
	 */
	public void F_LoadFail() {
		try {
			Gdx.app.postRunnable(new Runnable() {
				public void run () {
					if(bf == null)
						bf = mGame.mAssetManager.LoadFont("fonts/UVNDaLat_R.TTF", 35);
					
					// The button is built once; later failures only add it back to the panel.
					if(mib_tryagain == null) {
						mib_tryagain = new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("button_tryagain")
								, mGame.mImageManager.ta_thuvien.findRegion("button_tryagain_touch"));
						mib_tryagain.setPosition(mGame.cameraWidth / 2.0f - mib_tryagain.getWidth() / 2.0f, mGame.cameraHeight / 2.0f
								- mib_tryagain.getHeight() / 2.0f);
						mib_tryagain.addListener(new ClickListener() {
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								// A retry removes the button, shows the loading group again and
								// sends a new request.
								if(mib_tryagain != null)
									mib_tryagain.remove();
								
								if(mGroupTop != null && mGame.mGroupLoading != null)
									mGroupTop.addActor(mGame.mGroupLoading);
								
								F_GetMoreApp();
							}
						});
					}
							
					// The label needs a font, so none is created if LoadFont returned null.
					if(l_error == null && bf != null) {
						Label.LabelStyle ls = new Label.LabelStyle(bf, new Color(Color.WHITE));
						l_error = new Label("Can't load data. Try again please!", ls);
						// The label is centred horizontally and placed 20 units above the retry
						// button.
						if(mib_tryagain != null)
							l_error.setPosition(mGame.cameraWidth / 2.0f - l_error.getWidth() / 2.0f, mib_tryagain.getY() + mib_tryagain.getHeight() + 20.0f);
					}
					
					// Remove loading
					if(mGame.mGroupLoading != null)
						mGame.mGroupLoading.remove();
					
					if(mGroupTop != null) {
						if(mib_tryagain != null)
							mGroupTop.addActor(mib_tryagain);
						if(l_error != null)
							mGroupTop.addActor(l_error);
					}
				}
			});	
		} catch (Exception e) {
		}
	}

	/**
	 * The slide direction follows the same flag show() used; dispose() runs only after the 0.5
	 * second move has ended.
	 */
	@Override
	public void hide() {
		
		// Slide the screen out, then dispose
		if(mGroup != null)
		{
			if(mGame.mGameOption.isAnimationLeftToRight) {
				mGroup.addAction(Actions.sequence(Actions.moveTo(mGame.cameraWidth + 1.0f, 0, 0.5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							dispose();
						}
					})));
			}
			else {
				mGroup.addAction(Actions.sequence(Actions.moveTo(-mGame.cameraWidth - 1.0f, 0, 0.5f), Actions.run(new Runnable() {
						@Override
						public void run() {
							dispose();
						}
					})));
			}
		}
	}

	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	/**
	 * Nulling mGroupTop and moreapp_item here makes late callbacks in F_ShowMoreApp and
	 * F_DownloadLogo return early.
	 */
	@Override
	public void dispose() {
		// Actor
		if(i_bg != null) { 
			i_bg.remove();
			i_bg = null;
		}
		if(i_bg_top != null) {
			i_bg_top.remove();
			i_bg_top = null;
		}
		if(mib_tryagain != null) { 
			mib_tryagain.remove();
			mib_tryagain = null;
		}
		if(mib_tryagain != null) {
			mib_tryagain.remove(); 
			mib_tryagain = null;
		}
		if(l_error != null) { 
			l_error.remove(); 
			l_error = null;
		}
		
		// MoreAppItem
		if(moreapp_item != null && moreapp_item.length > 0) {
			for(int i = 0; i < moreapp_item.length; i++) {
				// A failure on one item is logged and the loop goes on to the remaining items.
				try {
					moreapp_item[i].F_Dispose();
					moreapp_item[i].clear();
					moreapp_item[i].remove();
					moreapp_item[i] = null;
				} catch (Exception e) {
					Gdx.app.error("ScreenMoreApp->hide()->moreapp_item", e.getMessage());
				}
			}
			moreapp_item = null;
		}
		
		// Bitmapfont
		if(bf != null) {
			// The font is owned by this screen, so it is disposed here rather than kept.
			bf.dispose();
			bf = null;
		}
		
		// Group
		if(mGroup != null) { mGroup.remove(); mGroup.clear(); mGroup = null; }
		if(mGroupTop != null) { mGroupTop.remove(); mGroupTop.clear(); mGroupTop = null; }
		
		// Texture
		if(t_bg != null) { t_bg.dispose(); t_bg = null; }
		if(t_bg_top != null) { t_bg_top.dispose(); t_bg_top = null; }
	}

	/**
	 * Each app item gets its own listener holding that item's download link, which is passed to
	 * mGame.mLeaderboard.F_OpenMoreAppStore on click.
	 */
	public class AppClickListenner extends ClickListener {
		String strPackage = "";
		
		public AppClickListenner(String strPackage) {
			this.strPackage = strPackage;
		}
		
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			
			mGame.mLeaderboard.F_OpenMoreAppStore(strPackage);
		}
	}
}
