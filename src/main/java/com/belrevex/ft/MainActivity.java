/*
 * Hosts the Unity player and bridges it to the FastSdk channel SDK, Google Mobile Ads rewarded
 * video with consent messaging, Play in-app review and a set of device queries. Most public entry
 * points post their work to the main looper, where a do-prefixed method calls the SDK. Results go
 * back through the static sendMessage as named messages to the "sdkconnector" object, such as
 * InitResult, LoginResultSuccess or ShowAdFailed. onCreate must run doSdkLoaderStart first,
 * because it sets that object name and, on init success, registers the login callback. Login and
 * payment share the isSDKPause flag: the entry calls set it and the SDK callbacks clear it.
 */
package com.belrevex.ft;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.WindowInsets;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.belrevex.open.fastaccess.channel.ConvertMaker;
import com.belrevex.open.fastaccess.channel.ExitCallback;
import com.belrevex.open.fastaccess.channel.FastSdk;
import com.belrevex.open.fastaccess.channel.InitCallback;
import com.belrevex.open.fastaccess.channel.PayCallback;
import com.belrevex.open.fastaccess.channel.PayParams;
import com.belrevex.open.fastaccess.channel.UserLoginResponse;
import com.belrevex.open.fastaccess.channel.bi.SendBICallback;
import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.LoginCallback;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.pojo.FaceBookShareData;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("Duplicates")
public class MainActivity extends UnityPlayerActivity {
	/**
	 * Public and static so the static sendMessage and every callback log under the same tag.
	 */
	public static String TAG = "BelrevexAccessSdk";
	/**
	 * This field is always null. Expressions such as Context.ACTIVITY_SERVICE and
	 * Context.CLIPBOARD_SERVICE below resolve to this field rather than to the type, because Java
	 * prefers a variable over a type for a simple name. Those constants are static, so reading
	 * them through the null field still yields the platform values.
	 */
	private static final Context Context = null;
	
