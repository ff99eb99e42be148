/*
 * Downloads an image over HTTP on its own thread into a fixed 200 KB buffer, then hands the bytes
 * to the rendering thread through Gdx.app.postRunnable. There the bytes are decoded into a Pixmap,
 * padded to power-of-two dimensions and uploaded as a Texture. The result arrives through
 * F_DownloadFinish: a region cropped to the original size on success, or null on failure.
 */
package com.pririvia.commons;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ThreadDownloadImage extends Thread {
	String url;
	byte[] bytes;
	int numBytes=0;
	
	public ThreadDownloadImage(String strURL) {
		super();
		this.url=strURL;
	}

	@Override
	public void run() {
		super.run();
		try {
			bytes = new byte[200 * 1024]; // assume a max size for your images;
			numBytes=this.download(bytes, url);
			
			// Texture creation needs the GL context, so decoding and upload run on the rendering
			// thread, while failures are reported on this download thread.
			if(numBytes!=0){
				Gdx.app.postRunnable(new Runnable() {
					
					@Override
					public void run() {
						Pixmap p1 = new Pixmap(bytes, 0, numBytes);
						int w=p1.getWidth();
						int h=p1.getHeight();
						
						// The image is copied to the top-left of a power-of-two canvas and the
						// region crops it back; a 300x200 image gives a 512x256 texture with a
						// 300x200 region.
						int newWidth = MathUtils.nextPowerOfTwo(p1.getWidth());
						int newHeight = MathUtils.nextPowerOfTwo(p1.getHeight());
						Pixmap pixmap2 = new Pixmap(newWidth, newHeight, p1.getFormat());
						pixmap2.drawPixmap(p1, 0, 0, 0, 0, p1.getWidth(), p1.getHeight());
						p1.dispose();
						
						bytes = null;
						numBytes=0;
						TextureRegion tr= new TextureRegion(new Texture(pixmap2),	0, 0, w, h);
						pixmap2.dispose();
						F_DownloadFinish(tr);
					}
				});
				
			}else{
				bytes = null;
				numBytes=0;
				this.F_DownloadFinish(null);
			}
			
			
		}catch (Exception err) {
			bytes = null;
			numBytes=0;
			F_DownloadFinish(null);
		}
	}

	private int download(byte[] buffer, String urlString) {
		InputStream in = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection urlcon = (HttpURLConnection) url.openConnection();
			urlcon.setDoInput(true);
			urlcon.setDoOutput(false);
			urlcon.setUseCaches(true);
			urlcon.connect();
			in = urlcon.getInputStream();
			
			
			int position = 0;
			int count = -1;
			while(true) {
			    
				// Reads until end of stream. Filling the buffer exactly is treated as too large
				// and returns 0, as do any error and an empty response, so run treats 0 as
				// failure.
				count = in.read(buffer, position, buffer.length - position);
			    if(count == -1) break;
			    position += count;
			    // image does not fit into the buffer
			    if(position == buffer.length) return 0;
			}
			
			return position;
		} catch (Exception err) {
			return 0;
		} finally {
			StreamUtils.closeQuietly(in);
		}
	}

	/**
	 * Empty hook; a subclass overrides it to receive the region or null.
	 */
	public void F_DownloadFinish(TextureRegion tr) {

	}

}
