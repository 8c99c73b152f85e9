/*
 * Small helpers for ads. They show an app logo and name with Glide, keep one ad data string in a
 * file under the app's data directory (write, read, delete), and format a millisecond duration as
 * a clock string.
 */
package com.sg.renvomex.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class AdUtils {

    public static void loadAppLogoAndName(ImageView logoView, String logoUrl, String appName, TextView nameView, Activity activity) {
        if (nameView != null && logoView != null) {
            nameView.setText(appName);
            try {
                // Glide first shows a thumbnail at 20% of full size; any exception from Glide is
                // printed and ignored.
                Glide.with(activity).load(logoUrl).thumbnail(0.2f).into(logoView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeAdData(Context context, String data) {
        // Overwrites the whole file each time; I/O failures are only printed.
        try (FileWriter fileWriter = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName)) {
            fileWriter.write(data);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readAdData(Context context) {
        String content = "";
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            // Sizes the buffer from available() and reads once. On any IOException, including a
            // missing file, the method returns an empty string.
            byte[] bytes = new byte[fileInputStream.available()];
            fileInputStream.read(bytes);
            content = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return content;
    }

    public static void deleteAdData(Context context) {

        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        if (file.exists()) {
            file.delete();
        }

    }


    /**
     * Anything under one second yields "00:01". Otherwise, 125000 ms gives 125 s = 0 h, 2 min, 5
     * s, shown as "02:05", and 3725000 ms gives 1 h, 2 min, 5 s, shown as "01:02:05".
     */
    public static String formatDuration(long millis) {
        if (millis < 1000) {
            return String.format("%02d:%02d", 0, 1);
        }

        long seconds = millis / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds - hours * 3600) / 60;

        seconds = seconds - (hours * 3600 + minutes * 60);

        return (hours == 0) ? String.format("%02d:%02d", minutes, seconds) : String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

}
