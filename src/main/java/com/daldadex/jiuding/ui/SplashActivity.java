/*
 * Runs the launch screen. initData records display metrics, creates a cache file on the first
 * launch, builds signed request parameters and starts a one-second logo fade; the HTTP client and
 * those parameters go to SplashAnimationEndListener. loadSplashData posts the parameters to the
 * splash endpoint, and the reply goes to splashCallback. showSplashImage loads the first entry's
 * picture into the drawee view through SplashImageListener, and hasCachedSplash replays a cached
 * reply through the same method. goHome opens HomeActivity and closes this screen. scheduleJump
 * posts a SplashGoHomeTask after a delay, and back presses are swallowed.
 */
package com.daldadex.jiuding.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldadex.jiuding.R;
import com.daldadex.jiuding.state.AppConfig;
import com.daldadex.jiuding.state.ErrorMessages;
import com.daldadex.jiuding.support.CacheDirectory;
import com.daldadex.jiuding.support.Logger;
import com.daldadex.jiuding.support.PrefsUtils;
import com.daldadex.jiuding.ui.base.BaseActivity;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
	
	public static final String TAG = SplashActivity.class.getSimpleName();
	Boolean cachedSplashShown;
	private Animation fadeInAnimation;
	
	private Boolean firstLaunch = false ;  //设置初始状态
	private SimpleDraweeView splashImage = null;
	private ImageView logoView;

	/**
	 * The delay is in milliseconds, as postDelayed expects; the posted task holds this activity
	 * until it runs.
	 */
	void scheduleJump(int delay) {
		handler.postDelayed(new SplashGoHomeTask(this), delay);
	}

	/**
	 * The request is asynchronous, and its outcome reaches splashCallback, a SplashDataCallback
	 * bound to this activity.
	 */
	void loadSplashData(com.lidroid.xutils.HttpUtils client, com.lidroid.xutils.http.RequestParams params) {
		client.send(com.lidroid.xutils.http.client.HttpRequest.HttpMethod.POST, "http://mall.example/phoneSplashScreenManage_loadAllToJson.shtml", params, splashCallback);
	}
	
	void showSplashImage(String result) {
		try {
			// The reply must be a JSON array with at least one object. An empty array, non-JSON
			// text or a missing picture key throws JSONException, which falls through to a jump
			// after 1000 ms.
			JSONArray array = new JSONArray(result);
			JSONObject resultEntity = array.getJSONObject(0);
			SplashImageListener listener=new SplashImageListener(this);
			 // substring(1) drops the first character of the stored picture path before
			 // ErrorMessages.buildJdUrl turns it into a full address.
			 Uri uri=Uri.parse(ErrorMessages.buildJdUrl(resultEntity.getString("picture").substring(1)));
			  AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
					    .setControllerListener(listener).setUri(uri).build();
			  // The image loads asynchronously, and SplashImageListener receives its load events.
			  splashImage.setController(controller);
		} catch (JSONException e) {
			scheduleJump(1000);
			e.printStackTrace();
		}
	}

	private void checkFirstLaunch(){
		  // first_in defaults to true, so an absent preference means a first launch. It is set
		  // false with a synchronous commit before the cache work, so that work runs once per
		  // install even if it throws.
		  SharedPreferences preferences = getSharedPreferences("first_pref",Context.MODE_PRIVATE);
		  firstLaunch = preferences.getBoolean("first_in", true);
		  if (firstLaunch) {
			  preferences.edit().putBoolean("first_in", false).commit();
			  String cacheDir = CacheDirectory.getDirectory(this);
		        try {
					File dir= new File(cacheDir);
					// mkdirs also creates any missing parent directories; createNewFile below
					// needs the directory to exist.
					if(!dir.exists()){
						dir.mkdirs();	
					}
					File file= new File(cacheDir+"/LocationFile.txt");
					if(!file.exists()){
						 file.createNewFile();
					}	
		        } catch (IOException e) {
					e.printStackTrace();
				}   
		  } 
	}

	com.lidroid.xutils.http.callback.RequestCallBack splashCallback = new SplashDataCallback(this);

	// ------------工具方法------------//
	final Boolean hasCachedSplash() {
		// Any stored value other than nodata (compared ignoring case) is treated as a cached JSON
		// reply and shown. If it does not parse, showSplashImage falls back to its delayed jump.
		String cacheResult = PrefsUtils.getString(SplashActivity.this, "CaChePreference", "splash");
		if (!"nodata".equalsIgnoreCase(cacheResult)) {
			showSplashImage(cacheResult);
			return true;
		}
		return false;
	}

	/**
	 * overridePendingTransition is called right after the next screen is opened, as Android
	 * requires for it to affect that transition; finish then removes the splash so back cannot
	 * return to it.
	 */
	final void goHome() {
		this.openActivity(HomeActivity.class);
		// 设置动画效果
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
		finish();
	}

	final void startSplashAnimation() {
		// The splash image fades in over 500 ms, and SplashDelayedStartListener receives the
		// animation's phases.
		fadeInAnimation.setDuration(500);
		fadeInAnimation.setAnimationListener(new SplashDelayedStartListener(this));
		splashImage.startAnimation(fadeInAnimation);
	}

	@Override
	protected int getLayoutId() {
		
		return R.layout.activity_splash;
	}

	@Override
	protected boolean useStatusBarTint() {
	
		return false;
	}

	@Override
	protected void initViews() {
		splashImage = (SimpleDraweeView)findViewById(R.id.mSplashItem_iv);
		logoView = (ImageView) findViewById(R.id.splash_logo);
	
	}

	@Override
	protected void initData() {

		checkFirstLaunch();

		DisplayMetrics m = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(m);

		// Display density and full-screen pixel width and height go into static AppConfig fields
		// before any request is built.
		AppConfig.imageScale = m.density;
		AppConfig.imageMaxWidth = m.widthPixels;
		AppConfig.imageMaxHeight = m.heightPixels;
		
		// VSloginActivity sends AppConfig.startTime, so clearing it here makes a later login
		// send an empty startTime unless it is set again.
		AppConfig.startTime = null;
		fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.layout_alpha_in);
		
		// The logo gets its own animation instance, so its listener and 1000 ms duration leave
		// fadeInAnimation untouched.
		Animation anim_logo = AnimationUtils.loadAnimation(this, R.anim.layout_alpha_in);
		
		com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
		// The request carries merchantName and sign, and adds partnerId only when it is non-null.
		params.addBodyParameter("merchantName", AppConfig.signaturePrefix);
		params.addBodyParameter("sign", AppConfig.getRequestSignature());
		if (AppConfig.partnerId != null) {
			params.addBodyParameter("partnerId", AppConfig.partnerId);
		}
		// The client and parameters are not sent here; they are handed to the logo animation's end
		// listener.
		com.lidroid.xutils.HttpUtils client = new com.lidroid.xutils.HttpUtils(1000);
		anim_logo.setAnimationListener(new SplashAnimationEndListener(this,client,params));
		anim_logo.setDuration(1000);
		logoView.setAnimation(anim_logo);
		
		
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super makes the back key do nothing on this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Logger.log(TAG, "onWindowFocusChanged" + hasFocus);
		super.onWindowFocusChanged(hasFocus);
	}
}
