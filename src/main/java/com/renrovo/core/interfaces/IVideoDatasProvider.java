package com.renrovo.core.interfaces;

import com.renrovo.commons.interactive.VideoData;
import com.renrovo.commons.reactive.IDisposable;
import com.renrovo.commons.reactive.IObservable;

/**
 * The video data of the video to play, downloaded or given.
 */
public interface IVideoDatasProvider extends IObservable<VideoData>, IDisposable {

	void setVideoData(VideoData data);

	void startDownloadVideoData();
}
