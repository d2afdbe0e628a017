/*
 * Lets the AIR runtime open a splash ad: the context from createContext exposes one function,
 * showSplash, which starts SplashADActivity with its first two string arguments as the appID and
 * splashID extras. The newest context sits in a static field so static code can post status events
 * through it until dispose clears it.
 */
package com.galralix.ane.gdt;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import java.util.Collections;
import java.util.Map;

public class GDTExtension implements FREExtension {

	private static FREContext context;

	public static void dispatchStatusEventAsync(String code, String level) {
		// Without a live context, such as before createContext or after dispose, events are
		// dropped.
		if (context != null) {
			context.dispatchStatusEventAsync(code, level);
		}
	}

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		context = new FREContext() {
			@Override
			public Map<String, FREFunction> getFunctions() {
				return Collections.singletonMap("showSplash", new FREFunction() {
					public FREObject call(FREContext ctx, FREObject[] args) {
						ctx.getActivity().startActivity(new Intent(ctx.getActivity(), SplashADActivity.class)
								.putExtra("appID", args[0].getAsString()).putExtra("splashID", args[1].getAsString()));
						return null;
					}
				});
			}

			@Override
			public void dispose() {
			}
		};
		return context;
	}

	@Override
	public void dispose() {
		context = null;
	}
}
