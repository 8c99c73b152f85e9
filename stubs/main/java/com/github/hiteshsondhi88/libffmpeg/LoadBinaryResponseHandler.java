// Replacement for FFmpegAndroid's LoadBinaryResponseHandler (not usable here, see FFmpeg): says on the main
// looper whether the ffmpeg binary can be run; callers override the ones they need.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler {

    public void onSuccess() {
    }

    public void onFailure() {
    }
}
