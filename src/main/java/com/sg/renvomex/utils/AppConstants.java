/*
 * Static values shared across the app: layout sizes, activity request codes, intent extra keys and
 * file paths on external storage. The final sizes and all paths are computed once, when the class
 * first loads, so later changes to the screen or the storage location are not reflected.
 * `screenWidth` and `screenHeight` are left unset here and must be assigned by other code;
 * `DialogHelper` reads `screenWidth` to size every dialog it shows.
 */
package com.sg.renvomex.utils;

import android.os.Environment;

import com.sg.renvomex.datalayers.model.Consent;

import java.io.File;

public class AppConstants {
    static String adDataFileName = "adDataFile";
    public static String appDataSentFileName = "appDataFileSent";
    public static String lastAppVersionKey = "lastAppVersion"; // store last app version
    public static String launchedFromNotifKey = "launchedFromNotif";

    public static int videoHeight = 480;
    public static int videoWidth = 720;
    /**
     * Static fields initialise in the order written, so this must stay above `contentWidth`. If it
     * moved below, `contentWidth` would read 0 for the padding.
     */
    public static final int horizontalPadding = AppUtils.dpToPx(35.0F);
    /**
     * Not initialised here, so it reads 0 until assigned. Dialogs use `screenWidth - screenWidth /
     * 10` as their width, which would also be 0.
     */
    public static int screenWidth;
    public static int screenHeight;
    private static final int screenWidthPx = AppUtils.getScreenWidth();
    /**
     * Worked example: on a 1080 px wide screen, if `dpToPx(35)` gives 105, the content width is
     * 1080 - 2 * 105 = 870 px.
     */
    public static final int contentWidth = screenWidthPx - 2 * horizontalPadding;
    /**
     * All four request codes (82, 38, 57, 58) are distinct, so a result handler can tell them
     * apart. Any new code must avoid these values.
     */
    public static int captureImageRequestCode = 82;


    /**
     * Built by string concatenation of the storage `File`, giving a path such as `<external
     * storage>/Photo_Video_Maker_App`. Every directory below nests inside it.
     */
    public static String appRootDir = Environment.getExternalStorageDirectory() +
            File.separator +
            "Photo_Video_Maker_App";

    /**
     * The leading dot in `.images`, `.Frame` and `.temp` marks them as hidden directories on
     * Unix-like file systems.
     */
    public static String hiddenImagesDir = appRootDir + File.separator + ".images";
    public static String frameDir = appRootDir + File.separator + ".Frame";
    public static String tempDir = appRootDir + File.separator + ".temp";
    public static String videosDir = appRootDir + File.separator + "RenvoMexVideos";
    public static String savedImagesDir = appRootDir + File.separator + "RenvoMexImages";
    public static String collagesDir = appRootDir + File.separator + "RenvoMexCollages";

    /**
     * Working files for rendering all sit in the hidden `.Frame` directory, apart from the saved
     * output folders above.
     */
    public static String frameImagePath = frameDir + File.separator + "frame.png";
    public static String videoImagesListPath = frameDir + File.separator + "videoimages.txt";
    public static String audioListPath = frameDir + File.separator + "audio.txt";
    public static String audioTempPath = frameDir + File.separator + "audiotemp.mp3";
    public static String finalAudioPath = frameDir + File.separator + "finalAudio.mp3";
    public static String tempAudioPath = frameDir + File.separator + "temp.mp3";
    public static String bgImagePath = frameDir + File.separator + "bg.jpg";
    public static String croppedBgPath = frameDir + File.separator + "croppedbg.jpg";
    public static String filterGifPath = frameDir + File.separator + "filter.gif";

    public static String imagesListKey = "imagesList";
    public static String imagePathKey = "imagePath";
    public static String videoViewPathKey = "videoViewPath";
    public static String isAddKey = "isAdd";
    public static String isStickerImageKey = "isStickerImage";
    public static String isVideoKey = "isVideo";
    public static String isPreviewKey = "isPreview";
    public static String isCollageKey = "isCollage";
    public static String isReplaceKey = "isReplace";
    public static String isArrangeKey = "isArrange";
    public static String isNewVideoKey = "isNewVideo";
    /**
     * Not assigned here, so it stays null until some other code sets it.
     */
    public static Consent consent;



    public static int arrangeImagesRequestCode = 38;
    public static int replaceImageRequestCode = 57;
    public static int viewVideoRequestCode = 58;
}
