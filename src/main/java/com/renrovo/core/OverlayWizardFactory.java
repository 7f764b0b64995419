/*
 * Builds overlays for OverlayWizardConfig configs: each call inflates a fresh wizard layout, and a
 * tap anywhere on it asks the wizard manager to close. The overlay holds only that view, so
 * disposing it does nothing; location and animation are applied by the overlay manager.
 */
package com.renrovo.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renrovo.commons.ioc.IInjector;
import com.renrovo.core.interfaces.IOverlay;
import com.renrovo.core.interfaces.IOverlayManager;
import com.renrovo.core.interfaces.IWizardManager;
import com.renrovo.diva.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the wizard overlay ("wizard.overlay"): its text, closed by a tap through the wizard manager.
 */
public class OverlayWizardFactory implements IOverlayManager.IOverlayFactory {
	@IInjector.Inject private Context context;
	@IInjector.Inject private IWizardManager wizardManager;

	@Override
	public List<Class<?>> supportedConfigs() {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		classes.add(OverlayWizardConfig.class);
		return classes;
	}

	@Override
	public IOverlay createOverlay(String key, OverlayConfigBase config) {
		// Inflated without a parent, since the overlay manager places the view through the view
		// manager.
		final View view = LayoutInflater.from(context).inflate(R.layout.diva_wizard, null);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				wizardManager.close();
			}
		});
		return new IOverlay() {
			@Override
			public View getView() {
				return view;
			}

			@Override
			public void dispose() {
			}
		};
	}
}
