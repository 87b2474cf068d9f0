/*
 * Shows the splash screen. If the privacy prompt was accepted before, it goes straight to
 * MainActivity. Otherwise eleven text views fly in from random points, and when the eighth one's
 * animation ends the logo and app name animate in. A 500 ms timer then opens PrivacyDialog.
 * Agreeing copies an asset stream over the local database file on a worker thread, then
 * initializes UMConfigure and opens MainActivity on the UI thread. The textViews field is filled
 * by startTextAnimations before any fly-in reads it.
 */
package com.android.superli.pbook.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.log.Logger;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.ActivityStack;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.ui.dialog.PrivacyDialog;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Random;

public class SplashActivity extends XActivity {

    /**
     * Holds the eleven splash texts; it is assigned in startTextAnimations and iterated only
     * inside the posted fly-in runnable.
     */
    private TextView[] textViews;

    @Override
    public void initView() {
    }

    /**
     * Runs the copy on a new thread so file I/O stays off the main thread. The finally block runs
     * after success or a caught exception, so even a failed copy still leads to MainActivity.
     */
    private void prepareDatabaseAndEnter() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream open = getAssets().open(StringDecryptor.decrypt(""));
                    File databasePath = getDatabasePath(StringDecryptor.decrypt(""));
                    // Removes any previous database file so the copied asset becomes its whole
                    // content.
                    if (databasePath != null && databasePath.exists()) {
                        databasePath.delete();
                    }
                    String absolutePath = databasePath.getAbsolutePath();
                    Logger.log(StringDecryptor.decrypt("") + absolutePath);
                    FileOutputStream fileOutputStream = new FileOutputStream(databasePath.getAbsolutePath());
                    byte[] bArr = new byte[1024];
                    while (true) {
                        // read returns -1 at end of stream, and each pass writes only the bytes
                        // actually filled. For example, a 2500-byte asset is written as 1024, 1024
                        // and 452 bytes.
                        int read = open.read(bArr);
                        if (read == -1) {
                            break;
                        }
                        fileOutputStream.write(bArr, 0, read);
                    }
                    fileOutputStream.flush();
                    open.close();
                    fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log(e.getMessage());
                } finally {
                    // Navigation and finish() are posted to the main thread, because this code
                    // runs on the worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String umeng_pbook = StringDecryptor.decrypt("");
                            String umeng_key_pbook = StringDecryptor.decrypt("");
                            UMConfigure.init(SplashActivity.this, umeng_pbook, umeng_key_pbook, UMConfigure.DEVICE_TYPE_PHONE, "");
                            ActivityStarter starter = ActivityStarter.from(SplashActivity.this);
                            starter.to(MainActivity.class);
                            starter.start();
                            // Closing the splash keeps Back from MainActivity from returning here.
                            finish();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The fly-in loop is posted to the first view so it runs after layout. Only then do getX and
     * getY return the laid-out positions that flyInView subtracts from.
     */
    private void startTextAnimations() {
        textViews = new TextView[]{
                findViewById(R.id.splash_text_1),
                findViewById(R.id.splash_text_2),
                findViewById(R.id.splash_text_3),
                findViewById(R.id.splash_text_4),
                findViewById(R.id.splash_text_5),
                findViewById(R.id.splash_text_6),
                findViewById(R.id.splash_text_7),
                findViewById(R.id.splash_text_8),
                findViewById(R.id.splash_text_9),
                findViewById(R.id.splash_text_10),
                findViewById(R.id.splash_text_11)
        };

        // 启动飞入动画
        textViews[0].post(new Runnable() {
            @Override
            public void run() {
                for (TextView textView : textViews) {
                    // Each text is made visible just before its own animator set starts, and that
                    // set begins its fifth animator at 0.
                    textView.setVisibility(View.VISIBLE);
                    flyInView(textView);
                }
            }
        });
    }

    /**
     * Three 500 ms animators run together: two go from 0 to 1 on the logo and the name, and one
     * moves the logo from minus a third of its height to 0. An untargeted timer follows them, and
     * its end shows the privacy dialog.
     */
    private void playLogoAnimation() {
        final ImageView logoIv = findViewById(R.id.splash_logo);
        final TextView appName = findViewById(R.id.splash_app_name);
        ValueAnimator showLogoAnimator = ObjectAnimator.ofFloat(logoIv, StringDecryptor.decrypt(""), 0f, 1f)
                .setDuration(500);
        ValueAnimator showAppNameAnimator = ObjectAnimator.ofFloat(appName, StringDecryptor.decrypt(""), 0f, 1f)
                .setDuration(500);
        // The integer division happens before float conversion, so a 200-pixel-high logo starts
        // from -66.
        ValueAnimator translationAnimator = ObjectAnimator.ofFloat(logoIv, StringDecryptor.decrypt(""), -logoIv.getHeight() / 3, 0f)
                .setDuration(500);
        // The animator has no target, so it only serves as a 500 ms delay; its end listener is the
        // part that matters.
        ValueAnimator valueAnimator = ObjectAnimator.ofInt(0, 100).setDuration(500);
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                PrivacyDialog privacyDialog = new PrivacyDialog();
                privacyDialog.setOnAgreeListener(new PrivacyDialog.OnAgreeListener() {
                    @Override
                    public void onAgree() {
                        // The database copy and the switch to MainActivity start only after the
                        // user agrees.
                        prepareDatabaseAndEnter();
                    }
                });
                privacyDialog.show(getSupportFragmentManager(), StringDecryptor.decrypt(""));
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


        AnimatorSet set = new AnimatorSet();
        set.setInterpolator(new LinearInterpolator());
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The views are shown when the set starts, at which point the animators apply
                // their starting values.
                logoIv.setVisibility(View.VISIBLE);
                appName.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The with() calls group the three animators to run together, and before() starts the
        // timer after that group. The dialog therefore appears about 1000 ms after the logo
        // starts.
        set.play(showLogoAnimator).with(showAppNameAnimator).with(translationAnimator).before(valueAnimator);
        set.start();
    }


    /**
     * Picks a random point within 4/3 of the screen size. On a 1080x1920 screen, x is in [0,1440)
     * and y in [0,2560). The offsets from the view's current position become the start values of
     * the first two animators, which end at 0. Both scale animators start from one random value in
     * [4,5) and end at 1, and the fifth runs from 0 to 1, all over 1000 ms.
     */
    private void flyInView(TextView textView) {
        Random random = new Random();
        DisplayMetrics dm = getDisplayMetrics();
        int randomX = random.nextInt(dm.widthPixels * 4 / 3);
        int randomY = random.nextInt(dm.heightPixels * 4 / 3);
        float random_scale_0 = 4 + random.nextFloat();
        // Using the same value for scaleX and scaleY keeps the starting size proportional.
        float random_scale_1 = random_scale_0;
        float textView_Y = textView.getY();
        float translationY = randomY - textView_Y;
        float textView_x = textView.getX();
        float translationX = randomX - textView_x;

        // 创建动画集合
        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(textView, StringDecryptor.decrypt(""), translationY, 0f);
        ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(textView, StringDecryptor.decrypt(""), translationX, 0f);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(textView, StringDecryptor.decrypt(""), random_scale_0, 1f);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(textView, StringDecryptor.decrypt(""), random_scale_1, 1f);
        ObjectAnimator showAniAk = ObjectAnimator.ofFloat(textView, StringDecryptor.decrypt(""), 0f, 1f);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(1000); // 设置动画时间
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator()); // 设置插值器（可选）
        animatorSet.play(translationXAnimator).with(translationYAnimator).with(scaleXAnimator).with(scaleYAnimator).with(showAniAk);

        // The comparison is by reference, so only the eighth text's set gets this listener, and
        // the logo sequence starts once. Every set lasts 1000 ms and they start in the same loop,
        // so the others end at about the same time.
        if (textView == findViewById(R.id.splash_text_8)) {//该文字动画执行完毕之后再执行logo动画
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            playLogoAnimation();
                        }
                    });
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
        }
        animatorSet.start();

    }

    /**
     * Fills a new DisplayMetrics from the default display; flyInView uses its pixel width and
     * height as the random bounds.
     */
    public DisplayMetrics getDisplayMetrics() {// 获取屏幕的宽度和高度
        Display d = getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        return dm;
    }

    @Override
    public void bindUI(View rootView) {
        // Closes every other tracked activity so that only the splash remains before entering the
        // app.
        ActivityStack.instance.finishAllExcept(SplashActivity.class);
        // On this path neither the database copy nor UMConfigure.init runs here, since both happen
        // only after the dialog's agreement.
        if (AppSettings.isPrivacyAgreed()) {
            ActivityStarter starter = ActivityStarter.from(this);
            starter.to(MainActivity.class);
            starter.start();
            finish();
        } else {
            startTextAnimations();// 调用文字飞入，结束后播放logo动画
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

}
