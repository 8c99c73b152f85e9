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

    public static void loadImage(ImageView imageView, String str, String str2, TextView textView, Activity activity) {
        if (textView != null && imageView != null) {
            textView.setText(str2);
            try {
                Glide.with(activity).load(str).thumbnail(0.2f).into(imageView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void writeToFile(Context context, String Data) {
        try (FileWriter fileWriter = new FileWriter(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName)) {
            fileWriter.write(Data);
            fileWriter.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static String readFromFile(Context context) {
        String read = "";
        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        try (FileInputStream fileInputStream = new FileInputStream(file)) {
            byte[] bArr = new byte[fileInputStream.available()];
            fileInputStream.read(bArr);
            read = new String(bArr);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return read;
    }

    public static void deleteFile(Context context) {

        File file = new File(context.getApplicationInfo().dataDir + "/" + AppConstants.adDataFileName);
        if (file.exists()) {
            file.delete();
        }

    }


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
