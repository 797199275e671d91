/*
 * Shows a full-screen splash and then closes itself, driven by intent extras. For a game build it
 * hides the image, leaves the text view showing and finishes after one second. Otherwise it hides
 * the text and plays asset images in turn: play loads the image at assetIndex and starts the fade
 * from getAnimation, and the animation's end callback calls play again for the next index. The
 * activity finishes once the index passes the end of the list, so an empty list finishes at once.
 */
package com.belrevex.access.open.fastaccess.splash;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * 启动页面
 */
public class HLSplashActivity extends Activity {
    /**
     * Intent extra keys: IMAGE_PATH holds a String array of file names, ASSET_PATH the asset
     * folder they sit in, and IS_GAME_APK selects the text-only branch.
     */
    public static final String IMAGE_PATH = "hl_imagePath";
    public static final String ASSET_PATH = "hl_assetPath";
    public static final String BACKGROUND_COLOR = "hl_backgroundColor";
    public static final String IS_GAME_APK = "hl_isGameApk";
    ImageView mImageView;
    /**
     * Index of the next image to show; it only grows, once per play call, so each image is shown
     * once.
     */
    private int assetIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        Intent intent = getIntent();
        boolean isGameApk = intent.getBooleanExtra(IS_GAME_APK, false);
        String[] imagePaths = intent.getStringArrayExtra(IMAGE_PATH);
        String assetPath = intent.getStringExtra(ASSET_PATH);
        setContentView(ResUtils.getLayoutId("hl_splash"));
        mImageView = findViewById(ResUtils.getViewId("hl_splash_iv"));
        TextView textView = findViewById(ResUtils.getViewId("hl_splash_tv"));

        if (isGameApk) {
            mImageView.setVisibility(View.GONE);
            // The no-argument Handler binds to the looper of the thread running onCreate, the main
            // thread, so finish runs on the UI thread after 1000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            textView.setVisibility(View.GONE);
            this.play(assetPath, imagePaths);
        }
    }

    /**
     * Shows one image per call and chains through the animation listener, so calls never overlap:
     * with three names, play runs for indexes 0, 1 and 2, then a fourth call sees assetIndex 3 and
     * finishes.
     */
    private void play(final String assetPath, final String[] imagePaths) {
        if (assetIndex >= imagePaths.length) {
            this.finish();
            return;
        }
        // Names are relative to the asset folder, e.g. folder splash and name a.png give
        // splash/a.png.
        String resName = assetPath + "/" + imagePaths[assetIndex];
        Logger.i("地址：" + resName);
        // try-with-resources closes the stream after decoding; on an IOException the view keeps
        // whatever bitmap it had and the sequence still moves on.
        try (InputStream is = this.getAssets().open(resName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(is);
            mImageView.setImageBitmap(bitmap);
        } catch (IOException e) {
            Logger.i("load asset splash failed : " + e);
        }
        // advance even when loading fails, so a missing asset cannot loop forever
        assetIndex++;
        Animation animation = this.getAnimation();
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden between images so the next bitmap is set while invisible; play makes the
                // view visible again right after starting the next fade-in.
                mImageView.setVisibility(View.INVISIBLE);
                play(assetPath, imagePaths);
            }
        });
        mImageView.startAnimation(animation);
        mImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds a 2000 ms cycle: fade from transparent to opaque over 500 ms with deceleration, hold,
     * then fade out with acceleration from 1500 ms to 2000 ms. AnimationSet(false) keeps each
     * child's own interpolator instead of sharing one.
     */
    private Animation getAnimation() {
        Animation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setInterpolator(new DecelerateInterpolator());
        fadeIn.setDuration(500);

        Animation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setInterpolator(new AccelerateInterpolator());
        alphaAnimation.setStartOffset(1500);
        alphaAnimation.setDuration(500);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeIn);
        animationSet.addAnimation(alphaAnimation);
        return animationSet;
    }

    /**
     * Makes the window full screen and, on API 28 and later, lets the layout extend into display
     * cutout areas on the short edges.
     */
    private void hideStatusBar() {
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        window.setAttributes(layoutParams);
    }
}
