/*
 * Decides whether the store version is newer than the installed one. Version names that are equal,
 * ignoring case, never count as an update. If removing the dots from the store version gives a
 * positive number, the versions are compared segment by segment. Otherwise the store's update date
 * is compared with the package's last update time. Parse failures are logged or swallowed and give
 * false rather than an exception.
 */
package com.sg.renvomex.versionchecker;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.sg.renvomex.utils.DateUtils;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

class VersionComparer {

    static boolean isUpdateAvailable(Context context, PackageInfo packageInfo, String storeVersion, String storeUpdated) {
        String installedVersion = packageInfo.versionName;
        // lastUpdateTime is in epoch milliseconds; it is turned into a string here and parsed back
        // in isNewerByDate.
        String installedUpdated = String.valueOf(packageInfo.lastUpdateTime);

        if (installedVersion.equalsIgnoreCase(storeVersion)) return false;
        return compareByVersionOrDate(installedVersion, storeVersion, installedUpdated, storeUpdated);
    }

    // Compares version segments when the store version is numeric, otherwise the update dates.
    private static boolean compareByVersionOrDate(String installedVersion, String storeVersion, String installedUpdated, String storeUpdated) {
        long storeVersionNumber = 0;

        try {
            // For example, "2.10.1" gives 2101. "Varies with device", or the "0" sent for
            // unparsable versions, stays 0 and goes on to the date comparison.
            storeVersionNumber = Integer.parseInt(storeVersion.replace(".", ""));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        if (storeVersionNumber > 0) {
            String[] installedSplit = installedVersion.split("\\.");
            String[] storeSplit = storeVersion.split("\\.");
            // The lists are copied into LinkedLists because the padding below adds and replaces
            // elements, which the fixed-size Arrays.asList view does not allow.
            return isNewerSegments(
                    new LinkedList<>(Arrays.asList(installedSplit)),
                    new LinkedList<>(Arrays.asList(storeSplit))
            );
        } else {
            return isNewerByDate(installedUpdated, storeUpdated);
        }
    }

    private static boolean isNewerByDate(String installedUpdated, String storeUpdated) {
        String installedFormattedDate = "";
        try {
            // The install time is formatted and then parsed back with DateUtils, so it can be
            // compared with the store date in milliseconds.
            installedFormattedDate = DateUtils.formatDate(Long.valueOf(installedUpdated));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(installedFormattedDate)) {
            long installedUpdatedMillis = 0;
            long storeUpdatedMillis = 0;
            try {
                installedUpdatedMillis = DateUtils.parseDateToMillis(installedFormattedDate);
                storeUpdatedMillis = DateUtils.parseDateToMillis(storeUpdated);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return storeUpdatedMillis > installedUpdatedMillis;
        }
        return false;
    }

    // Pads the shorter list's segments with zeros, then compares the concatenated numbers step by
    // step until they differ.
    private static boolean isNewerSegments(List<String> installedSegments, List<String> storeSegments) {
        int installedNumber = 0;
        int storeNumber = 0;

        try {
            // A larger first segment decides the answer at once, as with store "3.0" against
            // installed "2.9.9". An equal, smaller or non-numeric first segment goes on to the
            // full comparison.
            int storeFirst = Integer.parseInt(storeSegments.get(0));
            int installedFirst = Integer.parseInt(installedSegments.get(0));
            if (storeFirst > installedFirst) return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Only the list with fewer segments is padded; lists of equal size are compared as they
        // are.
        if (installedSegments.size() > storeSegments.size()) {
            try {
                for (int i = 0; i < installedSegments.size() - 1; i++) {

                    int storeLength;
                    if (i <= storeSegments.size() - 1) storeLength = storeSegments.get(i).length();
                    else storeLength = 0;

                    int installedLength = installedSegments.get(i).length();
                    if (installedLength > storeLength) {
                        for (int x = 0; x < installedLength; x++) {
                            if (x == storeLength) {
                                int c = (storeLength - x) < 0 ? 0 : (storeLength - x);
                                StringBuilder padded;
                                if (i <= storeSegments.size() - 1) padded = new StringBuilder(storeSegments.get(i));
                                else padded = new StringBuilder();
                                for (int z = 0; z <= c; z++) {
                                    padded.append("0");
                                }

                                if (storeLength == 0) storeSegments.add(padded.toString());
                                else storeSegments.set(i, padded.toString());
                            }
                        }
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (installedSegments.size() < storeSegments.size()) {
            try {
                // A shorter segment gets exactly one "0" appended, because c is always 0 when x
                // equals the shorter length, and a missing segment is added as "0". For example,
                // installed "1.2" against store "1.2.3" becomes installed [1, 2, 0].
                for (int i = 0; i < storeSegments.size(); i++) {

                    int installedLength;
                    if (i <= installedSegments.size() - 1) installedLength = installedSegments.get(i).length();
                    else installedLength = 0;

                    int storeLength = storeSegments.get(i).length();
                    if (installedLength < storeLength) {
                        for (int x = 0; x < storeLength; x++) {
                            if (x == installedLength) {
                                int c = (installedLength - x) < 0 ? 0 : (installedLength - x);
                                StringBuilder padded;
                                if (i <= installedSegments.size() - 1) padded = new StringBuilder(installedSegments.get(i));
                                else padded = new StringBuilder();
                                for (int z = 0; z <= c; z++) {
                                    padded.append("0");
                                }

                                if (installedLength == 0) installedSegments.add(padded.toString());
                                else installedSegments.set(i, padded.toString());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Segments are joined left to right into growing numbers, which are compared at each step.
        // Installed [1, 2, 0] against store [1, 2, 3] gives 1 = 1, then 12 = 12, then 120 < 123,
        // so an update is available. A segment that fails to parse, overflows or is missing leaves
        // the running number unchanged.
        try {
            for (int i = 0; i < installedSegments.size(); i++) {
                if (i == 0) {
                    try {
                        installedNumber = Integer.parseInt(installedSegments.get(i));
                    } catch (Exception ignored) {
                    }
                    try {
                        storeNumber = Integer.parseInt(storeSegments.get(i));
                    } catch (Exception ignored) {
                    }
                } else {
                    try {
                        installedNumber = Integer.valueOf(String.valueOf(installedNumber).concat(installedSegments.get(i)));
                    } catch (Exception ignored) {
                    }
                    try {
                        storeNumber = Integer.valueOf(String.valueOf(storeNumber).concat(storeSegments.get(i)));
                    } catch (Exception ignored) {
                    }
                }
                if (installedNumber < storeNumber) return true;
                if (installedNumber > storeNumber) return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Equal numbers at every step, or an error, mean no update.
        return false;
    }
}
