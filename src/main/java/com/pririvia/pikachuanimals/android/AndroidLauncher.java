/*
 * Hosts the libGDX game in an Android activity and connects it to platform services. onCreate
 * sizes a virtual camera from the screen and builds a Leaderboard callback object, then passes
 * both into MyGdxGame and puts its view in a RelativeLayout. The game calls back through that
 * object to open store pages, read a device ID and request ads. Banner and interstitial ads are
 * created only when F_SubmitUnderAge runs, after it sets the request configuration. Ad state lives
 * in activity fields shared by ad listeners and Runnables posted with runOnUiThread, and the
 * lifecycle overrides pause, resume and destroy the banner.
 */
package com.pririvia.pikachuanimals.android;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.pririvia.commons.MyOSType;
import com.pririvia.pikachuanimals.MyGdxGame;

import java.io.File;

public class AndroidLauncher extends AndroidApplication
{
    /**
     * Virtual camera size with the height fixed at 640. onCreate widens cameraWidth to the
     * screen's aspect ratio and derives the scales before they are handed to MyGdxGame.
     */
    public float cameraWidth = 960,cameraHeight = 640,scaleX = 1,scaleY = 1,scale = 1;
    public float bannerLeftWith = 550;
    MyGdxGame mGame;

    private AdView mAdView;
    RelativeLayout layout;
    /**
     * Read in InitAD to pin the banner to the bottom or the top of the layout.
     */
    Boolean AlignADS_IsBottom = true;
    Boolean ADS_Admob_Bottom_IsLoaded = false;
    private InterstitialAd mInterstitial;
    Boolean Interstitial_IsLoaded = false;
    Boolean Interstitial_AcceptReload = true;
    /**
     * Time in milliseconds of the last interstitial shown. A value of 0 means none has been shown
     * yet, so the first loaded interstitial skips the interval check.
     */
    long Interstitial_TimeLastShow = 0;
    MyGdxGame.Leaderboard lb;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // Runs before super.onCreate so the class is loaded first; any Throwable is ignored.
        FixNoClassDefFoundError81083();

		super.onCreate(savedInstanceState);

        try{
            DisplayMetrics dm = null;
            try {
                dm = getResources().getDisplayMetrics();
            }catch(Exception e){
                e.printStackTrace();
            }
            if(dm != null) {
                // The two sides are swapped as needed so that h ends up as the longer side and w
                // as the shorter, whatever the orientation.
                int h = dm.widthPixels;
                int w = dm.heightPixels;

                if(h < w){
                    h = dm.heightPixels;
                    w = dm.widthPixels;
                }

                // Example: a 1920x1080 screen gives 640*1920/1080 = 1137.78, truncated to 1137.
                // That makes scaleX about 1.18 and bannerLeftWith about 651, with scale capped at
                // 1. A 1024x768 screen gives 853, with scaleX and scale both about 0.89.
                cameraWidth = ((int)(cameraHeight * h / w));

                scaleX = cameraWidth / 960;
                bannerLeftWith = 550 * scaleX;
                scaleY = 1;
                // scale never exceeds 1, so content shrinks on screens narrower than 960 wide but
                // is not enlarged on wider ones.
                if(scaleX > 1){
                    scale = 1;
                }else{
                    scale = scaleX;
                }
            }
        }catch(Exception ex){
        }

