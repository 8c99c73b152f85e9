// Replacement for FFmpegAndroid's FFmpegNotSupportedException (not usable here, see FFmpeg): thrown by FFmpeg.loadBinary when there is no ffmpeg binary.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
