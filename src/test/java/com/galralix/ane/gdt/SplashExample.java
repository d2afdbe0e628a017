/*
 * showSplash drives the extension the way the AIR runtime would and hands back a created, started
 * and resumed SplashADActivity.
 */
package com.galralix.ane.gdt;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

// Plays the AIR app: calls showSplash and prints the status events.
@RunWith(RobolectricTestRunner.class)
public class SplashExample {

	static SplashADActivity showSplash(String appID, String splashID) {
		Activity app = Robolectric.buildActivity(Activity.class).setup().get();
		FREContext context = new GDTExtension().createContext(null);
		context.setActivity(app);
		context.getFunctions().get("showSplash").call(context,
				new FREObject[] { new FREObject(appID), new FREObject(splashID) });
		// Robolectric records the started intent instead of launching it, so the activity is built
		// from that intent here.
		return Robolectric.buildActivity(SplashADActivity.class, shadowOf(app).getNextStartedActivity())
				.setup().get();
	}

	@Test
	public void run() {
		ShadowLog.stream = System.out;
		// An unset property comes through as null, which the stub ad treats as a missing id and
		// reports as no ad.
		showSplash(System.getProperty("appID"), System.getProperty("splashID"));
		ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
	}
}
