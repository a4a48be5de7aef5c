/*
 * Checks that stringDateToTimestamp keeps the time of day, so 12:30 gives a larger timestamp than
 * 11:00 on the same date.
 */
package com.evlerex.tools;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Posts sort by the time of day of their date: the noon hour comes after the morning. */
@RunWith(RobolectricTestRunner.class)
public class FormatterTest {

    @Test
    public void noonSortsAfterTheMorning() {
        assertTrue(Formatter.stringDateToTimestamp("2024-03-01 12:30:00")
                > Formatter.stringDateToTimestamp("2024-03-01 11:00:00"));
    }
}
