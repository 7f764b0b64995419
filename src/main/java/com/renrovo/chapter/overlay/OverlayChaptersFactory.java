/*
 * Creates chapter overlays for OverlayChaptersConfig, all sharing one lazily built chapters view
 * model fed by the injected chapter provider and analytics tracker. Disposal tears down that view
 * model and stops another from being built.
 */
package com.renrovo.chapter.overlay;

import android.content.Context;

import com.renrovo.analytics.IAnalyticsEventTracker;
import com.renrovo.chapter.viewmodels.ChaptersViewModel;
import com.renrovo.commons.binding.interfaces.IViewBinder;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.core.OverlayConfigBase;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;

import java.util.ArrayList;
import java.util.List;

public class OverlayChaptersFactory implements
        IDisposable,
        IOverlayManager.IOverlayFactory {
    @IInjector.Inject private IViewBinder viewBinder;
    @IInjector.Inject private ModuleChaptersConfig config;
    @IInjector.Inject private Context context;
    @IInjector.Inject private IAnalyticsEventTracker eventTracker;
    @IInjector.Inject private IChapterItemsProvider itemsProvider;

    private ChaptersViewModel viewModel;
    private boolean disposed;

    @Override
    public List<Class<?>> supportedConfigs() {
        // A fresh list on each call, so callers may change it without affecting later calls.
        List<Class<?>> classes = new ArrayList<>();
        classes.add(OverlayChaptersConfig.class);
        return classes;
    }

    @Override
    public IOverlay createOverlay(String name, OverlayConfigBase overlayConfig) {
        // Every overlay receives the same view model; after dispose none is created and null is
        // passed instead.
        this.createViewModel();
        return new OverlayChapters(overlayConfig, this.context, this.viewBinder, this.viewModel, config.layoutId);
    }

    @Override
    public void dispose() {
        // The null check makes repeated dispose calls harmless, and the disposed flag stops
        // createViewModel from rebuilding.
        if (this.viewModel != null) {
            this.viewModel.dispose();
            this.viewModel = null;
        }
        this.disposed = true;
    }

    private void createViewModel() {
        if (!this.disposed && this.viewModel == null) {
            this.viewModel = new ChaptersViewModel(this.itemsProvider, eventTracker);
        }
    }
}
