package com.sg.renvomex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    // The one pattern formatDate and formatShortDate write and parseDateToMillis reads.
    private static final String DATE_PATTERN = "dd MMM yyyy";
    // The store page's "Updated" text, e.g. "March 5, 2019" (full or short month names).
    private static final String STORE_DATE_PATTERN = "MMM d, yyyy";
    // Times beyond this are in milliseconds (as seconds it would be the year 5138).
    private static final long MAX_SECONDS = 100000000000L;

    public static long toEpochSeconds(long time) {
        return time > MAX_SECONDS ? time / 1000L : time;
    }

    public static String formatDate(long millis) {
        return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).format(new Date(millis));
    }

    // Returns null when the text is not a store date.
    public static String formatShortDate(String storeDate) {
        try {
            Date date = new SimpleDateFormat(STORE_DATE_PATTERN, Locale.ENGLISH).parse(storeDate.trim());
            return formatDate(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static long parseDateToMillis(String date) throws ParseException {
        return new SimpleDateFormat(DATE_PATTERN, Locale.ENGLISH).parse(date).getTime();
    }

    public static String formatDateSlash(long millis) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(millis));
    }
}
