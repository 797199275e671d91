/*
 * Shows a full-screen test login screen whose user and password fields are prefilled from stored
 * preferences. On a tap it validates both fields, debounces repeated taps, and starts
 * username-password authentication on a background thread while a loading indicator shows. The
 * entered values are kept in static fields so that saveAccountInfo, which has no instance, can
 * persist them later. The start method opens the screen.
 */
package com.belrevex.access.open.fastaccess.channel.test;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.dalverix.platform.library.AccessUserMgr;
import com.belrevex.access.open.fastaccess.channel.AbsActivityManager;
import com.belrevex.access.open.fastaccess.utils.Logger;
import com.belrevex.access.open.fastaccess.utils.ResUtils;
import com.belrevex.access.open.fastaccess.utils.SPUtils;
import com.belrevex.access.open.fastaccess.utils.ThreadPoolManager;
import com.belrevex.access.open.fastaccess.utils.ToastUtils;
import com.belrevex.access.open.fastaccess.utils.ViewUtils;
import com.belrevex.access.open.fastaccess.view.LoadingManager;

/**
 * @description 用户登录，用户密码登录
 */
public class TestLoginActivity extends Activity {
    private EditText etUser;
    private EditText etPwd;
    private Button btnLogin;

    /**
     * Static so that saveAccountInfo can read the values captured by the last login tap without
     * holding an activity instance.
     */
    private static String user;
    private static String pwd;

    private static final String KEY_USER = "user";
    private static final String KEY_PWD = "pwd";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before the layout is set, so the fullscreen window flag
        // is already in place when the content view is created.
        hideStatusNavigationBar();
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayoutId("hl_test_login_activity"));

        AbsActivityManager.getInstance().addActivity(TestLoginActivity.this);

        etUser = findViewById(ResUtils.getViewId("login_et_user"));
        etPwd = findViewById(ResUtils.getViewId("login_et_pwd"));
        // Reads the same keys that saveAccountInfo writes, so the last saved credentials reappear
        // the next time the screen opens.
        etUser.setText(SPUtils.getInstance().getStringValue(KEY_USER));
        etPwd.setText(SPUtils.getInstance().getStringValue(KEY_PWD));
        btnLogin = findViewById(ResUtils.getViewId("login_btn"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed values go into the static fields before validation, so even rejected
                // input replaces what saveAccountInfo would store.
                user = etUser.getText().toString().trim();
                pwd = etPwd.getText().toString().trim();

                if(TextUtils.isEmpty(user) || TextUtils.isEmpty(pwd)) {
                    ToastUtils.toast("账号密码不符合规范");
                    Logger.i("账号密码不符合规范");
                    return;
                }


                // Taps on the same key inside the debounce window are dropped, so a burst of taps
                // starts only one authentication.
                if (!ViewUtils.isFastDoubleClick("loginByOldUser")) {
                    LoadingManager.show(TestLoginActivity.this, "loading");
                    // The auth call runs on a pooled thread to keep it off the UI thread. Nothing
                    // in this listener hides the loading indicator again.
                    ThreadPoolManager.CACHED_EXECUTOR.execute(new Runnable() {
                        @Override
                        public void run() {
                            AccessUserMgr.userInstance().UsernamePwdAuth(user, pwd);
                        }
                    });
                }

            }
        });
    }

    /**
     * 跳转到使用老登陆方式的登陆页的入口
     * @param context
     */
    public static void start(Context context) {
        // The intent carries no FLAG_ACTIVITY_NEW_TASK, so the context passed in should be an
        // Activity.
        Intent intent = new Intent(context, TestLoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Writes whatever the last tap captured. Before any tap in this process, both static fields
     * are still null.
     */
    public static void saveAccountInfo() {
        SPUtils.getInstance().setStringValue(KEY_USER, user);
        SPUtils.getInstance().setStringValue(KEY_PWD, pwd);
    }


    private void hideStatusNavigationBar(){
        // Below KITKAT nothing is changed, because the immersive sticky flag is only available
        // from KITKAT onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View v = this.getWindow().getDecorView();
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

}
