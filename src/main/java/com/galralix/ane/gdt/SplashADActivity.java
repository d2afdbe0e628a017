/*
 * Shows a full-screen splash ad in its own activity, using the app and placement IDs from the
 * launching intent, and reports each ad and lifecycle event through GDTExtension. The SDK fills
 * the ad container and drives this activity through the listener callbacks. A visible countdown
 * label sits over a tiny view the SDK treats as its skip control, and tapping the label closes the
 * screen. One shared handler holds any pending delayed close, whether it comes from the countdown
 * reaching zero or from the minimum wait after no ad arrives.
 */
package com.galralix.ane.gdt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

public class SplashADActivity extends Activity implements SplashADListener {

	private SplashAD splashAD;
	private FrameLayout adContainer;
	private TextView skipTimeView;
	private TextView skipView;
	/**
	 * Null until a delayed close is scheduled; once set, it tells onADDismissed that a close is
	 * already pending and lets onDestroy cancel it.
	 */
	private Handler handler=null;
	/**
	 * Set just before the fetch so onNoAD can measure how long the request took.
	 */
	private long fetchSplashADTime = 0;
	/**
	 * Minimum time in milliseconds the screen stays up when no ad is returned.
	 */
	private long minSplashTimeWhenNoAD = 3000;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		adContainer = new FrameLayout(this);
		skipTimeView = new TextView(this);
		skipView = new TextView(this);
		layout.addView(adContainer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The countdown label is added after the placeholder with the same top-right alignment and
		// margins, so it is drawn on top of it.
		layout.addView(skipView,skipParams());
		layout.addView(skipTimeView, skipTimeParams());
		skipTimeView.setTextColor(Color.WHITE);
		skipTimeView.setTextSize(14);
		skipTimeView.setGravity(Gravity.CENTER);
		skipTimeView.setPadding(20,5,20,5);
		GradientDrawable gd=new GradientDrawable();
		gd.setCornerRadius(30);
		// Gives the label a semi-transparent black background with rounded corners.
		gd.setColor(0x80000000);
		skipTimeView.setBackground(gd);
		skipTimeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v){
				finish();
				}
		});
		// Hidden until the first onADTick supplies a remaining time.
		skipTimeView.setVisibility(View.INVISIBLE);
		fetchSplashADTime = System.currentTimeMillis();
		String appID = getIntent().getStringExtra("appID");
		String splashID = getIntent().getStringExtra("splashID");
		// skipView is passed to the SDK as its skip view, while skipTimeView only shows the
		// countdown.
		splashAD = new SplashAD(this, skipView,appID, splashID, this, 0);
		splashAD.fetchAndShowIn(adContainer);
	}
	
	/**
	 * Places the countdown label at the top-right corner, 42 px from the top and 30 px from the
	 * right.
	 */
	private RelativeLayout.LayoutParams skipTimeParams(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 42, 30, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }
	
	// Tiny placeholder view handed to the SDK as its skip view
	private RelativeLayout.LayoutParams skipParams(){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                6, 6);
        params.setMargins(0, 42, 30, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        return params;
    }

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	@Override
	public void onADClicked() {
		GDTExtension.dispatchStatusEventAsync("onADClicked", "click");
	}

	@Override
	public void onADDismissed() {
		GDTExtension.dispatchStatusEventAsync("onSplashWillDismiss", "onSplashWillDismiss");
		// If onADTick has already scheduled a close, that delayed close ends the activity instead
		// of this call.
		if(handler==null) finish();
	}

	@Override
	public void onADExposure() {
		GDTExtension.dispatchStatusEventAsync("onSplashExposure", "onSplashExposure");
	}

	@Override
	public void onADPresent() {

		GDTExtension.dispatchStatusEventAsync("onSplashPresent", "onSplashPresent");
	}

	@Override
	public void onADTick(long millisLeft) {
		// Rounds to whole seconds, so 2600 ms shows 3 and 400 ms shows 0.
		int time = Math.round(millisLeft / 1000f);
		skipTimeView.setVisibility(View.VISIBLE);
		skipTimeView.setText("跳过" + time);
		// When the display reaches 0, one close is scheduled a second later, and the null check
		// stops later zero ticks from scheduling more.
		if(time==0&&(handler==null)){
			handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}
	}

	@Override
	public void onNoAD(AdError error) { 
		long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
		// For example, 1200 ms elapsed gives an 1800 ms wait, while 3500 ms elapsed gives no wait.
		long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//为避免加载过快导致Logo页面一闪而过的情况，我们为此次请求小于设定的时间的加载过程设定一个最小的展示事件，这是一个本地逻辑
		handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
		}, shouldDelayMills);
		// The payload joins the error code, error message, elapsed time and delay with commas.
		GDTExtension.dispatchStatusEventAsync("onSplashFailedReceive", error.getErrorCode() + "," + error.getErrorMsg() + "," + alreadyDelayMills + "," + shouldDelayMills);
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending delayed close so finish does not run after the activity is gone.
		if(handler!=null) handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onPause() {
		super.onPause();

		GDTExtension.dispatchStatusEventAsync("onSplashPause", "onSplashPause");
	}

	@Override
	protected void onResume() {
		super.onResume();

		GDTExtension.dispatchStatusEventAsync("onSplashResume", "onSplashResume");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back and Home key presses are consumed here, so they do not close the splash screen.
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void finish()
	{
		super.finish();
		// Sent on every call, whether from a skip, the countdown or the no-ad timer.
		GDTExtension.dispatchStatusEventAsync("onSplashDismiss", "onSplashDismiss");
	}
}
