/*
 * Static helpers that parse server dates of the form yyyy-MM-dd HH:mm:ss in the device's default
 * time zone. Failures are logged and replaced by a fallback value rather than thrown.
 */
package com.evlerex.tools;

import com.evlerex.App;
import com.evlerex.R;
import com.evlerex.model.BlogPost;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Formatter {
    private static final String TAG = "Formatter";

    /**
     * Returns epoch milliseconds. On null or malformed input, the exception is logged and 0 is
     * returned.
     */
    public static long stringDateToTimestamp(String wpDate) {
        long timestamp = 0;

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = sdf.parse(wpDate);

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);
            timestamp = calendar.getTimeInMillis();

        } catch (Exception ex) {
            Log.ex(TAG, ex);
        }

        return timestamp;
    }

    public static String formatLocationDate(BlogPost post) {
        String result = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            Date date = sdf.parse(post.wpDate);

            Calendar calendar = Calendar.getInstance();

            calendar.setTime(date);


            // Calendar.MONTH is zero-based, so day 5 of March reads array entry 2 and yields "5 "
            // followed by that entry.
            String month = App.getAppContext().getResources().getStringArray(R.array.months_abbreviation)[calendar.get(Calendar.MONTH)];
            int day	= calendar.get(Calendar.DAY_OF_MONTH);

            result = day + " " + month;

        } catch(Exception ex) {
            Log.ex(TAG, ex);
        }

        // Any parse or lookup failure leaves result null, so a single space is returned and
        // callers never receive null.
        if (result == null) {
            result = " ";
        }

        return result;
    }
}
