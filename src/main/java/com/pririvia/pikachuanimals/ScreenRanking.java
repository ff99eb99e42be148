/*
 * Shows an online leaderboard screen. show() builds a background and a scaled 960x640 panel that
 * slides in, then calls F_GetRanking, which sends an HTTP GET and parses the XML reply on the
 * network thread. A non-empty list of ROW elements is handed to F_ShowRanking on the render
 * thread, which fills a scrollable two-column table and adds the player's own name and best score
 * as the last row. Every failure path goes through F_LoadFail, which shows an error label and a
 * try-again button that repeats the request. hide() slides the screen out and then calls
 * dispose(), which detaches the actors and frees the textures and font.
 */
package com.pririvia.pikachuanimals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.net.HttpParametersUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.pririvia.commons.GameOption;
import com.pririvia.commons.MyImageButton;

import java.util.HashMap;

/**
 * Actors and resources are created in show() and released in dispose(), so the fields are null
 * before the first show and after each dispose. The methods null-check them because a network
 * callback can arrive after the screen has gone.
 */
public class ScreenRanking implements Screen{
	MyGdxGame mGame;
	/**
	 * mGroup holds the whole screen and is what slides; mGroupTop is the panel inside it, laid out
	 * in fixed 960x640 coordinates and scaled as one unit.
	 */
	Group mGroup,mGroupTop;
	Texture t_bg,t_bg_top;
	Image i_bg,i_bg_top;
	MyImageButton mib_back,mib_tryagain;
	/**
	 * Loaded once per show; F_ShowRanking and F_LoadFail skip their labels while it is null.
	 */
	BitmapFont bf;
	/**
	 * Created lazily by F_LoadFail and reused on later failures.
	 */
	Label l_error;
	
	public ScreenRanking(MyGdxGame mGame) {
		this.mGame = mGame;
	}
	
