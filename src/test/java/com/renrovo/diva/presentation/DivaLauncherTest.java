package com.renrovo.diva.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galvimex.stubs.FeedServer;
import com.renrovo.diva.R;
import com.renrovo.diva.presentation.instantiation.project.D3DivaStarter;
import com.renrovo.diva.presentation.instantiation.project.DivaPlayerConfiguration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DivaLauncherTest
{
	private static final String FEED = "http://127.0.0.1:" + FeedServer.PORT + "/diva/";
	private static final String KEY = "diva-master-key";

	@BeforeClass
	public static void startFeed() throws Exception
	{
		FeedServer.start();
	}

	private static DivaLauncher start(String configurationUrl, String key)
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		DivaPlayerConfiguration configuration = new DivaPlayerConfiguration();
		configuration.configurationFileUrl = configurationUrl;
		configuration.configurationKey = key;
		configuration.videoId = "v1";
		configuration.missingConfigurationErrorMsg = "The player is not available";
		configuration.networkErrorMsg = "Check your connection";
		D3DivaStarter.startDivaPlayer(host, configuration);
		Intent started = shadowOf(host).getNextStartedActivity();
		assertEquals(DivaLauncher.class.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(DivaLauncher.class, started).setup().get();
	}

	private static String shownMessage(DivaLauncher launcher)
	{
		TextView message = (TextView) launcher.findViewById(R.id.diva_message);
		for (int i = 0; i < 500 && message.getVisibility() != View.VISIBLE; i++)
		{
			shadowOf(Looper.getMainLooper()).idle();
			try
			{
				Thread.sleep(20);
			}
			catch (InterruptedException e)
			{
				throw new AssertionError(e);
			}
		}
		return message.getVisibility() == View.VISIBLE ? message.getText().toString() : null;
	}

	@Test
	public void aConfigurationWhoseSignatureDoesNotVerifyShowsTheErrorMessage()
	{
		assertEquals("The player is not available", shownMessage(start(FEED + "configuration-bad-signature.xml", KEY)));
		assertEquals("The player is not available", shownMessage(start(FEED + "configuration.xml", "another key")));
		assertEquals("The player is not available", shownMessage(start("", KEY)));
	}

	@Test
	public void aConfigurationThatCannotBeDownloadedShowsTheNetworkMessage()
	{
		assertEquals("Check your connection", shownMessage(start("http://127.0.0.1:1/diva/configuration.xml", KEY)));
	}

	@Test
	public void theClientStarterWithoutItsConfigurationResourceFailsAsWritten() throws Exception
	{
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		com.renrovo.diva.presentation.instatiation.client.DivaPlayerConfiguration configuration =
				new com.renrovo.diva.presentation.instatiation.client.DivaPlayerConfiguration();
		configuration.configurationId = "demo";
		try
		{
			com.renrovo.diva.presentation.instatiation.client.D3DivaStarter.startDivaPlayer(host, configuration);
			fail("started without a client configuration");
		}
		catch (NullPointerException expected)
		{
		}
		assertNull(shadowOf(host).getNextStartedActivity());
	}
}
