/*
 * Robolectric tests of the splash screen, read back through status events logged under
 * FREContext.TAG and the activity's views. Main-looper time is advanced by hand, so the countdown
 * and the delayed close are checked at exact millisecond marks.
 */
package com.galralix.ane.gdt;

import static com.galralix.ane.gdt.SplashExample.showSplash;
import static org.junit.Assert.*;

import android.app.Instrumentation;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adobe.fre.FREContext;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashADActivityTest {

	private static String log() {
		StringBuilder log = new StringBuilder();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(FREContext.TAG)) {
			log.append(item.msg).append('\n');
		}
		return log.toString();
	}

	/**
	 * Returns the root view the activity set; the tests use its child 0 as the ad container, child
	 * 1 and child 2 as the two views that close the screen, and child 2 as the countdown label.
	 */
	private static ViewGroup layout(SplashADActivity splash) {
		return (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
	}

	private static void idle(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	@Test
	public void showsAdCountsDownAndClosesOneSecondAfterZero() {
		SplashADActivity splash = showSplash("app", "splash");
		TextView label = (TextView) layout(splash).getChildAt(2);
		assertTrue(log().matches("onSplashPresent .*\nonSplashExposure .*\nonSplashResume .*\n"));
		// Ticks round to the nearest second: 4400 shows 4, 500 shows 1, and 499 later shows 0.
		splash.onADTick(4400);
		assertEquals("跳过4", label.getText().toString());
		splash.onADTick(500);
		assertEquals("跳过1", label.getText().toString());
		// The stub ticks at 5000 on show and every 1000 ms after, reaching 0 at 5000 ms and then
		// dismissing.
		idle(5100);
		assertEquals("跳过0", label.getText().toString());
		assertTrue(log().endsWith("onSplashWillDismiss\n"));
		// The screen closes one second after the dismiss: not yet at 800 ms, but by 1000 ms.
		idle(800);
		assertFalse(splash.isFinishing());
		idle(200);
		assertTrue(splash.isFinishing());
		assertTrue(log().endsWith("onSplashDismiss\n"));
		splash.onADTick(499);
		assertEquals("跳过0", label.getText().toString());
	}

	@Test
	public void noAdReportsFailureAndClosesAfterThreeSecondsInAll() {
		SplashADActivity splash = showSplash("app", "");
		// Splitting on commas gives the code, the message and two millisecond fields, which must
		// add to the 3000 ms the screen stays open.
		String[] failure = log().split("[,\n]");
		assertTrue(log().startsWith("onSplashFailedReceive 4001,appId or posId is empty,"));
		assertEquals(3000, Long.parseLong(failure[2]) + Long.parseLong(failure[3]));
		idle(2900);
		assertFalse(splash.isFinishing());
		idle(200);
		assertTrue(splash.isFinishing());
		assertTrue(log().endsWith("onSplashDismiss\n"));
	}

	@Test
	public void reportsClickConsumesBackReportsPauseAndClosesOnEitherSkip() {
		SplashADActivity splash = showSplash("app", "splash");
		((ViewGroup) layout(splash).getChildAt(0)).getChildAt(0).performClick();
		assertTrue(log().contains("onADClicked click\n"));
		// A full back press must not finish the screen, as the later isFinishing check shows.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		new Instrumentation().callActivityOnPause(splash);
		assertTrue(log().endsWith("onSplashPause\n"));
		assertFalse(splash.isFinishing());
		layout(splash).getChildAt(2).performClick();
		assertTrue(splash.isFinishing());
		assertTrue(log().endsWith("onSplashDismiss\n"));
		splash = showSplash("app", "splash");
		layout(splash).getChildAt(1).performClick();
		assertTrue(splash.isFinishing());
	}
}
