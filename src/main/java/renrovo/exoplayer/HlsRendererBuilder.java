/*
 * Builds the track renderers for an HLS stream. buildRenderers fetches the playlist at url and
 * passes this object as the fetch callback. onSingleManifest handles that playlist and, for a
 * master playlist with alternate audio, each alternate media playlist that has a URI. The toFetch
 * counter and the alternatePlaylists array carry state across those callbacks. When the counter
 * reaches zero, everythingLoaded first calls setAdaptiveModeForDevice, which fills the bitrate
 * fields. It then builds the video, audio, ID3, caption and optional debug renderers and hands
 * them to the callback.
 */
package renrovo.exoplayer;

import android.os.Handler;
import android.widget.TextView;

import com.renrovo.commons.common.IProductLogger;
import com.renrovo.commons.common.LoggingLevel;

import renrovo.exoplayer.library.AdaptiveStreamingSettings;
import renrovo.exoplayer.library.DecoderInfo;
import renrovo.exoplayer.library.MediaCodecAudioTrackRenderer;
import renrovo.exoplayer.library.MediaCodecUtil;
import renrovo.exoplayer.library.MediaCodecVideoTrackRenderer;
import renrovo.exoplayer.library.TrackRenderer;
import renrovo.exoplayer.library.hls.AlternateMedia;
import renrovo.exoplayer.library.hls.HlsChunkSource;
import renrovo.exoplayer.library.hls.HlsChunkSourceImpl;
import renrovo.exoplayer.library.hls.HlsMasterPlaylist;
import renrovo.exoplayer.library.hls.HlsMediaPlaylist;
import renrovo.exoplayer.library.hls.HlsPlaylist;
import renrovo.exoplayer.library.hls.HlsPlaylistParser;
import renrovo.exoplayer.library.hls.HlsSampleSource;
import renrovo.exoplayer.library.hls.MultiTrackHlsChunkSource;
import renrovo.exoplayer.library.metadata.Id3Parser;
import renrovo.exoplayer.library.metadata.MetadataTrackRenderer;
import renrovo.exoplayer.library.text.eia608.Eia608TrackRenderer;
import renrovo.exoplayer.library.upstream.DefaultBandwidthMeter;
import renrovo.exoplayer.library.upstream.DefaultHttpDataSource;
import renrovo.exoplayer.library.upstream.UriDataSource;
import renrovo.exoplayer.library.util.ManifestFetcher;
import renrovo.exoplayer.library.util.UriUtil;
import renrovo.playback.exoplayer.DivaExoplayer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class HlsRendererBuilder implements ManifestFetcher.ManifestCallback<HlsPlaylist>, DivaExoplayer.RendererBuilder {

  private final String url;
  private final String userAgent;
  private final TextView debugTextView;
  private DivaExoplayer player;
  private DivaExoplayer.RendererBuilderCallback callback;
  /**
   * -1 means no default audio track has been chosen yet. everythingLoaded replaces it with the
   * last alternate's index, and the value then persists in this field.
   */
  private int defaultAudioTrackParsed = -1;
  /**
   * Held as a long although the constructor takes an int. It is passed unchanged to every chunk
   * source this builder creates.
   */
  private long applicativeLiveBackoff;

  /**
   * These three fields stay 0 unless setAdaptiveModeForDevice assigns them. In single bitrate mode
   * it sets only startingBitrateToUse, so the max and min stay 0.
   */
  private long maxBitrateToUse;
  private long startingBitrateToUse;
  private long minBitrateToUse;

  private HlsMasterPlaylist master;
  private HlsMediaPlaylist[] alternatePlaylists;
  /**
   * Number of alternate audio playlists still outstanding. It is decremented for each entry
   * without a URI and for each media playlist that arrives.
   */
  private int toFetch;
  private AdaptiveStreamingSettings adaptiveStreamingSettings;
  private IProductLogger logger;

  public HlsRendererBuilder(String userAgent, String url, TextView debugTextView,
      int applicativeLiveBackoff, AdaptiveStreamingSettings adaptiveStreamingSettings, IProductLogger logger) {

    this.userAgent = userAgent;
    this.url = url;
    this.debugTextView = debugTextView;
    this.applicativeLiveBackoff = applicativeLiveBackoff;
    this.adaptiveStreamingSettings = adaptiveStreamingSettings;
    this.logger = logger;
  }

  /**
   * Player and callback are stored before loading starts, because every later callback needs them.
   * Results are delivered on the looper of the player's main handler.
   */
  @Override public void buildRenderers(DivaExoplayer player, DivaExoplayer.RendererBuilderCallback callback) {
    this.player = player;
    this.callback = callback;
    HlsPlaylistParser parser = new HlsPlaylistParser();
    ManifestFetcher<HlsPlaylist> playlistFetcher =
        new ManifestFetcher<HlsPlaylist>(url, new DefaultHttpDataSource(userAgent, null), parser);
    playlistFetcher.singleLoad(player.getMainHandler().getLooper(), this);
  }

  @Override public void onSingleManifestError(IOException e) {
    callback.onRenderersError(e);
  }

  /**
   * Example: a master with two alternates, one of which has a null URI. The loop leaves toFetch at
   * 1 and starts one fetch. When that playlist arrives, toFetch drops to 0 and everythingLoaded
   * gets the master. If the first manifest is a plain media playlist, master stays null and
   * toFetch stays 0, so that playlist is used directly.
   */
  @Override public void onSingleManifest(HlsPlaylist manifest) {
    if (manifest.type == HlsPlaylist.TYPE_MASTER) {
      master = (HlsMasterPlaylist) manifest;
      // The null check on alternatePlaylists prevents a second master manifest from starting the
      // alternate fetches again.
      if (master.alternateAudio.size() > 0 && alternatePlaylists == null) {
        toFetch = master.alternateAudio.size();
        alternatePlaylists = new HlsMediaPlaylist[toFetch];
        for (AlternateMedia alternateMedia : master.alternateAudio) {
          // Entries without a URI are not fetched, and their slot in alternatePlaylists stays
          // null.
          if (alternateMedia.uri == null) {
            toFetch--;
          } else {
            HlsPlaylistParser hlsPlaylistParser = new HlsPlaylistParser();
            ManifestFetcher<HlsPlaylist> playlistFetcher =
                new ManifestFetcher<HlsPlaylist>(UriUtil.resolveToUri(master.baseUri, alternateMedia.uri).toString(), new DefaultHttpDataSource(userAgent, null), hlsPlaylistParser);
            playlistFetcher.singleLoad(player.getMainHandler().getLooper(), this);
          }
        }
      }
    } else {
      if (alternatePlaylists != null) {
        toFetch--;
        for (AlternateMedia alternateMedia : master.alternateAudio) {
          // A fetched playlist is matched to its entry by comparing its baseUri with the entry's
          // resolved URI. It is then stored at the entry's own index, not in arrival order.
          if (manifest.baseUri.equals(UriUtil.resolveToUri(master.baseUri, alternateMedia.uri).toString())) {
            alternatePlaylists[alternateMedia.index] = (HlsMediaPlaylist) manifest;
            break;
          }
        }
      }
    }
    // If every alternate lacks a URI, toFetch is already 0 in the master branch, so loading
    // finishes at once.
    if (toFetch <= 0) {
      everythingLoaded(master == null ? manifest : master);
    }
  }

  private void everythingLoaded(HlsPlaylist manifest) {
    Handler mainHandler = player.getMainHandler();

    /* Begin adaptive streaming settings section */
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    // This must run before the video chunk source is built, because it assigns the bitrate fields
    // passed to that source.
    int adaptive = setAdaptiveModeForDevice(adaptiveStreamingSettings.problematicDecoderNames, adaptiveStreamingSettings.honourNoAdaptiveStreamingCapability);

    /* End adaptive streaming settings section */

    UriDataSource hlsDataSourceV = new UriDataSource(userAgent, bandwidthMeter);
    // When allowStreamsLargerThanView is set, the rendering width and height are replaced by 0
    // before being passed on.
    HlsChunkSourceImpl myHlsChunkSourceV = new HlsChunkSourceImpl(hlsDataSourceV, url,
        manifest, bandwidthMeter, null, adaptive, applicativeLiveBackoff, maxBitrateToUse, startingBitrateToUse, minBitrateToUse,
        adaptiveStreamingSettings.allowStreamsLargerThanView ? 0 : adaptiveStreamingSettings.renderingWidth,
        adaptiveStreamingSettings.allowStreamsLargerThanView ? 0 : adaptiveStreamingSettings.renderingHeight);

    // This one sample source feeds the video renderer, the ID3 and caption renderers, and the
    // audio renderer when there is no alternate audio.
    HlsSampleSource sampleSource = new HlsSampleSource(myHlsChunkSourceV, true, 3, mainHandler,
        player, 0);
    MediaCodecVideoTrackRenderer videoRenderer = new MediaCodecVideoTrackRenderer(sampleSource,
        1, 5000L, mainHandler, player, 50);

    // Check if we have alternate audio.
    boolean hasAlternateAudio = false;
    // Alternate audio is used only if the master lists at least one entry and every entry has a
    // URI. A single entry without a URI disables all of them.
    if (manifest.type == HlsPlaylist.TYPE_MASTER) {
      hasAlternateAudio = (master.alternateAudio.size() > 0);
      for (AlternateMedia alternateMedia : master.alternateAudio) {
        if (alternateMedia.uri == null) {
          hasAlternateAudio = false;
          break;
        }
      }
    }

    // Build the audio chunk source and renderer.
    MediaCodecAudioTrackRenderer audioRenderer;
    MultiTrackHlsChunkSource multiTrackHlsChunkSource = null;
    String[] trackNames = null;
    if (hasAlternateAudio) {
      UriDataSource hlsDataSourceA = new UriDataSource(userAgent, bandwidthMeter);
      List<HlsChunkSource> chunkSources = new ArrayList<HlsChunkSource>();
      List<String> names = new ArrayList<String>();
      for (AlternateMedia alternateMedia : master.alternateAudio) {
        // One chunk source per alternate, built from the playlist fetched for that entry's index.
        // All of them share one data source and the bandwidth meter.
        chunkSources.add(new HlsChunkSourceImpl(hlsDataSourceA, UriUtil.resolveToUri(
            master.baseUri, alternateMedia.uri).toString(),
            alternatePlaylists[alternateMedia.index], bandwidthMeter, null, 0, this.applicativeLiveBackoff));
        names.add(alternateMedia.name);
      }

      // Example: with three alternates and no earlier choice, the default becomes index 2.
      if (this.defaultAudioTrackParsed == -1) {
        this.defaultAudioTrackParsed = master.alternateAudio.size() - 1;
      }

      if (chunkSources.isEmpty()) {
        audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
      } else {
        trackNames = new String[names.size()];
        names.toArray(trackNames);
        // Chunk sources and names are added in the same order, so trackNames[i] labels chunk
        // source i.
        multiTrackHlsChunkSource = new MultiTrackHlsChunkSource(chunkSources, this.defaultAudioTrackParsed);
        HlsSampleSource sampleSourceA = new HlsSampleSource(multiTrackHlsChunkSource, true, 3);
        audioRenderer = new MediaCodecAudioTrackRenderer(sampleSourceA, null, true, player.getMainHandler(), player);
      }
    } else {
      audioRenderer = new MediaCodecAudioTrackRenderer(sampleSource);
    }

    // Build the metadata and closed caption renderers.

    MetadataTrackRenderer id3Renderer = new MetadataTrackRenderer<>(sampleSource,
        new Id3Parser(), player.getId3MetadataRenderer(), mainHandler.getLooper());
    Eia608TrackRenderer closedCaptionRenderer = new Eia608TrackRenderer(sampleSource, player,
        mainHandler.getLooper());

    DebugTrackRenderer debugTrackRenderer = null;
    if(debugTextView != null) {
      debugTrackRenderer = new DebugTrackRenderer(debugTextView, player, videoRenderer);
    }

    // Build the renderers array.
    TrackRenderer[] renderers = new TrackRenderer[5];
    renderers[0] = videoRenderer;
    renderers[1] = audioRenderer;
    renderers[3] = id3Renderer;
    renderers[2] = closedCaptionRenderer;
    renderers[4] = debugTrackRenderer;

    // Invoke the callback.
    String[][] trackNames1 = new String[5][];
    trackNames1[1] = trackNames;
    MultiTrackHlsChunkSource[] multiTrackHlsChunkSources = new MultiTrackHlsChunkSource[5];
    multiTrackHlsChunkSources[1] = multiTrackHlsChunkSource;
    callback.onRenderers(trackNames1, multiTrackHlsChunkSources, renderers);
  }

  /**
   * Returns 1 for adaptive (multi bitrate) mode and 0 otherwise, and sets the bitrate fields as a
   * side effect. The honour parameter only feeds the verbose log; the branches read the same
   * setting from adaptiveStreamingSettings, and the caller passes that setting in anyway.
   */
  private int setAdaptiveModeForDevice(String problematicDecoderNames, boolean honourNoAdaptiveStreamingFlagInSingleBitrateMode) {
    Pattern problematicDecoders;
    try {
      problematicDecoders = Pattern.compile(problematicDecoderNames, Pattern.CASE_INSENSITIVE);
    } catch (PatternSyntaxException e) {
      // An invalid regex from the settings falls back to this built-in pattern, and the rejection
      // is logged.
      problematicDecoders = Pattern.compile("OMX\\.Exynos\\.AVC\\.[a-zA-Z0-9]+\\.secure", Pattern.CASE_INSENSITIVE);

      logger.deliverLog(LoggingLevel.STANDARD, "Settings file: error parsing adaptive streaming decoder name: '"+problematicDecoderNames+
              "'. Not a valid regex, rejected Using default 'OMX\\.Exynos\\.AVC\\.[a-zA-Z0-9]+\\.secure'.\nSection: video. Parameter: extension1",
              "error", "VIDEO");
    }

    final String MIME_TYPE = "video/avc";
    final boolean secureMode = true;
    DecoderInfo adaptiveDecoderInfo;
    try {
      // Only the secure H.264 decoder is queried, and its name and adaptive flag drive every
      // decision below.
      adaptiveDecoderInfo = MediaCodecUtil.getDecoderInfo(MIME_TYPE, secureMode);
      boolean adaptive = false;

      if (adaptiveDecoderInfo != null) {
        logger.deliverLog(LoggingLevel.VERBOSE, "DecoderInfo data for this device: name: '" + adaptiveDecoderInfo.name + "', supports adaptive streaming: "
                + adaptiveDecoderInfo.adaptive + ", honoured: " + (adaptiveDecoderInfo.adaptive ? true : honourNoAdaptiveStreamingFlagInSingleBitrateMode), "info", "DIVA_EXOPLAYER");

        Matcher regexMatcher = problematicDecoders.matcher(adaptiveDecoderInfo.name);
        // find() matches the pattern anywhere in the decoder name, ignoring case.
        if (!regexMatcher.find()) /* decoder isn't problematic */ {
          // Multi bitrate is chosen when the decoder reports adaptive support or the setting says
          // not to honour a missing capability. Example: adaptive false with honour true gives
          // single bitrate, and only the starting bitrate is set.
          if(adaptiveDecoderInfo.adaptive || !adaptiveStreamingSettings.honourNoAdaptiveStreamingCapability)  {
            logger.deliverLog(LoggingLevel.DETAILED, "Adaptive streaming mode turned on in multi bitrate mode", "info", "DIVA_EXOPLAYER");
            maxBitrateToUse = adaptiveStreamingSettings.maxBitrate;
            startingBitrateToUse = adaptiveStreamingSettings.startingBitrate;
            minBitrateToUse = adaptiveStreamingSettings.minBitrate;
            adaptive = true;
          }
          else
          {
            logger.deliverLog(LoggingLevel.DETAILED, "Adaptive streaming mode turned on in single bitrate mode because of no adaptive streaming capability.", "info", "DIVA_EXOPLAYER");
            startingBitrateToUse = adaptiveStreamingSettings.startingBitrate;
          }

        } else {
          if(adaptiveDecoderInfo.adaptive || !adaptiveStreamingSettings.honourNoAdaptiveStreamingCapability)  {
            logger.deliverLog(LoggingLevel.DETAILED, "Adaptive streaming mode turned on in multi bitrate mode for 'problematic' decoders", "info", "DIVA_EXOPLAYER");
            maxBitrateToUse = adaptiveStreamingSettings.problematicDecoderMaxBitrate;
            startingBitrateToUse = adaptiveStreamingSettings.problematicDecoderStartingBitrate;
            minBitrateToUse = adaptiveStreamingSettings.problematicDecoderMinBitrate;
            adaptive = true;
          }
          else {
            logger.deliverLog(LoggingLevel.DETAILED, "Adaptive streaming mode turned on in single bitrate mode because of 'problematic' decoder and no adaptive streaming capability.", "info", "DIVA_EXOPLAYER");
            startingBitrateToUse = adaptiveStreamingSettings.problematicDecoderStartingBitrate;
          }
        }

      } else {
        // With no decoder info, the normal starting bitrate is used in single bitrate mode.
        logger.deliverLog(LoggingLevel.STANDARD, "Adaptive streaming mode turned OFF because no decoder information could be found. Using single bitrate mode", "info", "DIVA_EXOPLAYER");
        startingBitrateToUse = adaptiveStreamingSettings.startingBitrate;
      }
      return adaptive ? 1 : 0;

    } catch (MediaCodecUtil.DecoderQueryException e1) {
      logger.deliverLog(LoggingLevel.STANDARD, "DecoderInfo structure not available - Adaptive streaming mode turned OFF", "warning", "DIVA_EXOPLAYER");
      // A failed decoder query uses the problematic-decoder starting bitrate, not the normal one.
      startingBitrateToUse = adaptiveStreamingSettings.problematicDecoderStartingBitrate;
      return 0;
    }
  }

}
