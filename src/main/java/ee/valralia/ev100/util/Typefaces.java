/*
 * Loads font files from the app's assets folder by name and caches each loaded Typeface, so every
 * later request for the same name returns the same object.
 */
package ee.valralia.ev100.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class Typefaces {

	private static final String TAG = Typefaces.class.getSimpleName();
	
	private static final String[] TTF_FONTS = {};
	
	private static final String[] OTF_FONTS = {
		"OxideSolidPro-Bold",
		"Vaud Display Book",
		"Vaud Display SemiBold",
		"Bourgeois-Ultra"
	};
	
	public static Typeface get(Context c, String name) {
		// The lock makes the lookup and the insertion one step, so two threads cannot both load
		// the same font.
		synchronized(cache) {
			Typeface tf = cache.get(name);
			if(tf == null) {
				try {
					tf = Typeface.createFromAsset(c.getAssets(), "fonts/" + name + getExtension(name));
				} catch(Exception e) {
					// A failed load is not cached, so the next call for that name tries the asset
					// again.
					return null;
				}
				cache.put(name, tf);
			}
			return tf;
		}
	}
	
	private static final Hashtable<String, Typeface> cache = new Hashtable<>();
	
	private static String getExtension(String font) {
		if (isTTF(font)) {
			return ".ttf";
		} else if (isOTF(font)) {
			return ".otf";
		}
		
		return null;
	}
	
	private static boolean isTTF(String font) {
		boolean isTTF = false;
		
		for (String ttf : TTF_FONTS) {
			if (ttf.equals(font)) {
				isTTF = true;
			}
		}
		
		return isTTF;
	}
	
	private static boolean isOTF(String font) {
		boolean isOTF = false;
		
		for (String otf : OTF_FONTS) {
			if (otf.equals(font)) {
				isOTF = true;
			}
		}
		
		return isOTF;
	}
	
}
