// Replacement for FFmpegAndroid's FFmpeg (its AAR only holds Android ffmpeg builds): a small working
// replacement with the members this app calls. It runs the machine's ffmpeg (default /usr/bin/ffmpeg,
// system property "ffmpeg.path") with the same arguments, one command at a time, on a background
// thread, and posts the callbacks to the main looper.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {

    private static FFmpeg instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    // The running command's process; null when none runs (or after it was killed).
    private Process process;

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) instance = new FFmpeg();
        return instance;
    }

    private static String binaryPath() {
        return System.getProperty("ffmpeg.path", "/usr/bin/ffmpeg");
    }

    public void loadBinary(final LoadBinaryResponseHandler responseHandler) throws FFmpegNotSupportedException {
        File binary = new File(binaryPath());
        if (!binary.isFile()) throw new FFmpegNotSupportedException("No ffmpeg at " + binary);
        final boolean usable = binary.canExecute();
        handler.post(() -> {
            if (usable) responseHandler.onSuccess();
            else responseHandler.onFailure();
        });
    }

    public synchronized void execute(String[] cmd, final ExecuteBinaryResponseHandler responseHandler)
            throws FFmpegCommandAlreadyRunningException {
        if (process != null) throw new FFmpegCommandAlreadyRunningException("An FFmpeg command is already running");
        List<String> args = new ArrayList<>(Arrays.asList(cmd));
        args.add(0, binaryPath());
        handler.post(responseHandler::onStart);
        final Process started;
        try {
            started = new ProcessBuilder(args).redirectErrorStream(true).start();
        } catch (IOException e) {
            final String message = String.valueOf(e.getMessage());
            handler.post(() -> {
                responseHandler.onFailure(message);
                responseHandler.onFinish();
            });
            return;
        }
        process = started;
        new Thread(() -> readUntilExit(started, responseHandler), "ffmpeg").start();
    }

    // Every line ffmpeg prints (it writes its log and progress to stderr) goes to onProgress; the
    // whole output then goes to onSuccess or onFailure by the exit code. A killed command reports nothing more.
    private void readUntilExit(Process started, final ExecuteBinaryResponseHandler responseHandler) {
        StringBuilder output = new StringBuilder();
        int exitCode;
        try {
            started.getOutputStream().close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(started.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                output.append(line).append('\n');
                final String progress = line;
                handler.post(() -> responseHandler.onProgress(progress));
            }
            exitCode = started.waitFor();
        } catch (IOException | InterruptedException e) {
            output.append(e);
            exitCode = -1;
        }
        final String result = output.toString();
        final boolean success = exitCode == 0;
        synchronized (this) {
            if (process != started) return;
            process = null;
            handler.post(() -> {
                if (success) responseHandler.onSuccess(result);
                else responseHandler.onFailure(result);
                responseHandler.onFinish();
            });
        }
    }

    public synchronized boolean isFFmpegCommandRunning() {
        return process != null;
    }

    public synchronized void killRunningProcesses() {
        if (process == null) return;
        process.destroy();
        process = null;
    }
}