        // Callback object handed to MyGdxGame; its methods are how the game reaches Android
        // services and ads.
        lb = new MyGdxGame.Leaderboard(){

            @Override
            public void F_OpenMoreAppStore(String packagename) {
                try{
                    try {
                        // Tries the Play Store app URI first and falls back to the web page only
                        // when no activity can handle it. If the fallback also fails, the outer
                        // catch swallows the error.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packagename)));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packagename)));
                    }
                }catch(Exception ex){
                }
            }

            @Override
            public String F_GetDeviceID() {
                String m_androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // Falls back to the build serial when the secure setting yields null.
                return m_androidId != null ? m_androidId : Build.SERIAL;
            }

            @Override
            public void F_SetAlignADS(Boolean IsBottom) {

            }

            @Override
            public void F_HideADS(MyGdxGame.ADSType adstype) {
                if(adstype == MyGdxGame.ADSType.Banner){

                }

                if(adstype == MyGdxGame.ADSType.BannerLeft){

                }
                if(adstype == MyGdxGame.ADSType.Interstitial){

                }
            }

            @Override
            public void F_ShowADS(MyGdxGame.ADSType adstype) {
                if(adstype == MyGdxGame.ADSType.Banner){
                    try {
                        // View changes must run on the Android UI thread, so they are posted there
                        // rather than done on the calling thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    if(mAdView != null){
                                        mAdView.setVisibility(View.VISIBLE);
                                        mAdView.bringToFront();
                                    }
                                }catch(Exception e){}
                            }
                        });
                    }catch(Exception e){}
                }
                if(adstype == MyGdxGame.ADSType.Interstitial){
                    showInterstitial();
                }
            }

            @Override
            public Boolean F_BannerIsLoaded() {
                return null;
            }

            @Override
            public Boolean F_InterstitalIsLoaded() {
                return Interstitial_IsLoaded;
            }

            @Override
            public void F_SubmitUnderAge(final boolean val) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("F_SubmitUnderAge", val+"");
                        // Sets the child-directed tag from val and a G content rating before the
                        // banner and interstitial are built, so both requests carry this
                        // configuration.
                        MobileAds.setRequestConfiguration(
                                MobileAds.getRequestConfiguration()
                                        .toBuilder()
                                        .setTagForChildDirectedTreatment(val ? 1 : 0)
                                        .setMaxAdContentRating("G")
                                        .build());
                        InitAD();
                        InitInterstitial();
                    }
                });
            }

        };

        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

        layout = new RelativeLayout(this);
        View gameView = initializeForView(mGame = new MyGdxGame(lb, cameraWidth, cameraHeight, scaleX, scaleY,scale, MyOSType.ANDROID), config);
        layout.addView(gameView);

        setContentView(layout);
    }
    private void InitAD() {

        try {
            // we register UncaughtException Handler to ignore AdWorker thread errors
            final Thread.UncaughtExceptionHandler defaultUEH = Thread.getDefaultUncaughtExceptionHandler();
            // Replaces the process-wide default handler. Exceptions on threads whose name starts
            // with AdWorker are only logged, and others go to the previous handler. If there is no
            // previous handler, they are rethrown wrapped in a RuntimeException.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable throwable) {
                    if (thread.getName().startsWith("AdWorker")) {
                        Log.w( "ADMOB", "AdWorker thread thrown an exception.", throwable );
                    } else if ( defaultUEH != null ) {
                        defaultUEH.uncaughtException(thread , throwable);
                    } else {
                        throw new RuntimeException("No default uncaught exception handler.", throwable);
                    }
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
        try {
            mAdView = new AdView(getApplicationContext());
            mAdView.setAdSize(AdSize.SMART_BANNER);
            mAdView.setAdUnitId(getString(R.string.admob_banner_id));
            mAdView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Marks the banner as loaded and makes it visible. lb.F_ShowADS also posts the
                    // same visibility change to the UI thread.
                    ADS_Admob_Bottom_IsLoaded = true;
                    lb.F_ShowADS(MyGdxGame.ADSType.Banner);
                    if(mAdView != null){
                        mAdView.setVisibility(View.VISIBLE);
                        mAdView.bringToFront();
                    }
                }
            });

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(AlignADS_IsBottom ? RelativeLayout.ALIGN_PARENT_BOTTOM : RelativeLayout.ALIGN_PARENT_TOP);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mAdView.setLayoutParams(params);
            // The banner is added after the game view and brought to the front so it draws above
            // the game.
            layout.addView(mAdView);

            Bundle extras = new Bundle();
            // The npa extra with value 1 goes into the request through the AdMob adapter's network
            // extras, and the interstitial request does the same.
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            mAdView.loadAd(builder.build());

            mAdView.bringToFront();


        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void InitInterstitial(){
        try {
            // Cleared before a new InterstitialAd replaces any old one, so F_InterstitalIsLoaded
            // reports false until the new load succeeds.
            Interstitial_IsLoaded = false;

            mInterstitial = new InterstitialAd(getApplicationContext());
            mInterstitial.setAdUnitId(getString(R.string.admob_interstitial_id));
            mInterstitial.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                    Interstitial_IsLoaded = false;
                }
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Interstitial_IsLoaded = true;
                }
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    // When reload is allowed, a closed ad triggers a new load so the next
                    // showInterstitial has a fresh ad.
                    if(Interstitial_AcceptReload){
                        Interstitial_IsLoaded = false;
                        loadAdsInterstitial();
                    }
                }
            });
            loadAdsInterstitial();
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void loadAdsInterstitial(){
        try {
            Bundle extras = new Bundle();
            extras.putString("npa", "1");
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            builder.addTestDevice("7C515A5523938FA5E96935B17BF99264");
            // mInterstitial must already be built by InitInterstitial. If it is null, the
            // exception is caught and only printed.
            mInterstitial.loadAd(builder.build());
        }catch(Exception e){
            e.printStackTrace();
        }
    }
    public void showInterstitial(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long CurrentTime = System.currentTimeMillis();
                // Shows at most once per five minutes, so more than 5*60*1000 = 300000 ms must
                // pass since the last show. A request 299999 ms later does nothing, and the loaded
                // ad stays for a later call.
                if(mInterstitial != null && mInterstitial.isLoaded()) {
                    if(Interstitial_TimeLastShow == 0){
                        Interstitial_TimeLastShow = CurrentTime;
                        mInterstitial.show();
                    }
                    else if(CurrentTime - Interstitial_TimeLastShow > 5*60*1000) {
                        Interstitial_TimeLastShow = CurrentTime;
                        mInterstitial.show();
                    }
                }
            }
        });
    }

    private void FixNoClassDefFoundError81083(){
        try {
            Class.forName("android.os.AsyncTask");
        } catch (Throwable ignore) {
            // ignored
        }
    }

    @Override
    protected void onPause() {
        // The banner stays null until F_SubmitUnderAge has run, hence the checks here and in
        // onResume.
        if(mAdView != null){
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    protected void onResume() {
        super.onResume();
        if(mAdView != null){
            mAdView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (mAdView != null) {
                mAdView.destroy();
            }
        }catch(Exception e){}
        super.onDestroy();
        try{
            // The cache is deleted after the activity is torn down; failures are only printed.
            deleteCache(getApplicationContext());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the app cache directory and its contents through deleteDir; any exception is
     * swallowed.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            if (dir != null && dir.isDirectory()) {
                deleteDir(dir);
            }
        } catch (Exception e) {}
    }

    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Works depth-first: each child, whether a file or a directory, is deleted before its
            // parent. The walk returns false at the first child that cannot be removed and leaves
            // the rest in place.
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A directory is empty at this point, so it can be deleted like a file
        return dir.delete();
    }
}
