package com.renrovo.core;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.galvimex.stubs.FeedServer;
import com.renrovo.commons.binding.ViewBinder;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.ITimeParser;
import com.renrovo.commons.common.LoggingLevel;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.common.ProductLogger;
import com.renrovo.commons.common.TimeParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.ioc.Injector;
import com.renrovo.core.interfaces.IAlertManager;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.failure.FailureManager;
import com.renrovo.failure.interfaces.IFailureManager;
import com.renrovo.path.IPathComposer;
import com.renrovo.path.PathComposer;
import com.renrovo.playback.PlayerTestSupport;
import com.renrovo.playback.bootstrap.ModuleDivaConfig;
import com.renrovo.playback.interfaces.IDivaPlayerControl;
import com.renrovo.playback.interfaces.IVideoPlayer;
import com.renrovo.settings.PushEngineSettings;
import com.renrovo.settings.SettingsProvider;
import com.renrovo.settings.VideoDataSettings;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.vocabulary.Vocabulary;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import renrovo.exoplayer.library.VideoSurfaceView;

import static org.robolectric.Shadows.shadowOf;

/**
 * The player's activity as the launcher sets it up: the overlays' view, the injector with the
 * library's services and ModuleCore, settings as the configuration leaves them, and the player of
 * video vod1 of the feed.
 */
public class OverlaysFixture {

	public final Activity activity;
	public final FrameLayout overlays;
	public final IInjector injector = new Injector();
	public final SettingsProvider settings;
	public final PathComposer pathComposer = new PathComposer();
	public final Vocabulary vocabulary = new Vocabulary();
	private final VideoSurfaceView surface;

	public OverlaysFixture() throws Exception {
		FeedServer.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		settings = new SettingsProvider(activity);
		FrameLayout root = new FrameLayout(activity);
		RelativeLayout captions = new RelativeLayout(activity);
		captions.setId(View.generateViewId());
		root.addView(captions);
		surface = new VideoSurfaceView(activity);
		root.addView(surface);
		overlays = root;
		activity.setContentView(root);
		ModuleDivaConfig divaConfig = new ModuleDivaConfig();
		divaConfig.subtitleContainerId = captions.getId();
		pathComposer.setEntry("V.ID", "vod1");
		pathComposer.setEntry("p.Platform", "android");

		VideoDataSettings videoData = new VideoDataSettings();
		videoData.url = "http://127.0.0.1:8765/diva/videodata/{V.ID}.xml";
		settings.push(videoData);
		PushEngineSettings pushEngine = new PushEngineSettings();
		pushEngine.root = "http://127.0.0.1:8765/diva/pe";
		pushEngine.path = "feeds";
		pushEngine.scope = "{V.ID}";
		pushEngine.pollMilliseconds = "00:01";
		settings.push(pushEngine);

		injector.bind(Context.class).toInstance(activity);
		injector.bind(Activity.class).toInstance(activity);
		injector.bind(ViewGroup.class).toInstance(overlays);
		injector.bind(ModuleDivaConfig.class).toInstance(divaConfig);
		injector.bind(ILogger.class).toInstance(NullLogger.instance);
		injector.bind(IProductLogger.class).toInstance(new ProductLogger(LoggingLevel.DEBUG));
		injector.bind(ISettingsProvider.class).toInstance(settings);
		injector.bind(ITimeParser.class).to(TimeParser.class).asSingleton();
		injector.bind(IFailureManager.class).to(FailureManager.class).asSingleton();
		injector.bind(IVocabulary.class).toInstance(vocabulary);
		injector.bind(IViewBinder.class).toInstance(new ViewBinder());
		injector.bind(IPathComposer.class).toInstance(pathComposer);
		injector.bind(IAlertManager.class).to(AlertManager.class).asSingleton();
		injector.bind(IModule.class).to(ModuleCore.class).asSingleton();
		PlayerTestSupport.bindPlayer(injector);
	}

	/**
	 * Creates the modules (after the configuration and the player, as the launcher does) and runs
	 * their steps.
	 */
	public List<IModule> startModules() {
		play();
		List<IModule> modules = new ArrayList<IModule>(injector.getAll(IModule.class));
		for (IModule module : modules)
			module.preInit();
		for (IModule module : modules)
			module.init();
		for (IModule module : modules)
			module.initUI();
		idle();
		return modules;
	}

	@SuppressWarnings("unchecked")
	public IDivaPlayerControl<org.joda.time.Instant> play() {
		injector.get(IVideoPlayer.class).setView(surface);
		return injector.get(IDivaPlayerControl.class);
	}

	/**
	 * Stops the push-engine polls the test started.
	 */
	public void close() {
		((PushEngineProxy) injector.get(com.renrovo.core.interfaces.IPushEngineProxy.class)).dispose();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The texts shown by the TextViews under the view, in order.
	 */
	public static List<String> texts(View view) {
		List<String> texts = new ArrayList<String>();
		collect(view, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof android.widget.TextView)
			texts.add(((android.widget.TextView) view).getText().toString());
		if (view instanceof android.widget.AdapterView) {
			android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++)
				collect(list.getAdapter().getView(i, null, list), texts);
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				collect(group.getChildAt(i), texts);
		}
	}
}
