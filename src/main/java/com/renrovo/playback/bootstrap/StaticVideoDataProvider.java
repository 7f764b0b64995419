package com.renrovo.playback.bootstrap;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.ioc.IInjector;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObserver;
import com.renrovo.commons.reactive.ISubject;
import com.renrovo.commons.reactive.Predicate;
import com.renrovo.commons.reactive.ReplaySubject;
import com.renrovo.core.interfaces.IVideoDatasProvider;

/* Invece di scaricare un file XML di VideoData on line, fornisce un oggetto 'fatto', pronto
ad essere utilizzato, passato tramite il metodo di set*/
public class StaticVideoDataProvider extends LogicVideoData implements IVideoDatasProvider {

	@IInjector.InjectCompleted
	public void created(){}

	@Override
	public void setVideoData(VideoData data) {
		subject.onNext(data);
	}

	/**
	 * Nothing to download, because data arrives only through setVideoData.
	 */
	@Override
	public void startDownloadVideoData() {}

	@Override
	public IDisposable subscribe(IObserver<VideoData> observer) {
		return subject.subscribe(observer);
	}

	/**
	 * Keeps only the last VideoData, so a subscriber arriving after setVideoData still receives
	 * it.
	 */
	private ISubject<VideoData> subject = new ReplaySubject<VideoData>(1);

	@Override
	public void dispose() {
		// After this, setVideoData and subscribe throw NullPointerException.
		subject = null;
	}

	private Predicate<VideoData> isVideoDataValid()
	{
		return new Predicate<VideoData>() {
			@Override
			public Boolean invoke(VideoData arg) {
				return !arg.equals(VideoData.Invalid);
			}
		};
	}
}
