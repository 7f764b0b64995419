/*
 * Launches the DivaLauncher activity with an Intent whose extras are copied from a
 * DivaPlayerConfiguration. The configuration URL and key are passed straight through from the
 * caller. The relative deep link is turned into an int, and the absolute one is upper-cased and
 * sent only when non-empty. A null network error message is replaced by an empty string in the
 * caller's own object before it is sent.
 */
package com.renrovo.diva.presentation.instantiation.project;

import android.content.Context;
import android.content.Intent;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.DivaLauncher;

public class D3DivaStarter
{
	public static void startDivaPlayer(final Context context, final DivaPlayerConfiguration divaConfig)
	{
		final Intent intent = new Intent(context, DivaLauncher.class);	
				
		intent.putExtra(ExtraKeys.EXTRA_URL_CONFIGURATION, 					divaConfig.configurationFileUrl);
		intent.putExtra(ExtraKeys.EXTRA_MASTER_KEY, 						divaConfig.configurationKey);

		intent.putExtra(ExtraKeys.EXTRA_VIDEO_ID, 							divaConfig.videoId);
		// A relative deep link that is null or not a plain integer is sent as -1, so "12" gives 12
		// and "abc" gives -1.
		intent.putExtra(ExtraKeys.EXTRA_DEEPLINK_RELATIVE, 					safeInt( divaConfig.relativeDeepLink ));
		if (divaConfig.absoluteDeepLink!=null && !divaConfig.absoluteDeepLink.equals(""))
		{
			intent.putExtra(ExtraKeys.EXTRA_DEEPLINK_ABSOLUTE, 				divaConfig.absoluteDeepLink.toUpperCase());
		}

		intent.putExtra(ExtraKeys.EXTRA_CS1,		divaConfig.cs1);
		intent.putExtra(ExtraKeys.EXTRA_CS2,		divaConfig.cs2);
		intent.putExtra(ExtraKeys.EXTRA_CS3,		divaConfig.cs3);
		intent.putExtra(ExtraKeys.EXTRA_CS4,		divaConfig.cs4);
		intent.putExtra(ExtraKeys.EXTRA_CS5,		divaConfig.cs5);
		intent.putExtra(ExtraKeys.EXTRA_CS6,		divaConfig.cs6);
		intent.putExtra(ExtraKeys.EXTRA_CS7,		divaConfig.cs7);
		intent.putExtra(ExtraKeys.EXTRA_CS8,		divaConfig.cs8);
		intent.putExtra(ExtraKeys.EXTRA_CS9,		divaConfig.cs9);
		intent.putExtra(ExtraKeys.EXTRA_CS10,		divaConfig.cs10);

		intent.putExtra(ExtraKeys.EXTRA_ERROR_MESSAGE,		divaConfig.missingConfigurationErrorMsg);
		// This writes back into divaConfig, so the caller sees "" in this field afterwards.
		if (divaConfig.networkErrorMsg == null)
			divaConfig.networkErrorMsg = "";
		intent.putExtra(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE, divaConfig.networkErrorMsg);

		intent.putExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS, divaConfig.entitlementUserContext);

		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		context.startActivity(intent);
	}

	private static int safeInt(String s){
		try {
			return null == s ? -1 : Integer.parseInt(s);
		}catch(Exception ex){
			return -1;
		}
	}
}
