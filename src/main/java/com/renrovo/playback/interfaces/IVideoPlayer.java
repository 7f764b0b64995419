/*
 * Declares what a video player component must offer. It joins logging, property-change
 * notification, disposal and the playback controls of IVideoPlayerControl with volume,
 * audio-track, visibility, closed-caption and source settings, and with access to the media Uri
 * and to the Android View that shows the video.
 */
package com.renrovo.playback.interfaces;

import android.net.Uri;
import android.view.View;

import com.renrovo.commons.common.ILoggable;
import com.renrovo.commons.common.INotifyPropertyChanged;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;
import com.renrovo.panel.TrackPanel;
import com.renrovo.playback.CapabilityVideoPlugin;
import com.renrovo.playback.TrackInfo;

import java.util.List;

public interface IVideoPlayer extends ILoggable, INotifyPropertyChanged, IDisposable, IVideoPlayerControl {

	void setVolume(float volume);
	int getCurrentAudioTrackId();
	void setCurrentAudioTrackName(String trackName);
	
	void setVisible(boolean value);
	
	void setVideoSourceInformation(String urlWithoutQuerystring, boolean isVod);
	
	IObservable<Boolean> getSubjectCCAvailable();
	/**
	 * Reports whether the player plugin supports the given capability.
	 */
	boolean askCapabilityVideoPlugin(CapabilityVideoPlugin capability);
	void selectCC(com.renrovo.panel.TrackPanel newCClanguages);
	List<TrackInfo> getTrackInfos();

	Uri getUri();
	void setUri(android.net.Uri value);
	View getView();
	void setView(View value);
}
