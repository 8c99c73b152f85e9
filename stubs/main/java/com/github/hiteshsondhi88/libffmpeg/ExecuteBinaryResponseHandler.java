// Replacement for FFmpegAndroid's ExecuteBinaryResponseHandler (not usable here, see FFmpeg): the callbacks
// of one command, all called on the main looper; callers override the ones they need.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler {

    public void onStart() {
    }

    public void onProgress(String message) {
    }

    public void onSuccess(String message) {
    }

    public void onFailure(String message) {
    }

    public void onFinish() {
    }
}
