// Stand-in for the GDT ad SDK's splash ad.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

/**
 * Unlike the real SDK, which fetches an ad over the network, this stub adds a plain blue view and
 * counts down 5000 ms in 1000 ms ticks, ignoring fetchDelay.
 */
public class SplashAD {

	private final View skipContainer;
	private final boolean noIds;
	private final SplashADListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public SplashAD(Activity activity, View skipContainer, String appId, String posId,
			SplashADListener listener, int fetchDelay) {
		this.skipContainer = skipContainer;
		this.noIds = appId == null || appId.isEmpty() || posId == null || posId.isEmpty();
		this.listener = listener;
	}

	public void fetchAndShowIn(ViewGroup container) {
		if (noIds) {
			listener.onNoAD(new AdError(4001, "appId or posId is empty"));
			return;
		}
		View ad = new View(container.getContext());
		ad.setBackgroundColor(Color.BLUE);
		ad.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onADClicked();
			}
		});
		skipContainer.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				handler.removeCallbacksAndMessages(null);
				listener.onADDismissed();
			}
		});
		container.addView(ad);
		listener.onADPresent();
		listener.onADExposure();
		tick(5000);
	}

	private void tick(final long left) {
		listener.onADTick(left);
		if (left == 0) {
			listener.onADDismissed();
			return;
		}
		handler.postDelayed(new Runnable() {
			public void run() {
				tick(left - 1000);
			}
		}, 1000);
	}
}