	@Override
	public void render(float delta) {
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		mGame.mGameOption.mScreenType = GameOption.ScreenType.Ranking;
		
		mGroup = new Group();
		t_bg = new Texture(Gdx.files.internal("images/ranking_bg.jpg"));
		i_bg = new Image(t_bg);
		i_bg.setSize(MyGdxGame.cameraWidth, MyGdxGame.cameraHeight);
		
		mGroupTop = new Group();
		// Centers a 960x640 box on the camera. Child positions used below, such as 900, 432 or
		// 672, are in this box's coordinates.
		mGroupTop.setBounds(MyGdxGame.cameraWidth / 2 - 480, MyGdxGame.cameraHeight / 2 - 320, 960, 640);
		mGroupTop.setOrigin(mGroupTop.getWidth() / 2, mGroupTop.getHeight() / 2);
		// Transform must be on for setScale to reach the children, and scaling around the centered
		// origin keeps the panel centered.
		mGroupTop.setTransform(true);
		mGroupTop.setScale(mGame.scale);
		
		// The group starts just over one camera width off screen, on the side the flag picks; the
		// extra 1 keeps it fully hidden. It then slides to 0 in half a second.
		if (mGame.mGameOption.isAnimationLeftToRight) {
			mGroup.setPosition(-MyGdxGame.cameraWidth - 1, 0);
		} else {
			mGroup.setPosition(MyGdxGame.cameraWidth + 1, 0);
		}
		mGroup.addAction(Actions.moveTo(0, 0, 0.5f));
		mGroup.addActor(i_bg);
		mGroup.addActor(mGroupTop);
		
		t_bg_top = new Texture(Gdx.files.internal("images/ranking_bg_top.png"));
		i_bg_top = new Image(t_bg_top);
		mGroupTop.addActor(i_bg_top);
		
		mib_back = new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("b_close"), mGame.mImageManager.ta_thuvien.findRegion("b_close_touch"));
		mib_back.addListener(new ClickListener(){
			
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// Disabling the button stops a second tap from calling setScreen again during the
				// slide-out.
				mib_back.setTouchable(Touchable.disabled);
				// hide() reads this flag, so setting it to false makes the screen leave toward the
				// left.
				mGame.mGameOption.isAnimationLeftToRight = false;
				mGame.setScreen(mGame.screenLoading);
			}
		});
		mib_back.setOriginCenter();
		mib_back.setTransform(true);
		mib_back.setPositionCenter(900, MyGdxGame.cameraHeight - 40);
		mGroupTop.addActor(mib_back);
		
		// Reloads the font only after dispose() has cleared it.
		if (bf == null) {
			bf = mGame.mAssetManager.LoadFont("fonts/UVNBanhMi.TTF", 35);
		}
		
		mGame.mStage.addActor(mGroup);
		
		// Called after the group is on the stage, so the loading indicator and the results have a
		// parent to attach to.
		F_GetRanking();
	}

	@Override
	public void hide() {
		if (mGroup != null) {
			if (mGame.mGameOption.isAnimationLeftToRight) {
				// When the flag is true the group exits to the right, otherwise to the left.
				// dispose runs only after the 0.5 second move, so the actors stay visible while
				// they slide.
				mGroup.addAction(Actions.sequence(Actions.moveTo(MyGdxGame.cameraWidth + 1, 0, 0.5f),Actions.run(new Runnable() {
					@Override
					public void run() {
						dispose();
					}
				})));
			} else {
				mGroup.addAction(Actions.sequence(Actions.moveTo(-MyGdxGame.cameraWidth - 1, 0, 0.5f),Actions.run(new Runnable() {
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

	@Override
	public void dispose () {
		if (i_bg != null) {
			i_bg.remove();
			i_bg = null;
		}
		
		if (i_bg_top != null) {
			i_bg_top.remove();
			i_bg_top = null;
		}
		
		if (mib_tryagain != null) {
			mib_tryagain.remove();
			mib_tryagain = null;
		}
		
		if (mib_back != null) {
			mib_back.remove();
			mib_back = null;
		}
		
		if (l_error != null) {
			l_error.remove();
			l_error = null;
		}
		
		// clear() drops any remaining children and pending actions. The shared loading group is
		// only removed from its parent elsewhere and is never freed here.
		if (mGroup != null) {
			mGroup.remove();
			mGroup.clear();
			mGroup = null;
		}
		
		if (mGroupTop != null) {
			mGroupTop.remove();
			mGroupTop.clear();
			mGroupTop = null;
		}
		
		if (t_bg != null) {
			t_bg.dispose();
			t_bg = null;
		}
		
		if (t_bg_top != null) {
			t_bg_top.dispose();
			t_bg_top = null;
		}
		
		// Nulling the font makes the next show() load it again.
		if (bf != null) {
			bf.dispose();
			bf = null;
		}
	}
	
	/**
	 * Must run on the render thread, and F_GetRanking posts it there. Builds one 50-pixel row per
	 * ROW element plus a final row for the local player, then places the table in a 462x390 scroll
	 * pane.
	 */
	public void F_ShowRanking(Array<Element> aRanking){
		if (mGame.mGroupLoading != null) {
			mGame.mGroupLoading.remove();
		}
		if (l_error != null) {
			l_error.remove();
		}
		
		if (aRanking != null && aRanking.size > 0 && bf != null) {
			Table t = new Table();
			// 462 is the sum of the two column widths: 314 for the name and 148 for the score.
			t.setSize(462, 50 * aRanking.size);
			t.columnDefaults(0).width(314);
			t.columnDefaults(1).width(148);
			LabelStyle ls = new LabelStyle(bf, Color.WHITE);
			for (int i = 0; i < aRanking.size; i++) {
				String rank;
				// Ranks 1 to 9 get an extra space, so names after one-digit ranks sit closer to
				// those after two-digit ranks.
				if (i + 1 < 10) {
					rank = String.valueOf(i + 1) + ".  ";
				} else {
					rank = String.valueOf(i + 1) + ". ";
				}
				Label l_rank = new Label(rank, ls);
				// If NAME is missing, the exception leaves l_rank showing only the rank.
				try {
					String name = rank + aRanking.get(i).getChildByName("NAME").getText().trim();
					l_rank = new Label(name, ls);
					// Shorten names that are wider than the name column
					if (l_rank.getWidth() > 300 * mGame.scaleX) {
						// Estimates how many characters fit in 300 scaled pixels from the average
						// glyph width. Example: a 400-pixel, 20-character name with scaleX 1 gives
						// 20 pixels per character, so num = 300/20 - 1 = 14, and 14 characters
						// plus "..." are kept.
						float leng = l_rank.getWidth() / name.length();
						int num = (int) (300 * mGame.scaleX / leng) -1;
						if (num > 0 && num < name.length()) {
							l_rank.setText(name.substring(0, num) + "...");
						}
					}
				} catch (Exception e) {
				}
				l_rank.setColor(new Color(0.41176470588f, 0.67058823529f, 0.0f, 1));
				// Falls back to "0" when SCORE is missing.
				String score = "0";
				try {
					score = aRanking.get(i).getChildByName("SCORE").getText();
				} catch (Exception e) {
				}
				l_rank.setWidth(314);
				l_rank.setAlignment(Align.left);
				Label l_score = new Label(score, ls);
				l_score.setColor(new Color(0.41176470588f, 0.67058823529f, 0.0f, 1));
				l_score.setWidth(148);
				l_score.setAlignment(Align.center);
				t.add(l_rank).align(Align.left).height(50);
				t.add(l_score).align(Align.center).height(50);
				t.row();
			}
			// Six leading spaces indent the player's name in place of a rank number.
			String me = "      ";
			String name = me + mGame.mGameOption.getUserName();
			Label l_rank = new Label(name, ls);
			// Applies the same width-based truncation as the ranked rows.
			if (name != null) {
				try {
					if (!name.equals("")) {
						if (l_rank.getWidth() > 300 * mGame.scaleX) {
							float leng = l_rank.getWidth() / name.length();
							int num = (int) (300 * mGame.scaleX / leng) -1;
							if (num > 0 && num < name.length()) {
								l_rank.setText(name.substring(0, num) + "...");
							}
						}
					}
				} catch (Exception e) {
				}
			}
			l_rank.setWidth(314);
			l_rank.setAlignment(Align.left);
			// Stays 0 if reading the best score throws.
			int my_score = 0;
			try {
				my_score = mGame.mGameOption.getBestScore();
			} catch (Exception e) {
			}
			String score = String.valueOf(my_score);
			Label l_score = new Label(score, ls);
			l_score.setWidth(148);
			l_score.setAlignment(Align.center);
			l_rank.setColor(new Color(0.84313725490f, 0.49411764705f, 0.0f, 1));
			l_score.setColor(new Color(0.84313725490f, 0.49411764705f, 0.0f, 1));
			t.add(l_rank).align(Align.left).height(50);
			t.add(l_score).align(Align.center).height(50);
			t.row();
			// A table taller than 390 pixels scrolls. The pane is added only if the panel still
			// exists, since the screen may have been disposed while the request ran.
			ScrollPane sp = new ScrollPane(t);
			sp.setSize(462, 390);
			sp.setPosition(432, 130);
			if (mGroupTop != null) {
				mGroupTop.addActor(sp);
			}
		} else {
			// Also covers a null font, so a list that arrives after dispose leads to the error
			// path.
			F_LoadFail();
		}
		
	}
	
	/**
	 * Called from show() and from the try-again button. It attaches the shared loading group to
	 * the panel, then sends the request asynchronously. Without a leaderboard object, or if
	 * building the request throws, it goes straight to F_LoadFail.
	 */
	public void F_GetRanking(){
		try {
			if (mGroupTop != null && mGame.mGroupLoading != null) {
				mGroupTop.addActor(mGame.mGroupLoading);
			}
		} catch (Exception e) {
		}
		
		try {
			if (mGame.mLeaderboard != null) {
				String deviceid = mGame.mLeaderboard.F_GetDeviceID();
				String strname = mGame.mGameOption.getUserName();
				int score = mGame.mGameOption.getBestScore();
				
				HttpResponseListener mHttpResponseListener = new HttpResponseListener() {
					@Override
					public void handleHttpResponse(HttpResponse httpResponse) {
						// Runs on a network thread. Only status 200, with an XML root holding
						// RANKING with at least one ROW, leads to F_ShowRanking; every other
						// outcome leads to F_LoadFail.
						int statusCode = httpResponse.getStatus().getStatusCode();
						if (statusCode == 200) {
							try {
								String output = httpResponse.getResultAsString();

								XmlReader xmlReader = new XmlReader();
								Element eRoot = xmlReader.parse(output);
								try {
									// A missing RANKING element makes the next line throw, and the
									// catch below treats that as a failure.
									Element eRanking = eRoot.getChildByName("RANKING");
									final Array<Element> aRanking = eRanking.getChildrenByName("ROW");

									if (aRanking != null && aRanking.size > 0) {
										// The list is built on the render thread, which draws the actors.
										Gdx.app.postRunnable(new Runnable() {
											@Override
											public void run() {
												F_ShowRanking(aRanking);
											}
										});
									} else {
										F_LoadFail();
									}

								} catch (Exception e) {
									F_LoadFail();
								}
							} catch (Exception e) {
								F_LoadFail();
							}
						} else {
							F_LoadFail();
						}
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

				HttpRequest httpGet = new HttpRequest(HttpMethods.GET);
				httpGet.setHeader("Content-Type", "application/xml;charset='UTF-8'");
				httpGet.setUrl("http://www.gamehub.example/mobile/webservices/mainservice.php");

				// The device id, player name and best score are sent with every ranking request.
				// The map is encoded into a form string and passed as the request content.
				HashMap<String, String> parameters = new HashMap<String, String>();
				parameters.put("app", "YOUR_APP_ID");
				parameters.put("action", "getranking");
				parameters.put("deviceid", deviceid);
				parameters.put("name", strname);
				parameters.put("score", String.valueOf(score));

				String httpArgs = HttpParametersUtils.convertHttpParameters(parameters);
				httpGet.setContent(httpArgs);

				Gdx.net.sendHttpRequest(httpGet, mHttpResponseListener);
			} else {
				F_LoadFail();	
			}
		} catch (Exception e) {
			F_LoadFail();	
		}
	}
	
	/**
	 * Can be called from any thread, because all UI work is posted to the render thread. Builds
	 * the try-again button and error label once and re-adds them to the panel on each failure.
	 */
	public void F_LoadFail() {
		try {
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					if (mib_tryagain == null) {
						mib_tryagain = new MyImageButton(mGame.mImageManager.ta_thuvien.findRegion("button_tryagain"), mGame.mImageManager.ta_thuvien.findRegion("button_tryagain_touch"));
						mib_tryagain.setTransform(true);
						// The button is centered horizontally on x 672 and vertically on half the
						// camera height.
						mib_tryagain.setPosition(672 - mib_tryagain.getWidth() / 2, MyGdxGame.cameraHeight / 2 - mib_tryagain.getHeight() / 2);
						mib_tryagain.addListener(new ClickListener(){
							@Override
							public void clicked(InputEvent event, float x, float y) {
								super.clicked(event, x, y);
								// Removes the button but keeps the instance, so the next failure
								// re-adds it without rebuilding it. The error label stays until
								// F_ShowRanking removes it.
								if (mib_tryagain != null) {
									mib_tryagain.remove();
								}
								if (mGroup != null && mGame.mGroupLoading != null) {
									mGroupTop.addActor(mGame.mGroupLoading);
								}
								F_GetRanking();
							}
						});
					}
					// The label is placed 20 pixels above the button, so the button has to be
					// built first.
					if (l_error == null && bf != null) {
						LabelStyle labelStyle = new LabelStyle(bf, new Color((float) 105 / 255, (float) 171 / 255, (float) 0 / 255, 1));
						l_error = new Label("Can't load data. Try again please!", labelStyle);
						if (mib_tryagain != null) {
							l_error.setPosition(672 - l_error.getWidth() /2, mib_tryagain.getY() + mib_tryagain.getHeight() + 20);
						}
					}
					// Removes the loading indicator before the error is shown.
					if (mGame.mGroupLoading != null) {
						mGame.mGroupLoading.remove();
					}
					if (mGroupTop != null) {
						if (mib_tryagain != null) {
							mGroupTop.addActor(mib_tryagain);
						}

						if (l_error != null) {
							mGroupTop.addActor(l_error);
						}
					}
				}
			});
		} catch (Exception e) {
		}
	}
}
