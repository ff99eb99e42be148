/*
 * Stand-in for the device's GL thread (test class path only). Robolectric starts AndroidLauncher,
 * but GLSurfaceView never gets a surface here, so this plays that thread: it hands the renderer a
 * surface of the display's size (which runs the game's create()) and then draws frames in real
 * time on the caller's thread. Taps, the back key and text prompts go through the game's view.
 */
package com.pririvia.stubs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.pririvia.pikachuanimals.MyGdxGame;
import com.pririvia.pikachuanimals.android.AndroidLauncher;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Proxy;
import java.util.function.BooleanSupplier;

import javax.microedition.khronos.opengles.GL10;

import static org.robolectric.Shadows.shadowOf;

public class GameHost {
    public final ActivityController<AndroidLauncher> controller;
    public final AndroidLauncher activity;
    final AndroidGraphics graphics;
    final GL10 gl;

    /** Starts AndroidLauncher on a landscape display of width x height pixels and runs create(). */
    public GameHost(int width, int height) {
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        RuntimeEnvironment.setQualifiers("w" + width + "dp-h" + height + "dp-land-mdpi");
        controller = Robolectric.buildActivity(AndroidLauncher.class).setup();
        activity = controller.get();
        graphics = (AndroidGraphics) Gdx.graphics;
        gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("glGetString")) return "OpenGL ES 2.0";
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    return null;
                });
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, dm.widthPixels, dm.heightPixels);
        frame();
    }

    public MyGdxGame game() {
        return (MyGdxGame) Gdx.app.getApplicationListener();
    }

    public View view() {
        return graphics.getView();
    }

    /** Runs what the main thread has queued, then draws one frame. */
    public void frame() {
        ShadowLooper.idleMainLooper();
        graphics.onDrawFrame(gl);
    }

    /** Draws frames for the given number of seconds of real time. */
    public void run(float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (System.currentTimeMillis() < end) {
            frame();
            sleep(15);
        }
    }

    /** Draws frames until the condition holds, for at most the given seconds; tells whether it held. */
    public boolean runUntil(BooleanSupplier condition, float seconds) {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) return false;
            frame();
            sleep(15);
        }
        return true;
    }

    /** Taps the middle of the actor with a finger on the screen, then draws a frame. */
    public void tap(Actor actor) {
        Vector2 p = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        game().mStage.stageToScreenCoordinates(p);
        long t = SystemClock.uptimeMillis();
        view().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        frame();
        view().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
        frame();
    }

    /** Presses and lets go of the back key on the game's view, then draws a frame. */
    public void back() {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        frame();
    }

    /** The text prompt on screen, or null when there is none. */
    public AlertDialog prompt() {
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Types the text into the prompt and presses OK, or Cancel when text is null. */
    public void answerPrompt(String text) {
        AlertDialog dialog = prompt();
        if (text != null) ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(text != null ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
        frame();
        frame();
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
