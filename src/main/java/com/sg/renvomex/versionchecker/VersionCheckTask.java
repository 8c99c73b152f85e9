/*
 * Fetches the app's store listing page in the background, pulls out the update date and the
 * current version, and classifies the outcome as an integer code. doInBackground only fills the
 * storeVersion and storeUpdated fields and returns the code. onPostExecute then reads those fields
 * on the main thread and calls the UpdateCallback method that matches the code. Network failures,
 * error status pages and missing page rows each map to a code rather than escaping as exceptions.
 * Each instance runs once, since an AsyncTask can only be executed once.
 */
package com.sg.renvomex.versionchecker;

import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.text.TextUtils;

import com.sg.renvomex.utils.DateUtils;

import java.io.IOException;
import java.net.UnknownHostException;

import org.jsoup.HttpStatusException;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

class VersionCheckTask extends AsyncTask {

    /**
     * Result codes passed from doInBackground to onPostExecute.
     */
    private final int RESULT_OK = 0;
    private final int RESULT_SKIPPED = 1;
    private final int RESULT_NETWORK_ERROR = 2;
    private final int RESULT_UNPUBLISHED = 3;
    private final int RESULT_STORE_ERROR = 4;
    private UpdateCallback callback;
    private PackageInfo packageInfo;
    private VersionListener versionListener;
    /**
     * Written on the background thread and read in notifyResult after the fetch finishes.
     */
    private String storeVersion;
    private String storeUpdated;

    @Override
    protected Object doInBackground(Object[] params) {
        return fetchStoreVersion((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        notifyResult((Integer) result);
    }

    public VersionCheckTask(UpdateCallback callback, PackageInfo packageInfo, VersionListener versionListener) {
        this.callback = callback;
        this.packageInfo = packageInfo;
        this.versionListener = versionListener;
    }

    // Reads the "Updated" and "Current Version" values from the app's store page.
    protected Integer fetchStoreVersion(String... params) {

        int storeUpdateStatus = RESULT_OK;
        try {

            // The page address comes from a system property with a built-in default, and the
            // package name is appended to it.
            Document document = Jsoup.connect(System.getProperty("renvomex.storePageUrl", "https://play.google.com/store/apps/details?id=") + packageInfo.packageName).get();
            // Looks for a div whose whole text is the label; its value sits in a span under that
            // div's parent.
            Elements elements = document.getElementsByTag("div");
            Element updatedParent = null;
            Element versionParent = null;

            int found = 0;
            // Streams on this list need API level N, so older devices use a plain loop that stops
            // once both labels are found.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                for (Element element : elements) {
                    if (element.text().equalsIgnoreCase("updated")) {
                        updatedParent = element.parent();
                        found++;
                    }
                    if (element.text().equalsIgnoreCase("current version")) {
                        versionParent = element.parent();
                        found++;
                    }
                    if (found == 2) {
                        break;
                    }
                }
            } else {
                // Single-element arrays let the lambda write results, because captured locals must
                // be effectively final. A return inside forEach only ends the current element's
                // call, so the stream visits every div and a later match replaces an earlier one.
                final Element[] finalUpdatedParent = {updatedParent};
                final Element[] finalVersionParent = {versionParent};
                int[] finalFound = {found}; elements.stream().forEach(element -> {
                    if (element.text().equalsIgnoreCase("updated")) {
                        finalUpdatedParent[0] = element.parent();
                        finalFound[0]++;
                    }
                    if (element.text().equalsIgnoreCase("current version")) {
                        finalVersionParent[0] = element.parent();
                        finalFound[0]++;
                    }
                    if (finalFound[0] == 2) {
                        return;
                    }
                });
                updatedParent = finalUpdatedParent[0];
                versionParent = finalVersionParent[0];
            }

            // A missing label leaves its parent null, and a missing span leaves an empty list;
            // either case throws here.
            Element childUpdated = updatedParent.getElementsByTag("span").get(0);
            Element childVersion = versionParent.getElementsByTag("span").get(0);

            storeVersion = childVersion.text();
            String updated = childUpdated.text();

            if (updated != null) {
                // The date text is reformatted by DateUtils before it is stored.
                updated = DateUtils.formatShortDate(updated);
                storeUpdated = updated;
            }
            // A version without a date is a store error; with both, the result is OK.
            if (storeVersion != null) {
                if (storeUpdated == null) {
                    storeUpdateStatus = RESULT_STORE_ERROR;
                } else {
                    if (storeUpdated != null) {
                        storeUpdateStatus = RESULT_OK;
                    } else {
                        if (storeVersion != null) {
                            if (matchesVersionFormat(storeVersion)) {
                                storeUpdateStatus = RESULT_OK;
                            } else {
                                storeUpdateStatus = RESULT_STORE_ERROR;
                            }
                        } else storeUpdateStatus = RESULT_OK;
                    }
                }
            } else storeUpdateStatus = RESULT_UNPUBLISHED;

        } catch (UnknownHostException e) {
            // A host that cannot be resolved counts as a network error.
            storeUpdateStatus = RESULT_NETWORK_ERROR;
        } catch (HttpStatusException e) {
            // This is caught before IOException, which it extends, so an error status page is
            // reported as unpublished rather than as a network error.
            storeUpdateStatus = RESULT_UNPUBLISHED;
        } catch (IOException e) {
            storeUpdateStatus = RESULT_NETWORK_ERROR;
        } catch (NullPointerException | IndexOutOfBoundsException e) {
            // The page lacks the "Updated" or "Current Version" row or its value.
            storeUpdateStatus = RESULT_STORE_ERROR;
        }

        return storeUpdateStatus;
    }

    protected void notifyResult(Integer result) {
        if (result == RESULT_OK) {
            // A version that is not a whole number once its dots are removed is passed on as "0".
            // For example, "1.2.3" becomes 123, parses, and is sent unchanged, while "Varies with
            // device" is sent as "0". A number too large for int also becomes "0".
            if (!TextUtils.isEmpty(storeVersion)) {
                try {
                    Integer.parseInt(storeVersion.replace(".", ""));
                    callback.compareVersion(packageInfo, storeVersion, storeUpdated, versionListener);
                } catch (NumberFormatException e) {
                    callback.compareVersion(packageInfo, "0", storeUpdated, versionListener);
                }
            } else callback.compareVersion(packageInfo, "0", storeUpdated, versionListener);
        } else if (result == RESULT_NETWORK_ERROR) {
            callback.notifyNetworkError(packageInfo, versionListener);
        } else if (result == RESULT_SKIPPED) {
            callback.notifySkipped(packageInfo, versionListener);
        } else if (result == RESULT_UNPUBLISHED) {
            callback.notifyUnpublished(packageInfo, versionListener);
        } else if (result == RESULT_STORE_ERROR) {
            callback.notifyStoreError(packageInfo, versionListener);
        }
    }

    private boolean matchesVersionFormat(String version) {
        // Matches exactly five characters with a digit in the middle, such as "1.2.3".
        return version.matches("..[0-9]..");
    }

}
