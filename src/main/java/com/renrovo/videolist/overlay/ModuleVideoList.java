/*
 * Builds one video-list overlay and one action item that opens it for every VideolistSettings
 * entry in the settings. The injector fills the fields, then calls created() to pull the settings
 * list, and that list must be loaded before initUI() runs. PROVIDES registers
 * OverlayVideoListFactory as the singleton overlay factory, and that factory turns each
 * OverlayVideoListConfig committed here into an overlay. The loop index links each overlay key,
 * its config id and its action item name.
 */
package com.renrovo.videolist.overlay;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.ActionItem;
import com.renrovo.core.OverlayNavigationOpenerActionItem;
import com.renrovo.core.interfaces.IActionItemStore;
import com.renrovo.core.interfaces.IModule;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IOverlayNavigationManager;
import com.renrovo.settings.ISettingsProvider;
import com.renrovo.settings.VideolistSettings;
import com.renrovo.vocabulary.interfaces.IVocabulary;

import java.util.List;

@SuppressWarnings("unused")
public class ModuleVideoList implements IModule {

	@IInjector.Inject
	private IOverlayManager manager;
	@IInjector.Inject
    private ISettingsProvider settings;
	@IInjector.Inject
    private IProductLogger divalogger;
	@IInjector.Inject
	private ModuleVideoListConfig config;
	@IInjector.Inject
	private IOverlayNavigationManager navigationManager;
	@IInjector.Inject
	private IVocabulary vocabulary;
	@IInjector.Inject
	private IActionItemStore store;
	
	/**
	 * Null until created() runs, and it keeps the settings order, which fixes each view's index.
	 */
	private List<VideolistSettings> moduleTdmfVideoListSettings;

	//<editor-fold desc="IModule">
	@Override
	public void preInit() {

	}

	/**
	 * Binds the overlay factory interface to OverlayVideoListFactory once, so every overlay
	 * created through the manager shares one factory instance.
	 */
	@IInjector.Provides
	public static void PROVIDES(IInjector injector) {
		injector
			.bind(IOverlayManager.IOverlayFactory.class)
			.to(OverlayVideoListFactory.class)
			.asSingleton();
	}
	
	@IInjector.InjectCompleted
	protected void created() {
		moduleTdmfVideoListSettings = settings.pullList(VideolistSettings.class);
	}
	

	@Override
	public void init() {

	}

	@Override
	public void initUI() {
		
		// An empty settings list creates no overlays and no action items. For index 2 and an
		// actionItemsPrefix of "vl", the overlay key is "overlay.videolist.2" and the action item
		// is named "vl2".
		for(int viewIndex=0;viewIndex<moduleTdmfVideoListSettings.size();++viewIndex)
    	{
    		final OverlayVideoListConfig cg = overlayConfigFromSettings(moduleTdmfVideoListSettings.get(viewIndex), viewIndex);
        	final String overlayKey = "overlay.videolist." + viewIndex;
        	
        	// The overlay is committed before the action item that names overlayKey is stored, so
        	// the opener never points at a key the manager has not seen.
        	manager.begin().create(overlayKey, cg).commit();

    		// The caption is the vocabulary word uppercased and the analytic tag is lowercased, so
    		// a null analyticTag throws NullPointerException here.
    		ActionItem tag = new OverlayNavigationOpenerActionItem(
    				config.actionItemsPrefix + viewIndex,
    				vocabulary.getWord(cg.wordTag).toUpperCase(),
    				overlayKey, 
    				cg.analyticTag.toLowerCase(),
    				navigationManager);
    		
			store.put(tag);    		
    	}
	}

	@Override
	public void dispose() {

	}
	//</editor-fold>

	private OverlayVideoListConfig overlayConfigFromSettings(final VideolistSettings source, final int id){
		return new OverlayVideoListConfig(
				config.overlayLocation, 
				config.overlayAnimation,
				source.url,
				source.wordTag,
				source.behavior,
				source.behaviorAnalytic,
				source.feedFormat,
				source.analyticTag,
				id);
	}
}
