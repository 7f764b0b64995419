/*
 * Supplies the downloaded configuration to observers as a stream. After injection, created builds
 * a pipeline on a single-thread scheduler that runs downloadConfiguration, and subscribe attaches
 * observers to it. Download, signature and decryption failures produce sentinel Configuration
 * values rather than errors, so observers receive a Configuration in each of these cases.
 */
package com.renrovo.playback.bootstrap;

import android.content.Context;
import android.util.Log;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.IParser;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.Func;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.IScheduler;
import com.renrovo.commons.reactive.Observable;
import com.renrovo.commons.reactive.Observables;
import com.renrovo.commons.reactive.SingleThreadScheduler;
import com.renrovo.core.interfaces.IConfigurationSettingsProvider;
import com.renrovo.core.interfaces.IDecryptionSection;
import com.renrovo.core.interfaces.ISignatureCheck;
import com.renrovo.path.IPathComposer;

import java.util.concurrent.Future;

public class ConfigurationSettingsProvider implements IConfigurationSettingsProvider {

	private Future<String> configurationContent;
	private IParser<Configuration> configurationParser;
	private IScheduler scheduler;
	private HttpTextProvider provider;

	@IInjector.Inject
	private Context context;
	
	@IInjector.Inject
	private IPathComposer pathComposer;
	
	@IInjector.Inject
	private ModuleDivaLauncherConfig config;
	
	@IInjector.Inject
	private ISignatureCheck signatureCheck;
	
	@IInjector.Inject
	private IDecryptionSection encryptionSection;

	private Observable<Configuration> internalObservale;

	/**
	 * Must run after injection, because the parser takes the injected context and the download
	 * function reads pathComposer, config, signatureCheck and encryptionSection.
	 */
	@IInjector.InjectCompleted
	@SuppressWarnings("unused")
	private void created() {
		this.configurationParser = new ConfigurationParser(this.context);
		this.scheduler = SingleThreadScheduler.newInstance();
		// replay(1) with refCount shares one download among subscribers and hands a late
		// subscriber the last result; distinctUntilChanged drops a result equal to the previous
		// one.
		this.internalObservale = Observables.range(0L, 1L, scheduler)
				.select(this.downloadConfiguration())
				.distinctUntilChanged()
				.replay(1, this.scheduler)
				.refCount();
	}

	@Override
	public IDisposable subscribe(IObserver<Configuration> observer) {
		return this.internalObservale.subscribe(observer);
	}

	@Override
	public void dispose() {
	}

	/**
	 * Download, signature check, decryption and parsing run in that order. A failed step stops the
	 * chain and returns its own sentinel: empty for a failed download, signature_invalid, or
	 * decryption_invalid when the decrypted section is null. The Long input is not used.
	 */
	private Func<Long, Configuration> downloadConfiguration() {
		return new Func<Long, Configuration>() {

			@Override
			public Configuration invoke(Long input) {
				String urlCOmposed;
				Exceptional<String> ex;
				String decryptedString=null;
				
				
				Configuration conf;
				urlCOmposed=pathComposer.compose(config.urlConfiguration);
				ex = new HttpTextProvider().getContentUsingReadAll(urlCOmposed);
				if (!ex.hasValue()) {
					Log.e("DivaLauncher", "failed downloading content of configuration, exception : " + ex.exception());
                    return Configuration.empty;
				} 
				
				if ( signatureCheck.checkSignature(ex.value(), config.masterKey)){
					
					decryptedString=encryptionSection.checkDecryptedSection(ex.value(), config.masterKey);
					if (decryptedString==null)
						conf =Configuration.decryption_invalid;
					else 
						conf=configurationParser.parse(decryptedString);
				}
				else
					 conf=Configuration.signature_invalid;
				
				return conf;
				}
		};
	}
}
