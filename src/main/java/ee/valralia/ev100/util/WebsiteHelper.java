/*
 * Opens a web address in whichever app handles ACTION_VIEW, and shows a toast instead when no app
 * can.
 */
package ee.valralia.ev100.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import ee.valralia.ev100.R;

public class WebsiteHelper {
	
	public static void openWebsite(Context context, String url) {
		String httpString = getHttpString(url);
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(httpString));
		
		try {
			context.startActivity(browserIntent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.error_no_app, Toast.LENGTH_LONG).show();
		}
	}
	
	private static String getHttpString(String url) {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			url = "http://" + url;
		}
		return url;
	}

}
