/*
 * Launches DivaLauncher much like the project-package starter, except that the configuration URL
 * and master key come from ClientConfiguration, looked up by the caller's configurationId. Lookup
 * failures propagate before any extra is set or the activity is started. getConfigurationKeys
 * lists the available ids and returns null when the resource cannot be read. The remaining extras
 * follow the same rules as before: the relative deep link is parsed to an int or -1, the absolute
 * deep link is upper-cased only when non-empty, and a null network message becomes "".
 */
package com.renrovo.diva.presentation.instatiation.client;

import android.content.Context;
import android.content.Intent;

import com.renrovo.core.ExtraKeys;
import com.renrovo.diva.presentation.DivaLauncher;

import java.io.FileNotFoundException;
import java.io.IOException;

public class D3DivaStarter
{
	public static void startDivaPlayer(final Context context, final DivaPlayerConfiguration divaConfig) throws FileNotFoundException, IOException, IllegalArgumentException 
	{
		
		Intent intent = new Intent(context, DivaLauncher.class);
		
		//Recupero la configurazione
		ClientConfiguration.ConfigurationPair cp;
		try
		{
			// The first call triggers the read, decrypt and parse of the bundled resource, and an
			// unknown id throws IllegalArgumentException.
			cp = ClientConfiguration.getInstance().getConfigurationFor(divaConfig.configurationId);
		}
		catch (IllegalArgumentException e1)
		{
			//Se non trovo la configurazione mandata in ingresso
			// Eccezione
			throw e1;
		}
		catch (FileNotFoundException e)
		{
			//Se non trovo la configurazione
			//Eccezione
			throw e;
		}
		catch (IOException e)
		{
			//Se c'è stato un problema di IO
			//Eccezione
			throw e;
		}
		
		
		intent.putExtra(ExtraKeys.EXTRA_URL_CONFIGURATION, 					cp.settingsURL); 
    	intent.putExtra(ExtraKeys.EXTRA_MASTER_KEY,							cp.masterKey); 
    	
    	intent.putExtra(ExtraKeys.EXTRA_VIDEO_ID, 							divaConfig.videoId);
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
		// This mutates the caller's configuration object, not only the Intent.
		if (divaConfig.networkErrorMsg == null)
			divaConfig.networkErrorMsg = "";
        intent.putExtra(ExtraKeys.EXTRA_NETWORK_ERROR_MESSAGE, divaConfig.networkErrorMsg);
		
        intent.putExtra(ExtraKeys.EXTRA_ENTITLEMENT_SESSION_CREDENTIALS, divaConfig.entitlementUserContext);

		intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		context.startActivity(intent);
	}
	
	public static String[] getConfigurationKeys()
	{
		String[] rc = null;
		try
		{
			// IOExceptions from loading, including FileNotFoundException, are swallowed, so
			// callers must handle a null result. An empty array means no line of the decrypted
			// text was valid, or decryption failed.
			rc = ClientConfiguration.getInstance().getConfigurationKeys();
		}
		catch (FileNotFoundException e)
		{
			//Se non trovo la configurazione restituisco null
		}
		catch (IOException e)
		{
			//Se c'è stato un problema di IO restituisco null
		}
		return rc;
	}

	private static int safeInt(String s){
		try {
			// Integer.parseInt does not trim, so " 7" gives -1 just like null or "abc".
			return null == s ? -1 : Integer.parseInt(s);
		}catch(Exception ex){
			return -1;
		}
	}
}
