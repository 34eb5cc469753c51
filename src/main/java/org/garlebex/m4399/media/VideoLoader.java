/*
 * Creates the SDK's rewarded video with this class as its listener. Each load asks it to show
 * straight away. Every callback here only logs, so no completion or close result is passed on from
 * this class.
 */
package org.garlebex.m4399.media;

import android.app.Activity;
import android.util.Log;

import com.elvatix.adunion.AdUnionVideo;
import com.elvatix.adunion.listener.OnAuVideoAdListener;

/**
 * Wraps the ad SDK's rewarded video. init must run before load, because adUnionVideo is null
 * until then.
 */
public class VideoLoader implements OnAuVideoAdListener {

    /**
     * Replaced on each init, so only the latest object, with this listener, is used by load.
     */
    private AdUnionVideo adUnionVideo;

    public void init(Activity activity) {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "VideoLoader calling init, REWARDED_VIDEO_POS_ID=" + Constants.REWARDED_VIDEO_POS_ID);
        adUnionVideo = new AdUnionVideo(activity, Constants.REWARDED_VIDEO_POS_ID, this);
    }

    public void load() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "VideoLoader calling load");
        // There is no separate fetch step. Each load call shows the video at once through the SDK.
        adUnionVideo.show();
    }

    @Override
    public void onVideoAdClicked() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "VideoLoader -> onVideoAdClicked");
    }

    @Override
    public void onVideoAdClosed() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "VideoLoader -> onVideoAdClosed");
    }

    @Override
    public void onVideoAdComplete() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "VideoLoader -> onVideoAdComplete");
    }

    @Override
    public void onVideoAdFailed(String message) {
        Log.e(M4399MediaManager.MEDIA_LOADER_TAG, "VideoLoader -> onVideoAdFailed: " + message);
    }

    @Override
    public void onVideoAdLoaded() {
        Log.d(M4399MediaManager.MEDIA_LOADER_TAG, "VideoLoader -> onVideoAdLoaded");
    }
}
