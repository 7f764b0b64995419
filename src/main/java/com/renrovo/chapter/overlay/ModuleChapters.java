/*
 * Registers the chapters feature with the injector and, at UI set-up, adds the chapters overlay
 * plus an action item that opens it. PROVIDES runs on the injector before any module instance
 * exists and binds the layout config, the chapter source and the overlay factory. The injected
 * fields then serve initUI, the only lifecycle step here that does any work.
 */
package com.renrovo.chapter.overlay;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.diva.R;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.PushEngineSettings;
import com.renrovo.vocabulary.interfaces.IVocabulary;

/**
 * The chapters overlay and the action item that opens it, when the configuration gives a push
 * engine to read the chapters from.
 */
public class ModuleChapters implements IModule {
    public static final String OVERLAY_KEY = "overlay.chapters";

    @IInjector.Inject private IOverlayManager manager;
    @IInjector.Inject private ISettingsProvider settings;
    @IInjector.Inject private IOverlayNavigationManager navigationManager;
    @IInjector.Inject private IVocabulary vocabulary;
    @IInjector.Inject private IActionItemStore store;

    /**
     * Static, so the bindings exist before the module is built; the chapter source and the factory
     * are bound as singletons, so every consumer gets the same instance.
     */
    @IInjector.Provides
    public static void PROVIDES(IInjector injector) {
        ModuleChaptersConfig config = new ModuleChaptersConfig();
        config.layoutId = R.layout.diva_chapters;
        injector.bind(ModuleChaptersConfig.class).toInstance(config);
        injector.bind(IChapterItemsProvider.class).to(ChaptersHandler.class).asSingleton();
        injector.bind(IOverlayManager.IOverlayFactory.class).to(OverlayChaptersFactory.class).asSingleton();
    }

    @Override
    public void preInit() {
    }

    @Override
    public void init() {
    }

    @Override
    public void initUI() {
        // An empty push-engine root means there is nowhere to read chapters from, so neither the
        // overlay nor its opener is added.
        if (settings.pull(PushEngineSettings.class).root.equals(""))
            return;
        // The overlay is created before the opener is stored, and both name it by OVERLAY_KEY; the
        // opener's label is the vocabulary word in upper case.
        manager.begin().create(OVERLAY_KEY, new OverlayChaptersConfig("diva_location_left", "slideleft")).commit();
        store.put(new OverlayNavigationOpenerActionItem("chapters", vocabulary.getWord("diva_chapters").toUpperCase(), OVERLAY_KEY, "chapters", navigationManager));
    }

    @Override
    public void dispose() {
    }
}