	private boolean isInit = false;
	Boolean isExit = false; //游戏进程是否退出
	/**
	 * IsSdkPause reports this flag as 1 or 0. SdkLogin and SdkPay set it; the login success, login
	 * failure, logout and pay callbacks clear it.
	 */
	Boolean isSDKPause = false; //游戏进程是否因为SDK而暂停，比如在进行支付而暂停游戏进程
    /**
     * The login session strings are filled by onLoginSuccess and reset to empty by onLogout. Until
     * then the getters SdkUid, SdkTokenId, SdkNickName and SdkExtraInfo return "".
     */
    private String UID = "";
	private String strToken = "";
	private String strNickName = "";
	private String extraInfo = ""; // 扩展信息
	private String biUid = "";   //bi用户的唯一id
	private String strChannel = "";  //bi用户的渠道
	/**
	 * Stays null until the first login success reads the channel_key metadata, so SdkpfChannel
	 * returns null before login.
	 */
	private String strpfChannel;   //包自带渠道标识
	private String strImei;
	/**
	 * Created in onCreate with two threads. SdkSendBIData runs on it, so that call needs onCreate
	 * to have run first.
	 */
	ExecutorService fixedThreadExecutor = null;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, which for an
     * activity is the main thread. handleMessage therefore runs SdkQuit on the UI thread.
     */
    private Handler uiHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch(msg.what){
                case MSG_SHOW_EXIT:
                    SdkQuit();
                    break;
            }
        }
    };
    /**
     * Being final with a constant initializer makes this a compile-time constant, which is why the
     * switch above can use it as a case label although it is declared later.
     */
    final int MSG_SHOW_EXIT = 1;

    /**
     * Unity GameObject name that receives every sendMessage call. It is assigned only at the end
     * of doSdkLoaderStart, and it is static because sendMessage is static.
     */
    static String mGameObject;
	// 刘海屏适配(Android P以上用本方法获取）
	//是否为刘海屏
	private boolean isNotchScreen = false;
	/**
	 * getNotchInfo writes the cutout's safe top inset here. On API 28 and above GetNotchHeight
	 * caps its result at this value.
	 */
	private int topHeight = 0;
	int topHeight1 = 0;
	
	//请求权限
	private boolean needReq = false;
	/**
	 * Non-null while the exit confirmation is up. DoShowExit checks it to avoid stacking a second
	 * dialog, and both buttons reset it.
	 */
	Dialog exitDlg;
	AudienceNetworkAds.InitListener initListener;
	RewardedVideoAd rewardedVideoAd;
	RewardedVideoAdListener rewardedVideoAdListener;
	private String inviterUid = "";
	private String pushToken = "";
	/**
	 * Sent as the currency extend parameter of every payment. doGetProductInfo overwrites it with
	 * each product's local price field, so after a product query it holds the last product's
	 * value.
	 */
	private String currency = "USD";

	/**
	 * ShowVideoAd compares this against "eu" to decide whether the consent flow runs before an ad
	 * load.
	 */
	private String channelName = "am";
	private ReviewManager manager;
	//谷歌激励广告
	private RewardedAd rewardedAd = null;



	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Order matters here: super.onCreate creates the Unity player, then doSdkLoaderStart
		// initialises FastSdk and sets mGameObject before any SDK callback can call sendMessage.
		Log.d(TAG, "sdk onCreate...");
		super.onCreate(savedInstanceState);
		//初始化sdk
		doSdkLoaderStart();
        setPushCallback();
		// Starts Google Mobile Ads asynchronously. The completion handler only logs, and
		// doShowVideoAd does not wait for it.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
				Log.d(TAG,"MobileAds initialize complete");
			}
		});

		fixedThreadExecutor = Executors.newFixedThreadPool(2);

		//对刘海屏进行适配
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
			// On API 28 and above, reflection sets layoutInDisplayCutoutMode to SHORT_EDGES so the
			// game can draw under a display cutout. Any reflection failure is printed, and the
			// window keeps its default mode.
			try {
				try {
					WindowManager.LayoutParams lp = getWindow().getAttributes();
					Class<?> params = lp.getClass();
					Field layoutInDisplayCutoutMode = params.getField("layoutInDisplayCutoutMode");
					layoutInDisplayCutoutMode.setInt(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
					getWindow().setAttributes(lp);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {
			}
		}
	}
	/**
	 * Consent gate in front of doShowVideoAd. It reads the IAB TCF purpose-consent string that the
	 * consent SDK stores in default preferences. If the first purpose flag is granted, the ad
	 * loads at once. Otherwise the stored consent state is reset, refreshed and, if needed, the
	 * form is shown; the ad then loads only if canRequestAds is true. Each failure path clears
	 * rewardedAd and sends ShowAdFailed.
	 */
	void messagingPlatform(String adId) {
		// Create a ConsentRequestParameters object.
		ConsentRequestParameters params = new ConsentRequestParameters
				.Builder()
				.build();
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		String consent = preferences.getString("IABTCF_PurposeConsents", "");
		boolean hasConsent = false;
		// Only the first character is checked. For example, "1011" gives hasConsent true, "0111"
		// gives false, and a missing key (default "") leaves it false.
		if (!consent.isEmpty()) {
			hasConsent = Character.toString(consent.charAt(0)).equals("1");
		}
		ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(this);
		if (hasConsent) {
			doShowVideoAd(adId);
		}else {
			// reset clears the stored consent state, so the update request below evaluates consent
			// from scratch each time the preference shows no grant.
			consentInformation.reset();
			consentInformation.requestConsentInfoUpdate(
					this,
					params,
					() -> {
						// The consent information state was updated.
						// You are now ready to check if a form is available.
						UserMessagingPlatform.loadAndShowConsentFormIfRequired(
								this,
								loadAndShowError -> {
							// A non-null error means the form could not be loaded or shown; Unity
							// is told the ad failed and no load is attempted.
							if (loadAndShowError != null) {
								// Consent gathering failed.
								Log.d(TAG, String.format("loadAndShowError %s: %s",
										loadAndShowError.getErrorCode(),
										loadAndShowError.getMessage()));
								rewardedAd = null;
								sendMessage("ShowAdFailed","");
								return;
							}

							// Consent has been gathered.
							if (consentInformation.canRequestAds()) {
								doShowVideoAd(adId);
							}else {
								Log.d(TAG,"consentInformation.canRequestAds() is false");
								rewardedAd = null;
								sendMessage("ShowAdFailed","");
							}
						});
					},
					requestConsentError -> {
						// Consent gathering failed.
						Log.d(TAG, String.format("requestConsentError %s: %s",
								requestConsentError.getErrorCode(),
								requestConsentError.getMessage()));
						rewardedAd = null;
						sendMessage("ShowAdFailed","");
					});
		}
	}
	/**
	 * Asks for all three permissions in a single request as soon as any one is missing. The answer
	 * arrives in onRequestPermissionsResult under request code 1. The loop bound of 3 matches the
	 * array length.
	 */
	void checkPermissions() {
		String[] permissions = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.RECORD_AUDIO
		};
		Boolean needPermission = false;
		for(int i=0;i < 3;i++) {
			int check = ActivityCompat.checkSelfPermission(this, permissions[i]);
			if (PackageManager.PERMISSION_GRANTED != check) {
				needPermission = true;
				break;
			}
		}
		if (needPermission){
			ActivityCompat.requestPermissions(this, permissions, 1);
		}
	}

	/**
	 * Each lifecycle override calls the superclass first and then forwards the same event to
	 * FastSdk, so the Unity player and the SDK see callbacks in the same order.
	 */
	@Override
	public void onStop() {
		super.onStop();
		FastSdk.onStop(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The Audience Network rewarded video ad is destroyed and dropped after the activity's own
		// teardown, before FastSdk is told.
		if (rewardedVideoAd != null) {
			rewardedVideoAd.destroy();
			rewardedVideoAd = null;
		}
		FastSdk.onDestroy(this);
	}

	@Override
	public void onResume() {
		Log.d(TAG,"!! onResume");
		super.onResume();

		FastSdk.onResume(this);
		// Sent on every resume, including the return from SDK login or payment screens, so the
		// game is told each time the activity comes back.
		sendMessage("ResumeSendMessage","");
		Log.d(TAG,"onResume end");
	}

	@Override
	public void onPause() {
		super.onPause();
		FastSdk.onPause(this);
		// Clears the back-key flag that onKeyDown set, so it only spans the gap between a back
		// press and the next pause.
		if (isExit) {
            isExit = false;
        }
	}

	@Override
	public void onRestart() {
		super.onRestart();
		FastSdk.onRestart(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		FastSdk.onStart(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FastSdk.onActivityResult(this, requestCode, resultCode, data);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		FastSdk.onConfigurationChanged(this, newConfig);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		FastSdk.onNewIntent(intent);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		FastSdk.onSaveInstanceState(outState);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		FastSdk.onBackPressed();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
										   String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		FastSdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Request code 1 is shared by checkPermissions and request. isAllGranted becomes true as
		// soon as either storage permission is granted, because the loop breaks at the first
		// grant. Otherwise "1" is sent when neither permission wants a rationale, and "2" when at
		// least one does. For example, both denied with a rationale wanted for READ gives "2".
		if (requestCode == 1) {
			String[] permission = new String[]{
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE
			};
			boolean isAllGranted = false;
			for(int i = 0;i < permission.length;i++){
				int check = ActivityCompat.checkSelfPermission(this, permission[i]);
				if (PackageManager.PERMISSION_GRANTED == check) {
					isAllGranted = true;
					break;
				}
			}
			if (isAllGranted){
				Log.e(TAG, "permission granted!");
				sendMessage("PermissionResult","1");
			}else {
				boolean hasTipRequest1 = ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE);
				boolean hasTipRequest2 = ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (!hasTipRequest1 && !hasTipRequest2) {
					Log.e(TAG, "----------don't show the request-----------");
					sendMessage("PermissionResult","1");
				} else {
					Log.e(TAG, "----------show the request-----------");
					sendMessage("PermissionResult","2");
				}
			}


		}
	}

	/**
	 * Posts to the main looper so any thread can call it. The toast argument is not passed on.
	 */
	public void JumpToSettings(String toast) {
		Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doJumpToSettings();
            }
        });
	}
	/**
	 * First tries an explicit settings component, addressed by package and class name. If
	 * startActivity throws, for example because that component does not exist on the device, it
	 * falls back to the app-details page with request code 1001. That result reaches FastSdk
	 * through onActivityResult.
	 */
	public void doJumpToSettings() {
		try {
			Intent intent = new Intent("android.intent.action.MAIN");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra("packageName", getPackageName());
			ComponentName comp = new ComponentName("com.android.settings"
					, "com.android.settings.Settings$AccessLockSummaryActivity");
			intent.setComponent(comp);
			startActivity(intent);
		} catch (Exception e) {
			startActivityForResult(getAppDetailSettingIntent(this), 1001);
		}
	}

	//获取应用详情页面intent
	private Intent getAppDetailSettingIntent(Activity context) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// GINGERBREAD is API 9 and FROYO is API 8, so the two branches cover every level. API 9
		// and above use the standard app-details action with a package: URI; older levels name the
		// settings class directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
			intent.setData(Uri.fromParts("package", context.getPackageName(), null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings"
					, "com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					context.getPackageName());
		}
		return intent;
	}

	//强制退出
	void doExit()
	{
		// finish only schedules the teardown, and killProcess ends the process right after it.
		// Later lifecycle callbacks such as onDestroy are not guaranteed to run.
		finish();
		android.os.Process.killProcess(android.os.Process.myPid());
	}
    //退出游戏
    void DoShowExit()
    {
	    // Returning while a dialog is showing keeps repeated exit requests from stacking dialogs.
	    if (exitDlg != null && exitDlg.isShowing())
        {
		    return;
	    }
	    Log.d("MainActivity","DoShowExit:"+Thread.currentThread().getId());
	    // Confirm calls doExit, which kills the process. Cancel only drops the reference, so the
	    // next exit request builds a new dialog.
	    exitDlg = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("您確定退出遊戲嗎？")
                .setPositiveButton("確認", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface arg0, int arg1){
                        doExit();
                    	exitDlg = null;
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener(){
                    @Override
                    public void onClick(DialogInterface arg0, int arg1){
						exitDlg = null;
                    }
                }).create();
	    exitDlg.show();
    }

    /**
     * Path of an exit request: ShowExit sends MSG_SHOW_EXIT to uiHandler, whose handleMessage
     * calls SdkQuit. SdkQuit posts doSdkExit, and FastSdk.exit then either kills the process in
     * onExitSuccess or asks for the game's own dialog through onCustomExit and DoShowExit.
     */
    public void ShowExit(){
	    Log.d(TAG, "onBackPressed Called:"+Thread.currentThread().getId());
	    uiHandler.obtainMessage(MSG_SHOW_EXIT).sendToTarget();
    }

    public void ReportError(String logText)
    {
	    Log.d(TAG,"ReportError:"+logText);
    }
    public String GetDownloadPath(){
        // Public Downloads directory on external storage. Only the absolute path string is
        // returned; the directory is not created here.
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        return path.getAbsolutePath();
    }
    /**
     * Queries the proportional set size of this process, which Debug.MemoryInfo reports in
     * kilobytes. The result is formatted with a leading comma, for example ",PSS:183204".
     */
    public String GetMemInfo()
    {
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        int[] myMempid = new int[]{android.os.Process.myPid()};
        android.os.Debug.MemoryInfo[] memoryInfo = am.getProcessMemoryInfo(myMempid);
        int memSize = memoryInfo[0].getTotalPss();
        return ",PSS:"+memSize;
    }
    ActivityManager man;
    /**
     * Latest sample from the sampler thread. It starts at 0, and nothing is written until that
     * thread's first pass.
     */
    int pss;
    /**
     * The first call starts the sampler and returns at once, so it normally yields 0. Later calls
     * return the most recent sample, at most about four seconds old.
     */
    public int GetPss()
    {
        if (statPssThread==null) {
            StartStatPSS();
        }
        return pss;
    }
    Thread statPssThread = null;
    /**
     * Samples this process's total PSS every 4000 ms in an endless loop. An interrupt is printed
     * and the loop goes on, so the thread runs until the process ends.
     */
    void StartStatPSS()
    {
        man = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        statPssThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(true)
                {
                    int[] myMempid = new int[]{android.os.Process.myPid()};
                    android.os.Debug.MemoryInfo[] memoryInfo = man.getProcessMemoryInfo(myMempid);
                    pss  = memoryInfo[0].getTotalPss();
                    try {
                        Thread.sleep(4000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        });
        statPssThread.start();
    }

    /**
     * Returns free system memory in bytes. For example, availMem of 1,500,000,000 is returned
     * unchanged, while 3,000,000,000 is returned as 2,147,483,647.
     */
    public int GetRemianMemory()
    {
        ActivityManager systemService = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        systemService.getMemoryInfo(memoryInfo);
        // availMem is a long in bytes; above about 2 GB the int answer stops at Integer.MAX_VALUE.
        int avail = (int)Math.min(memoryInfo.availMem, Integer.MAX_VALUE);
        Log.i(TAG, "memoryInfo.totalMem: "+memoryInfo.totalMem
                +"--memoryInfo.availMem: "+memoryInfo.availMem
                +"--memoryInfo.lowMemory: "+memoryInfo.lowMemory);
        return avail;
    }

	/**
	 * Throws NameNotFoundException through its Exception clause if the package lookup fails.
	 * Callers must catch it.
	 */
	private String GetVersionName() throws Exception {
		PackageManager packageManager = this.getPackageManager();
		PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packageInfo.versionName;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.d(TAG,"keyCode:"+keyCode);
		// A back key press only sets isExit. The event still goes to the superclass, so the usual
		// back handling continues.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				isExit = true;
				Log.i(TAG, "onKeyDown. keyCode(back):" + keyCode + ", isExit:" + isExit);
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    /**
     * Static so SDK callbacks and any thread can reach Unity without the activity instance. A null
     * param1 is sent as "". The target is mGameObject, which is null until doSdkLoaderStart has
     * finished.
     */
    static public void sendMessage(final String funcName,final String param1)
    {
        Log.i(TAG, "UnitySendMessage funcName:" + funcName + "   param1:" + param1);
        if(param1 == null){
            UnityPlayer.UnitySendMessage(mGameObject, funcName, "");
        } else {
            UnityPlayer.UnitySendMessage(mGameObject, funcName, param1);
        }
    }
	/**
	 * GetNotchHeight computes the notch height once. Later calls return the cached notchHeight.
	 */
	boolean notchLoaded = false;
	int notchHeight = 0;
	/**
	 * 检测刘海屏并获取刘海高度
	 * @param activity 主activity
	 * @return 是否是刘海屏
	 */
	private boolean getNotchInfo(Activity activity){
		boolean ret = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			WindowInsets windowInsets = activity.getWindow().getDecorView().getRootWindowInsets();
			if (windowInsets != null){
				DisplayCutout cutout = windowInsets.getDisplayCutout();
				if (cutout != null){
					List<Rect> rects = cutout.getBoundingRects();
					if (rects == null || rects.size() == 0){
						topHeight = 0;
						Log.e(TAG, "rects is empty, is not notch screen");
					}else{
						ret = true;
						// Logs the same four safe insets once per bounding rect. Only
						// getSafeInsetTop is kept.
						for (Rect rect : rects){
							Log.e(TAG, "cutout.getSafeInsetTop():" + cutout.getSafeInsetTop() +
									",\u00a0cutout.getSafeInsetBottom():" + cutout.getSafeInsetBottom() +
									",\u00a0cutout.getSafeInsetLeft():" + cutout.getSafeInsetLeft() +
									",\u00a0cutout.getSafeInsetRight():" + cutout.getSafeInsetRight());
						}
						topHeight = cutout.getSafeInsetTop();
					}
				}else{
					topHeight = 0;
					Log.e(TAG, "cutOut is null, is not notch screen");
				}
			}else{
				Log.e(TAG, "windowInsets is null");
				topHeight = 0;
			}
		}else {
			topHeight = 0;
		}
		return ret;
	}
	/**
	 * Combines the platform cutout data with device-specific checks matched on Build.MANUFACTURER.
	 * The first three names are compared exactly, the last two in lower case. At most one branch
	 * matches a device. On API 28 and above the result is then capped at topHeight.
	 */
	public int GetNotchHeight() {
		Log.i("MainActivity", "GetNotchHeight");
		if (notchLoaded)
			return notchHeight;
		Context context = getApplicationContext();
		Point p = new Point();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// The real display size and the metrics above are only logged; the height is not derived
		// from them.
		getWindowManager().getDefaultDisplay().getRealSize(p);
		Log.i("MainActivity","刘海高度(wndWidth)：" + (float)p.x + "\twndHeight:" + (float)p.y);
		// The cache flag is set before the checks run. If one throws, the value reached so far
		// becomes the cached answer for all later calls.
		notchLoaded = true;
		boolean notchInfo = false;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			notchInfo = getNotchInfo(this);
		}
		try {
			//分别进行华为、小米、OPPO、VIVO、三星刘海屏判断
			if ("HUAWEI".equals(Build.MANUFACTURER)) {
				Log.i("MainActivity","机型为：华为");
				ClassLoader cl = context.getClassLoader();
				Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
				Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
				if (get != null)
				{
					boolean hasNotch = (boolean) get.invoke(HwNotchSizeUtil);
					if (hasNotch) {
						notchHeight = getHWNotchSize(context)[1];
					}
				}
			}
			// Reads an integer system property through the hidden SystemProperties.getInt, with 0
			// as the default. A value of 1 or a platform cutout selects the notch_height
			// dimension, falling back to status_bar_height when the first is absent.
			if ("Xiaomi".equals(Build.MANUFACTURER)) {
				Log.i("MainActivity","机型为：小米");
				ClassLoader cl = this.getClassLoader();
				Class SystemProperties = cl.loadClass("android.os.SystemProperties");
				Method get = SystemProperties.getMethod("getInt", String.class, int.class);
				int result = (int) get.invoke(SystemProperties, new String("ro.miui.notch"), new Integer(0));
				Log.i("GetNotchHeight", "result is : " + result);
				if (result == 1 || notchInfo){
					int resourceId = context.getResources().getIdentifier("notch_height", "dimen", "android");
					if (resourceId > 0) {
						notchHeight = context.getResources().getDimensionPixelSize(resourceId);
					}else {
						int status_resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
						if (status_resourceId > 0) {
							notchHeight = context.getResources().getDimensionPixelSize(status_resourceId);
						}
					}
				}
				// Heights above 22 px are reduced by 22. For example, 89 becomes 67, while 20
				// stays 20.
				if (notchHeight > 22){
					notchHeight = notchHeight - 22;
				}
			}
			// A vendor system feature or a platform cutout selects the status bar height, capped
			// at 80. For example, 96 becomes 80.
			if ("OPPO".equals(Build.MANUFACTURER)) {
				Log.i("MainActivity","机型为：OPPO");
				if (context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism") || notchInfo) {
					int status_resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
					if (status_resourceId > 0) {
						notchHeight = context.getResources().getDimensionPixelSize(status_resourceId);
					}
					if (notchHeight > 80)
						notchHeight = 80;
				}
			}
			// Calls a vendor isFeatureSupport through reflection with a fixed flag. On true, or on
			// a platform cutout, it uses 27 dp in pixels; at density 3.0 that is 81.
			if ("vivo".equals(Build.MANUFACTURER.toLowerCase())) {
				Log.i("MainActivity","机型为：VIVO");
				ClassLoader cl = context.getClassLoader();
				Class FtFeature = cl.loadClass("android.util.FtFeature");
				Method get = FtFeature.getMethod("isFeatureSupport", int.class);
				boolean hasNotch = (boolean) get.invoke(FtFeature, 0x00000020);
				Log.e(TAG, "hasNotch is : " + hasNotch);
				if (hasNotch || notchInfo){
					notchHeight = 27;
					notchHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, notchHeight,
							context.getResources().getDisplayMetrics());
					Log.i("MainActivity", "original notchHeight is : " + notchHeight);
				}
			}
			// Uses the status bar height with no notch test. Values above 80 become 76: for
			// example, 84 becomes 76, and 72 stays 72.
			if ("samsung".equals(Build.MANUFACTURER.toLowerCase())) {
				Log.i("MainActivity","机型为：三星");
				int statusBarHeight = 0;
				int status_resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
				if (status_resourceId > 0) {
					statusBarHeight = context.getResources().getDimensionPixelSize(status_resourceId);
				}
				Log.d(TAG, "statusBarHeight is : " + statusBarHeight);
				notchHeight = statusBarHeight;
				if (notchHeight > 80)
					notchHeight = 76;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, "notchHeight is : " + notchHeight);
		Log.d(TAG, "topHeight is : " + topHeight);
		// On API 28 and above the cutout inset wins over the vendor result. For example, 81 with
		// topHeight 0 becomes 0, so a device that reports no cutout ends at 0 whatever its vendor
		// branch found.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
			if (notchHeight > topHeight)
				notchHeight = topHeight;
		}
		Log.i("MainActivity", "刘海高度：" + notchHeight);
		Log.i("MainActivity", "刘海高度(转到ugui分辨率后)：" + notchHeight);
		return notchHeight;
	}
	/**
	 * this is used to get notch size
	 *
	 * @param context
	 * @return=[int[0]:width   int[1]:height]
	 */
	public int[] getHWNotchSize(Context context) {
		// Any reflection failure returns {0, 0}, so a caller reading index 1 gets a height of 0.
		int[] ret = new int[] {0, 0};
		try {
			ClassLoader cl = context.getClassLoader();
			Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
			Method get = HwNotchSizeUtil.getMethod("getNotchSize");
			return (int[]) get.invoke(HwNotchSizeUtil);
		} catch (ClassNotFoundException e) {
			Log.e("test", "getNotchSize ClassNotFoundException");
		} catch (NoSuchMethodException e) {
			Log.e("test", "getNotchSize NoSuchMethodException");
		} catch (Exception e) {
			Log.e("test", "getNotchSize Exception");
		}
		return ret;
	}
	/**
	 * Builds a description from /proc/cpuinfo. result[0] joins the fields after the first two of
	 * line one: "Processor : AArch64 rev 4" gives "AArch64 rev 4 ". result[1] is the third field
	 * of line two. result[2] is the last line of the file.
	 */
	public String GetCpuInfo() {
		String result[] = new String[3];
		result[0] = result[1] = result[2] = "";
		try {
			FileReader fread = new FileReader("/proc/cpuinfo");
			if(fread != null) {
				try {
					BufferedReader localBufferedReader = new BufferedReader(fread, 8192);
					String line = localBufferedReader.readLine();
					String[] data = line.split("\\s+");
					for(int i = 2;i < data.length;i++) {
						result[0] += data[i] + " ";
					}
					line = localBufferedReader.readLine();
					data = line.split("\\s+");
					result[1] += data[2];
					line = localBufferedReader.readLine();
					while(line != null) {
						result[2] = line;
						line = localBufferedReader.readLine();
					}
					// Only I/O errors and a missing file are caught. The reader is closed only
					// after every line has been read.
					localBufferedReader.close();
				} catch(IOException e) {
				}
			}
		} catch(FileNotFoundException e) {
		}
		Log.i(TAG, "cpuinfo:" + result[0] + " " + result[1]);
		return "CPU型号:" + result[0] + "CPU频率:" + result[1] + "cpu芯片:" + result[2];
	}
    /**
     * Reads the resname_key meta-data. A value stored as a number is not returned by getString, so
     * the code falls back to getInt. For example, 101 becomes "101", and an absent key yields "0".
     */
    public String GetChannelResName()
    {
        String result="";
        PackageManager pm = this.getPackageManager();
        ApplicationInfo appInfo;
        try {
            appInfo = pm.getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
			result = appInfo.metaData.getString("resname_key");
			if(result == null)
			{
				result = ""+appInfo.metaData.getInt("resname_key");
			}
            Log.i(TAG, "ApplicationInfo:"+result);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }
    public String GetOpenGLinfo()
    {
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in the high 16 bits and the minor in the low 16
        // bits. The hex string makes this readable: 0x30002 is returned as "30002", meaning 3.2.
        int intGlVersion = info.reqGlEsVersion;
        return Integer.toHexString(Integer.parseInt("" + intGlVersion));
    }
    /**
     * Runs top once, reads until the first non-empty line and adds its user and system
     * percentages. Any failure is printed and returns 0.
     */
    public int getProcessCpuRate() {

        StringBuilder tv = new StringBuilder();
        int rate = 0;
        Process p = null;
        try {
            String line;
            p = Runtime.getRuntime().exec("top -n 1");
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(p.getInputStream()));
            while ((line = br.readLine()) != null) {  
                if (line.trim().length() < 1) {
                } else {
                    // Expects a top header like "User 5%, System 3%". Any other first non-empty
                    // line fails the parse, and the rate stays 0.
                    String[] CPUusr = line.split("%");
                    tv.append("USER:" + CPUusr[0] + "\n");
                    String[] CPUusage = CPUusr[0].split("User");
                    String[] SYSusage = CPUusr[1].split("System");
                    tv.append("CPU:" + CPUusage[1].trim() + " length:" + CPUusage[1].trim().length() + "\n");
                    tv.append("SYS:" + SYSusage[1].trim() + " length:" + SYSusage[1].trim().length() + "\n");

                    // For the line "User 5%, System 3%, IOW 0%", splitting on "%" gives "User 5"
                    // and ", System 3". Splitting those on the labels leaves " 5" and " 3", so
                    // rate is 8.
                    rate = Integer.parseInt(CPUusage[1].trim()) + Integer.parseInt(SYSusage[1].trim());
                    break;
                }  
            }  
            br.close();
        } catch (IOException | ArrayIndexOutOfBoundsException | NumberFormatException e) {  
            e.printStackTrace();
        } finally {
            // Destroying top also closes its output, when a parse error skipped br.close().
            if (p != null) {
                p.destroy();
            }
        }
        System.out.println(rate + "");
        return rate;
    }
    /**
     * Appends the current epoch milliseconds to the type. For example, "img" at 123456 ms gives
     * "img123456"; a null type gives just "123456".
     */
    private String buildTransaction(final String type)
    {  
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
	///////////////////////////////////////////////////////////////////////////////////   SDK功能 接口		

	//初始化
	public void SdkLoaderStart() {
        // Posts a second initialisation to the main looper. onCreate already calls
        // doSdkLoaderStart once directly.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkLoaderStart();
            }
        });
	}

    //登陆
    public void SdkLogin(final int flag) {
        // isSDKPause is set on the calling thread before the login is posted, so IsSdkPause
        // reports 1 at once. The login result and logout callbacks reset it.
        isSDKPause = true;
        Log.i(TAG, "SdkLogin!! isSDKPause:"+isSDKPause);
        // runOnUiThread runs at once when the caller is already on the UI thread, and posts
        // otherwise. The pause flag set above is visible to IsSdkPause in either case.
        runOnUiThread(new Runnable() {
			public void run() {
				doSdkLogin(flag);
			}
		});
    }

    /**
     * Returns 1 while a login or payment started through this class is waiting for its SDK result,
     * and 0 otherwise.
     */
    public int IsSdkPause() {
	    Log.i(TAG, "IsSdkPause :" + isSDKPause);
	    return isSDKPause ? 1 : 0;
    }

    //退出
    public void SdkLoginOut() {
        // Only starts account management. The session fields are cleared later, when the SDK calls
        // onLogout.
        Log.i(TAG, "SdkLoginOut!!");
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkLoginOut();
            }
        });
    }

    //请求商品列表
    public void GetProductInfo() {
		// The product list reaches Unity through doGetProductInfo's callbacks, as
		// GetProductInfoSuccess or GetProductInfoFail.
		Log.i(TAG, "GetProductInfo");
		Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doGetProductInfo();
            }
        });
    }

	//支付
	public void SdkPay(final String itemId,final String itemName,final int amount,final String callBackInfo)
	{
        // Payment sets the pause flag; the pay callbacks clear it.
        isSDKPause = true;
		// The pause flag is set before the post, so IsSdkPause reports 1 even before the pay
		// screen opens.
		Log.i(TAG,"SdkPay!!-------");
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkPay(itemId,itemName,amount,callBackInfo);
            }
        });
	}

    //切换账号
    public void SdkSwitchAccount() {
        // Runs the same account-management call as logout and the user center.
        Log.i(TAG, "SdkSwitchAccount!!");
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkSwitchAccount();
            }
        });
    }

	//切换服务器
	public void SdkChangeServer() {
		Log.i(TAG, "SdkChangeServer!!");
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				doSdkChangeServer();
			}
		});
	}

    //renew  更新当前服务数据
    public void SdkUpExternData(final String serverId,final String SeverName,final String roleLevel,final String balance,final String vipLevel,final String faction,final String roleName,final String roleid) {
        // Only the first five values are logged. All eight are passed to doSdkUpExternData on the
        // main looper.
        Log.i(TAG, "SdkUpExternData!!"+serverId+"|"+SeverName+"||"+roleLevel+"|"+balance+"|"+vipLevel);
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkUpExternData(serverId, SeverName, roleLevel,  balance, vipLevel,faction, roleName, roleid);
            }
        });
    }

	//更新数据
	public void SdkUpExternDataInfo(final String action,final String phylum,final String classfield,final String serverId,final String SeverName,final String roleLevel,final String balance,final String vipLevel,final String faction,final String roleName,final String roleid) {
		// Unlike the fixed-action variants, the action code comes from the caller, along with the
		// two extra fields.
		Log.i(TAG, "doSdkUpExternDataInfo!!"+action+"|"+serverId+"|"+SeverName+"||"+roleLevel+"|"+balance+"|"+vipLevel);
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				doSdkUpExternDataInfo(action,phylum,classfield,serverId, SeverName, roleLevel,  balance, vipLevel,faction, roleName, roleid);
			}
		});
	}

    //更新数据:创建角色
    public void SdkUpExternDataCreateRole(final String serverId,final String SeverName,final String roleLevel,final String balance,final String vipLevel,final String faction,final String roleName,final String roleid) {
        // Posts the role data that doSdkUpExternDataCreateRole sends with action "3".
        Log.i(TAG, "SdkUpExternDataCreateRole!!"+serverId+"|"+SeverName+"||"+roleLevel+"|"+balance+"|"+vipLevel);
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkUpExternDataCreateRole(serverId,SeverName,roleLevel, balance, vipLevel, faction, roleName, roleid);
            }
        });
    }

    //更新数据:升级角色
    public void SdkUpExternDataLevelup(final String serverId,final String SeverName,final String roleLevel,final String balance,final String vipLevel,final String faction,final String roleName,final String roleid) {
        // Posts the role data that doSdkUpExternDataLevelup sends with action "2".
        Log.i(TAG, "SdkUpExternDataLevelup!!"+serverId+"|"+SeverName+"||"+roleLevel+"|"+balance+"|"+vipLevel);
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkUpExternDataLevelup(serverId,SeverName,roleLevel, balance, vipLevel, faction, roleName, roleid);
            }
        });
    }

	/**
	 * Prepares a Looper on the calling thread if it has none, then sets the clipboard through the
	 * given context. The clip label is only a description; pasting yields the text.
	 */
	public void CopyLabelText(final String text, final Context context) {
		if (Looper.myLooper()==null)
		{Looper.prepare();}
		Log.i(TAG, "CopyLabelText!!!!!");
        ClipboardManager clip=(ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        Log.i(TAG, "CopyLabelText!!!!!___1");
        ClipData clipData = ClipData.newPlainText("kkk", text);
        Log.i(TAG, "CopyLabelText!!!!!___2");
        clip.setPrimaryClip(clipData);
        Log.i(TAG, "CopyLabelText!!!!!___3");
    }


	



    //退出游戏
    public void SdkQuit() {
		// The outcome arrives through the ExitCallback in doSdkExit: either a process kill or the
		// game's own confirmation dialog.
		Log.i(TAG,"SdkQuit!!");
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkExit();
            }
        });
    }


    //获取user id
    public String SdkUid() {
		// Each getter returns the value stored by the last login success, or "" after logout or
		// before any login.
		Log.i(TAG,"SdkUid");
        return UID;
    }
	//获取user Token
	public String SdkTokenId() {
			Log.i(TAG,"SdkToken");
		return strToken;
	}
    //获取user 昵称
    public String SdkNickName() {
		Log.i(TAG,"SdkNickName");
        return strNickName;
    }

    //获取user 额外信息
    public String SdkExtraInfo() {
		Log.i(TAG,"SdkExtraInfo");
        return extraInfo;
    }



    //显示用户中心
    public void SdkShowUserCenter() {
        // Posts the same account-management call used by logout and account switching.
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                doSdkShowUserCenter();
            }
        });
    }

    //获取bi用户的唯一id
    public String SdkbiUid() {
        Log.i(TAG,"SdkbiUid");
        return biUid;
    }
    //获取bi用户的渠道
    public String SdkbiChannnel() {
        Log.i(TAG,"SdkChannel");
        return strChannel;
    }
    //上报用户数据
    public void SdkSendBIData(final String metric,final String jsonString,final SendBICallback callback) {

        // Runs off the main thread on the two-thread pool, so several reports can overlap. The
        // callback runs on whatever thread FastSdk chooses.
        fixedThreadExecutor.execute(new Runnable() {
            @Override
            public void run() {
                doSdkSendBIData(metric, jsonString, callback);
            }
        });
    }
    //获取imei
    public String SdkbiImei() {
        return strImei;
    }
    //获取包自带渠道标识
    public  String SdkpfChannel() {
        // Null until the first login success has read the channel_key meta-data.
        return strpfChannel;
    }


    //更新数据
    public void doSdkUpExternDataInfo(String action,String phylum,String classfield,String serverId,String SeverName,String roleLevel,String balance,String vipLevel ,String faction,String roleName,String roleid) {

        // Each call replaces userExtData with a new map and hands the whole map to FastSdk. No
        // fields are kept from earlier updates.
        userExtData = new HashMap<>();
        userExtData.put("ACTION", action);
        userExtData.put("PHYLUM", phylum);
        userExtData.put("CLASSFIELD", classfield);

        userExtData.put("ROLE_ID", roleid);
        userExtData.put("ROLE_NAME", roleName);
        userExtData.put("ROLE_LEVEL", roleLevel);
        userExtData.put("PARTY_NAME", faction);
        userExtData.put("BALANCE", balance);
        userExtData.put("VIP", vipLevel);
        userExtData.put("ZONE_ID", serverId);
        userExtData.put("ZONE_NAME", SeverName);

        FastSdk.setUserExtData(this, userExtData);
    }

    /**
     * Most recent role data sent to FastSdk, replaced on every update.
     */
    Map<String, String> userExtData;
    //更新数据:登录
    public void doSdkUpExternData(String serverId,String SeverName,String roleLevel,String balance,String vipLevel,String faction,String roleName,String roleid) {
        // The fixed action codes follow the labels of these methods: "1" for the login update, "3"
        // for role creation and "2" for level-up.
        userExtData = new HashMap<>();
        userExtData.put("ACTION", "1");
        userExtData.put("ROLE_ID", roleid);
        userExtData.put("ROLE_NAME", roleName);
        userExtData.put("ROLE_LEVEL", roleLevel);
        userExtData.put("PARTY_NAME", faction);
        userExtData.put("BALANCE", balance);
        userExtData.put("VIP", vipLevel);
        userExtData.put("ZONE_ID", serverId);
        userExtData.put("ZONE_NAME", SeverName);
        FastSdk.setUserExtData(this, userExtData);    }

    //创建角色
    public void doSdkUpExternDataCreateRole(String serverId,String SeverName,String roleLevel,String balance,String vipLevel,String faction,String roleName,String roleid) {
        // Same eight role fields as the login update, sent under action "3".
        Log.i(TAG, "doSdkUpExternDataCreateRole:ACTION_CREATE_ROLE");
        userExtData = new HashMap<>();
        userExtData.put("ACTION", "3");
        userExtData.put("ROLE_ID", roleid);
        userExtData.put("ROLE_NAME", roleName);
        userExtData.put("ROLE_LEVEL", roleLevel);
        userExtData.put("PARTY_NAME", faction);
        userExtData.put("BALANCE", balance);
        userExtData.put("VIP", vipLevel);
        userExtData.put("ZONE_ID", serverId);
        userExtData.put("ZONE_NAME", SeverName);
        FastSdk.setUserExtData(this,userExtData);
    }
    //升级角色
    public void doSdkUpExternDataLevelup(String serverId,String SeverName,String roleLevel,String balance,String vipLevel,String faction,String roleName,String roleid) {
        // Same eight role fields as the login update, sent under action "2".
        Log.i(TAG,"doSdkUpExternDataLevelup:ACTION_LEVEL_UP");
        userExtData = new HashMap<>();
        userExtData.put("ACTION", "2");
        userExtData.put("ROLE_ID", roleid);
        userExtData.put("ROLE_NAME", roleName);
        userExtData.put("ROLE_LEVEL", roleLevel);
        userExtData.put("PARTY_NAME", faction);
        userExtData.put("BALANCE", balance);
        userExtData.put("VIP", vipLevel);
        userExtData.put("ZONE_ID", serverId);
        userExtData.put("ZONE_NAME", SeverName);
        FastSdk.setUserExtData(this,userExtData);
    }

    ///////////////////////////////////////////////////////////////////////////////////   SDK功能 接口 end

    ///////////////////////////////////////////////////////////////////////////////////   SDK操作方法接口实现

    //初始化中心
    protected void doSdkLoaderStart() {
        Log.d(TAG, "sdk onCreate 1...");

		// onInitSuccess is the only place setLoginCallback is called and InitResult is sent.
		// Without a serverpage meta-data value longer than two characters, neither happens.
		FastSdk.onCreate(this, new InitCallback() {
			/**
			 *   init成功时调用
			 * */
			@Override
			public void onInitSuccess(String s) {
				Log.e(TAG, "onInitSuccess,"+s);
				isInit = true;
				String ptid = "";
				String appId = "";
				try {
					ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
							PackageManager.GET_META_DATA);
					ptid = appInfo.metaData.getString("serverpage");
					} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				if (ptid != null && ptid != "") {

					if (ptid.length() > 2) {
						setLoginCallback();
						// The first two characters of serverpage are dropped, and the rest is
						// spliced unquoted before the closing brace of the SDK's JSON. For
						// example, "pt1005" with {"code":0} becomes {"code":0,"platformId":1005},
						// so the remainder must be numeric to keep the JSON valid.
						appId = ptid.substring(2);
						s = s.substring(0, s.length() - 1) + ",\"platformId\":" + appId + "}";
						Log.d(TAG, s);
						Log.d(TAG, "onInitSuccess end");
						sendMessage("InitResult", s);
					} else {
						Log.e(TAG, "the length of serverpage is wrong");
					}

				} else {
					Log.e(TAG, "can't find serverpage");
				}
			}

			@Override
			public void onInitFail(String s) {
				Log.e(TAG, "onInitFailed,"+s);
			}
		});
		Log.d(TAG, "on create end");
		Log.i(TAG, "当前SDK版本号：" + FastSdk.getSdkVersion());
		// Set after FastSdk.onCreate returns. Any sendMessage that runs before this line targets a
		// null object name.
		mGameObject = "sdkconnector";
    }

	private void setLoginCallback() {
		FastSdk.setLoginCallback(new LoginCallback() {
			@Override
			public void onLogout(Object... objects) {
				// Clears the pause flag and every session field before telling Unity, so getters
				// called from the SessionInvalid handler already return "".
				isSDKPause = false;
				Log.d(TAG, "onLogout 退出成功");
				UID = "";
				strToken = "";
				strNickName = "";
				extraInfo = "";
				//unity中用于处理用户重置的回调函数
				sendMessage("SessionInvalid", "");
			}

			/**
			 *   登录成功后返回token,channel,channelUid，uid等信息。
			 * */
			@Override
			public void onLoginSuccess(UserLoginResponse userLoginResponse) {
				String productId = FastSdk.getChannelInfo().getProductId().toString();
				String accessToken = userLoginResponse.getAccessToken();
				String uid = userLoginResponse.getUid().toString();
				String channel = userLoginResponse.getChannel();
				String channelUid = userLoginResponse.getChannelUid();
				String nickName = userLoginResponse.getNickName();

				String send1 = "{\"productId\":\"%s\",\"accessToken\":\"%s\","
						+ "\"channel\":\"%s\",\"channelUid\":\"%s\",\"nickName\":\"%s\","
						+ "\"uid\":\"%s\"}";

				// This JSON is only logged, with the access token masked as "***". The real token
				// is kept in strToken.
				send1 = String.format(send1, productId, "***", channel, channelUid, nickName, uid);
				Log.d(TAG, "登陆成功send1="+"====="+send1);

				send1 = "&channel=%s&channelUid=%s&productId=%s";
				// extraInfo becomes a query fragment. For example, channel "gp", channelUid "u9"
				// and productId "77" give "&channel=gp&channelUid=u9&productId=77".
				send1 = String.format(send1, channel, channelUid, productId);
				Log.d(TAG, "登陆成功send="+"====="+send1);

				UID = uid;
				strToken = accessToken;
				strNickName = nickName;
				//get channel、channelUid、productId
				extraInfo = send1;

				// With the same example, biUid becomes "GP-U9" and strChannel becomes "GP".
				biUid = channel.toUpperCase()+"-"+channelUid.toUpperCase();
				strChannel = channel.toUpperCase();
				PackageManager pm = getPackageManager();
				ApplicationInfo appInfo;
				try {
					appInfo = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
					// As in GetChannelResName, a numeric channel_key falls back to getInt, and an
					// absent key yields "0".
					strpfChannel = appInfo.metaData.getString("channel_key");
					if(strpfChannel == null)
					{
						strpfChannel = ""+appInfo.metaData.getInt("channel_key");
					}
					Log.i(TAG, "ApplicationInfo:"+strpfChannel);
					// An install-attribution value in the login extension info becomes inviterUid.
					// When it is absent, inviterUid keeps its previous value.
					String s = (String) userLoginResponse.getExtendInfo().get("openInstall_appData");
					if (s != null)
					{
						inviterUid = s;
					}
					Log.i(TAG,"inviterUid is :" + inviterUid);
				} catch (NameNotFoundException e) {
					e.printStackTrace();
				}
				// The flag is cleared before LoginResultSuccess so the game sees IsSdkPause as 0
				// while handling it. The real-name check then starts on every successful login.
				isSDKPause = false;
				sendMessage("LoginResultSuccess", uid);
				doSdkAddicted();

			}

			/**
			 *   sdk会回调该方法，通知登陆失败。
			 * */
			@Override
			public void onLoginFailed(String s) {
				isSDKPause = false;
				Log.d(TAG, "登陆失败:" + s);
				sendMessage("LoginResultFail", s);
			}
		});
	}

    //开始登陆
    protected void doSdkLogin(int flag) {
        Log.d(TAG, "do sdk login param:"+flag);
        // The flag is passed to FastSdk.login unchanged.
        FastSdk.login(this, flag);
    }


    //退出帐号
    protected void doSdkLoginOut() {
        // Only extraInfo is cleared here. UID, token and nickname stay until the SDK reports
        // onLogout.
        extraInfo = "";
        Log.d(TAG, "---------doSdkLoginOut------");
        FastSdk.accountManage(this, null);
    }
    //退出游戏
    protected void doSdkExit()
    {
        FastSdk.exit(this, null,new ExitCallback() {
            @Override
            public void onExitSuccess(String s) {
                // Moves the task back, finishes, starts the home screen and kills the process. The
                // kill ends everything before any further lifecycle work.
                moveTaskToBack(true);
                finish();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(startMain);
                android.os.Process.killProcess(android.os.Process.myPid());
            }

            @Override
            public void onCustomExit(final String s) {
	            // The SDK asks the game for its own confirmation, which DoShowExit provides.
	            DoShowExit();
            }
        });

    }

    //支付
    protected void doSdkPay(String itemId,String itemName,int amount,String callBackInfo) {
        Log.d(TAG, "---------doSdkPay------"+ "ItemId:" + itemId + " itemName:" + itemName + " amount:" + amount + " callBackInfo:" + callBackInfo);
        PayParams params = new PayParams();
        params.setItemId(itemId);
        params.setItemName(itemName);
        params.setAmount(amount);
        params.setCallbackInfo(callBackInfo);
        // Every payment carries these three extend parameters. The currency is whatever the last
        // product query stored, or "USD" when no query has run.
        params.addExtendParam("isSupportThirdPayment","true");
        params.addExtendParam("payType","1");
        params.addExtendParam("currency", currency);
        FastSdk.pay(this, params, new PayCallback() {
            @Override
            public void onSuccess(final String message) {
                Log.i(TAG,"支付成功,"+message);
                // Both outcomes clear the pause flag before notifying Unity, so IsSdkPause is 0
                // inside the result handlers.
                isSDKPause = false;
                sendMessage("PayResultSuccess", message);
            }

            @Override
            public void onFail(final String message) {
                Log.i(TAG, "支付失败"+message);
                isSDKPause = false;
                sendMessage("PayResultOtherError", message);
            }
        });
    }

    //获取商品列表
    protected void doGetProductInfo()
    {
        FastSdk.getProductInfo(null, new ProductCallback() {
			@Override
			public void onProductInfo(List<PayProduct> list) {
				Log.i(TAG,"获取显示商品列表信息成功，信息："+list.toString());
				//sendMessage转数据
				JSONArray jsonArray = new JSONArray();
				// Each field is put in its own try block, so a failing field leaves the others in
				// that product's object. A product yields, for example,
				// {"id":"gem1","priceTag":"…","price":…,"priceLocal":"EUR"}.
				for(PayProduct payProduct : list)
				{
					JSONObject jobj = new JSONObject();
					try {
						jobj.put("id",payProduct.getItemId());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						jobj.put("priceTag",payProduct.getPriceTag());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						jobj.put("price",payProduct.getPrice());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					try {
						jobj.put("priceLocal",payProduct.getPriceLocal());
						// Set once per product, so after the loop currency holds the last
						// product's priceLocal.
						currency = payProduct.getPriceLocal();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					jsonArray.put(jobj);
				}
				sendMessage("GetProductInfoSuccess",jsonArray.toString());
			}

			@Override
			public void onFail(String s) {
				Log.i(TAG,"获取显示商品列表信息失败");
				sendMessage("GetProductInfoFail",s);
			}
		});
    }

    //切换账号登录
    protected void doSdkSwitchAccount() {
        Log.d(TAG, "---------doSdkSwitchAccount------");
        // Same call as logout and the user center; the SDK screen decides what the player can do
        // there.
        FastSdk.accountManage(this, null);
	}

    //显示用户中心
    protected void doSdkShowUserCenter() {
        FastSdk.accountManage(this,null);
    }

    protected void doSdkSendBIData(String metric,String jsonString,SendBICallback callback) {
        // Runs on an executor thread when reached through SdkSendBIData.
        FastSdk.getBiInterface(this).sendBIData(metric,jsonString,callback);
    }

	protected void doSdkAddicted()
	{
		// Runs after every login success. All three values are sent as JSON strings: true, 20 and
		// "A" give {"isAdult":"true","age":"20","realName":"A"}, and a null age appears as "null".
		FastSdk.getRealNameAuth(this, new RealNameAuthCallBack() {
					/**
					 *  @param isAdult true 该账号为成年人；false该账号为未成年。
					 *  @param age 返回真实年龄
					 *  @param realName 返回真实姓名
					 */
					@Override
					public void onSuccess(final Boolean isAdult, final Integer age, final String realName) {
						String result = "已实名," +
								"已成年:" + isAdult +
								",年龄:" + age +
								",姓名:" + realName;
						Log.d(TAG, result);
						sendMessage("DoSdkAddictedSuccess",
								String.format("{\"isAdult\":\"%s\",\"age\":\"%s\",\"realName\":\"%s\"}", isAdult, age, realName));
					}

					/**
					 *  @param msg 错误原因代码及内容
					 */
					@Override
					public void onFail(String msg) {
						Log.d(TAG, "doSdkAddicted:" + msg);
                        sendMessage("DoSdkAddictedFaild", msg);
					}

					/**
					 * notSupport：暂未支持该功能
					 */
					@Override
					public void notSupport() {
						Log.d(TAG, "doSdkAddicted:notSupport");
                        sendMessage("DoSdkAddictedNotSupport", "");
					}
				},
				true);
	}

	public void SdkOpenUrl(String url) {
		Uri uri = Uri.parse(url);
        Log.d(TAG,"SdkOpenUrl"+uri);
        // Any app that handles the URI may open it. If none is found, startActivity throws.
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
	}
	//获取系统音量
	public int getStreamSystem(int streamType) {
		// streamType is an AudioManager stream constant such as STREAM_MUSIC. The result is that
		// stream's current volume index, from 0 up to its maximum.
		AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		return audioManager.getStreamVolume(streamType);
	}

	//Facebook分享
	public void doSdkFacebookShareLink(String title, String content, String url){
		FaceBookShareData fbData = new FaceBookShareData();
		// The title becomes the hashtag only when it is non-empty. Only an error is reported to
		// Unity; success and cancel are just logged.
		if(!"".equals(title)){
			fbData.setHashTag(title);
		}
		fbData.setQuote(content);
		fbData.setUrl(url);
		FastSdk.facebookShare(FacebookShareType.LINK, fbData, new FacebookShareCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "Facebook Share Link Success");
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "Facebook Share Link Cancel");
			}

			@Override
			public void onError(String s) {
				Log.d(TAG, "Facebook Share Link Fail");
                sendMessage("FacebookShareFail",s);
			}
		});
	}

	//Facebook分享
	public void doSdkFacebookSharePic(String shareBitmap){
		FaceBookShareData fbData = new FaceBookShareData();

       // The string is passed to addBitMap unchanged. Success and error reach Unity, while cancel
       // is only logged.
       fbData.addBitMap(shareBitmap);
		FastSdk.facebookShare(FacebookShareType.IMAGE, fbData, new FacebookShareCallback() {
			@Override
			public void onSuccess(String s) {
				Log.d(TAG, "FacebookShare Success");
                sendMessage("FacebookShareSuccess",s);
			}

			@Override
			public void onCancel() {
				Log.d(TAG, "facebookShare Cancel");
			}

			@Override
			public void onError(String s) {
				Log.d(TAG, "FacebookShare Fail");
                sendMessage("FacebookShareFail",s);
			}
		});
	}

	public void requestExternalStorage()
	{
		String[] permissions = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
		// Only computes the flag: it ends true when neither storage permission is granted and
		// false as soon as one is. No request is made here.
		needReq = true;
		for(int i=0;i < 2;i++) {
			int check = ActivityCompat.checkSelfPermission(this, permissions[i]);
			if (PackageManager.PERMISSION_GRANTED == check)  //权限已经有了
			{
				needReq = false;
				break;
			}
		}

	}
	public boolean GetPermissionStatus()
	{
		String[] permissions = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
		// Same check as requestExternalStorage. On API 32 (S_V2) and above the method returns
		// false whatever the check found, for example on API 33.
		needReq = true;
		for(int i=0;i < 2;i++) {
			int check = ActivityCompat.checkSelfPermission(this, permissions[i]);

			if (PackageManager.PERMISSION_GRANTED == check)  //权限已经有了
			{
				needReq = false;
				break;
			}
		}
		Log.d(TAG, "GetPermissionStatus");
		//SDK版本>=32时不弹窗
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2)
		{
			Log.d(TAG, "GetPermissionStatus 安卓版本大于安卓13");
			return false;
		}
		return needReq;
	}
	
	/**
	 * A first-time call requests both permissions directly. Later calls send "0" without asking
	 * when neither permission wants a rationale, and request again otherwise. A request is
	 * answered in onRequestPermissionsResult under code 1.
	 */
	public void request(boolean firstTime) {
		String[] permissions = {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
		};
		if (firstTime) {
			Log.e(TAG, "----------request permission for the first time---------");
			ActivityCompat.requestPermissions(this, permissions, 1);
		} else {
			boolean hasTipRequest1 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE);
			boolean hasTipRequest2 = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (!hasTipRequest1 && !hasTipRequest2)
			{
				Log.e(TAG, "----------has reject the request---------");
				sendMessage("PermissionResult", "0");
			} else {
				Log.e(TAG, "----------request permission---------");
				ActivityCompat.requestPermissions(this, permissions, 1);
			}
		}
	}

	public void uploadXGLog() {
    }

    public String getPtid() {
		String ptid = "";
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			// Reads the "test" meta-data as a string. A missing or non-string value gives null,
			// and a failed package lookup gives "".
			ptid = appInfo.metaData.getString("test");
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return ptid;
	}

	public void LocalShare(final int funCode, final String title, final String contentText, final String url) {
		Log.e(TAG, "title is : " + title + " /// contentText is : " + contentText + " /// fileUrl is : " + url);
		// Function code 112 receives the content text; any other code receives the url parsed as a
		// Uri.
		if(funCode == 112){
			FastSdk.invokeSpecialFunction(funCode, title, contentText);
		}else{
			FastSdk.invokeSpecialFunction(funCode, title, Uri.parse(url));
		}
	}

	public String getInviterUid()
	{
		// Empty until a login success carries install-attribution data.
		return inviterUid;
	}

	public String getSystemLanguage(){
		Locale locale = null;
		// From API 24 the first locale of the preference list is used, before that the single
		// configuration locale. toString gives forms such as "en_US" or "zh_CN_#Hans".
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = getResources().getConfiguration().getLocales().get(0);
		} else {
			locale = getResources().getConfiguration().locale;
		}
		String language = "";
		if (locale != null) {
			language = locale.toString();
		} else {
			Log.d(TAG, "getSystemLanguage() : locale is null");
		}
		Log.d(TAG, "system langauge is : " + language);
		return language;
	}

	public void AddTags(String tagStr){
	}

	public void removeTags(String tagStr){
	}

	public void clearTags(){
	}

	public void QueryTags(){
	}

	public String QueryPushToken() {
		return "";
	}

	public void cancelAllNotification() {
	}

	void setPushCallback() {
	}

	void showFacebookVideoAd() {
	}

	public  void launchGoogleReviewFlow() {
		// The ReviewManager is created on the first call and reused afterwards.
		if (manager == null)
			manager = ReviewManagerFactory.create(this);
		if (manager == null) {
			Log.e(TAG, "create ReviewManager failed");
			return;
		}
		Log.e(TAG, "launchGoogleReviewFlow");
		Task<ReviewInfo> request = manager.requestReviewFlow();
		request.addOnCompleteListener(task -> {
			if (task.isSuccessful()) {
				Log.e(TAG, "request google review flow success");
				ReviewInfo reviewInfo = task.getResult();
				// The review flow can only start after requestReviewFlow succeeds, since it needs
				// that ReviewInfo.
				Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
				flow.addOnCompleteListener(task1 -> {
					// 流已经结束，并不知道用户是否真的提供了反馈
					Log.d(TAG, "launchReviewFlow success");
				});
			} else {
				Log.e(TAG, "request google review flow failed : " + task.getException().getMessage());
			}
		});
	}

	public void ShareLittleLetter(String title, String text, String urlStr)
	{
	}

	public void bindAcctount(final int funCode) {
		String channel = FastSdk.getChannelInfo().getChannel();
		if(channel != null){
			Log.d(TAG, "channel is : " + channel);
		}else{
			Log.d(TAG, "channel is null");
		}
		// Returns early unless the channel equals one fixed name, and then acts only if FastSdk
		// supports the function code.
		if(!"huawei".equals(FastSdk.getChannelInfo().getChannel())){
			return;
		}
		Log.d(TAG, "bindAcctount funCode is : " + funCode);
		if(FastSdk.hasFunctionCode(funCode)){
			FastSdk.invokeSpecialFunction(funCode, new CommonCallback() {
				@Override
				public void process(int returnCode, boolean isSuccess, Object... object) {
					String msg = "";
					// msg stays "" unless the first callback value is a String. A returnCode of 0
					// is logged as failure, and any other code as success.
					if(object[0] instanceof String){
						msg = (String)object[0];
					}
					if(returnCode == 0){
						Log.d(TAG, "bindAcctount failed : " + returnCode + " /// msg:" + msg);
						return;
					}
					Log.d(TAG, "bindAcctount success : " + returnCode + " /// msg:" + msg);
				}
			});
		}
	}


	public void ShowVideoAd(String adId) {
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				//EU渠道需要先弹出谷歌授权弹窗
				if (channelName == "eu")
					messagingPlatform(adId);
				else {
					doShowVideoAd(adId);
				}
			}
		});
	}

	/**
	 * Loads a rewarded ad and shows it as soon as it arrives. Unity receives OpenAdNotification
	 * when it opens, GetAdRewardResult when the reward is earned, CloseAdNotification when it is
	 * dismissed, and ShowAdFailed on a load or show failure.
	 */
	private void doShowVideoAd(String adId) {
		Log.e(TAG, "showVideoAd : " + adId);
		RewardedAd.load(this, adId, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
			@Override
			public void onAdFailedToLoad(LoadAdError loadAdError) {
				// A failure such as a network error comes without response info.
				ResponseInfo responseInfo = loadAdError.getResponseInfo();
				Log.d(TAG, "error is : " + loadAdError.getMessage() + " /// responseId is : " + (responseInfo == null ? null : responseInfo.getResponseId()));
				List<AdapterResponseInfo> infoList = responseInfo == null ? Collections.emptyList() : responseInfo.getAdapterResponses();
				for (AdapterResponseInfo info : infoList) {
					String msg = info.getAdError().getMessage();
					int failedCode = info.getAdError().getCode();
					Log.d(TAG, "adapter error is : " + msg + " /// code is : " + failedCode);
				}
				rewardedAd = null;
				sendMessage("ShowAdFailed", "");
			}

			@Override
			public void onAdLoaded(RewardedAd rewardAd) {
				rewardedAd = rewardAd;
				Log.d(TAG, "Ad was loaded.");
				// The callback is attached before show, so the open, dismiss and show-failure
				// events of this display are all reported.
				rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
					@Override
					public void onAdShowedFullScreenContent() {
						Log.d(TAG, "Ad was shown.");
						sendMessage("OpenAdNotification", "");
					}

					@Override
					public void onAdFailedToShowFullScreenContent(AdError adError) {
						Log.d(TAG, "Ad failed to show : " + adError.getMessage());
						sendMessage("ShowAdFailed", "");
					}

					@Override
					public void onAdDismissedFullScreenContent() {
						Log.d(TAG, "Ad was dismissed.");
						sendMessage("CloseAdNotification", "");
					}
				});
				if (rewardedAd != null) {
					rewardedAd.show(MainActivity.this, new OnUserEarnedRewardListener() {
						@Override
						public void onUserEarnedReward(RewardItem rewardItem) {
							Log.d(TAG, "The user earned the reward.");
							sendMessage("GetAdRewardResult", "");
						}
					});
				}
			}
		});
	}

	public void SdkSetAlhelperInfo(final String serverId, final String SeverName, final String roleLevel,
								   final String balance, final String vipLevel, final String faction,
								   final String roleName, final String roleid) {
		// Logs all eight values before posting to the main looper.
		Log.i(TAG, "SdkSetAlhelperInfo!!" + serverId + "|" + SeverName + "||" + roleLevel + "|" + balance + "|" + vipLevel + "|" + faction + "|" + roleName + "|" + roleid);
		Handler uiHandler = new Handler(Looper.getMainLooper());
		uiHandler.post(new Runnable() {
			@Override
			public void run() {
				doSdkSetAlhelperInfo(serverId, SeverName, roleLevel, balance, vipLevel, faction, roleName, roleid);
			}
		});
	}

	public void doSdkSetAlhelperInfo(String serverId,String SeverName,String roleLevel,String balance,String vipLevel,String faction,String roleName,String roleid){
		Map<String,String> dataMap = new HashMap<>();

		// This map uses SERVER_ID rather than ZONE_ID and has no faction entry. It is sent to
		// ConvertMaker's CRM setter with isLogin fixed at true.
		dataMap.put("ROLE_ID",roleid);
		dataMap.put("ROLE_NAME",roleName);
		dataMap.put("SERVER_ID",serverId);
		dataMap.put("VIP",vipLevel);
		dataMap.put("ROLE_LEVEL",roleLevel);
		dataMap.put("ZONE_NAME",SeverName);
		dataMap.put("BALANCE",balance);

		Boolean isLogin = true;
		ConvertMaker.getInstance().setAiHelpCRM(isLogin, dataMap);
	}

	public boolean isNotificationEnable() {
		boolean currentNotifyState = false;
		// Any exception while querying the notification state returns false.
		try {
			NotificationManagerCompat man = NotificationManagerCompat.from(this);
			currentNotifyState = man.areNotificationsEnabled();
		}catch (Exception e)
		{
			e.printStackTrace();
		}
		return currentNotifyState;

	}

	protected void doSdkChangeServer() {
	}
}
