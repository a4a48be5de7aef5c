/*
 * Starts MainActivity under Robolectric and polls until the global CSS is stored in SharedPrefs
 * and four Category rows exist. It then checks the stored CSS text and one category's key, count
 * and image address.
 */
package com.evlerex.tools;

import static org.junit.Assert.assertEquals;

import com.evlerex.Host;
import com.evlerex.activities.MainActivity;
import com.evlerex.model.Category;
import com.evlerex.model.Category_Table;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each start of MainActivity fetches the global CSS and the categories and keeps them. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

    @Test
    public void mainActivityKeepsTheGlobalCssAndTheCategories() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        // Both fetches finish after setup returns, so one condition polls until both have landed
        // before any assertion runs.
        Host.waitFor(() -> SharedPrefs.getGlobalCss() != null
                && SQLite.select().from(Category.class).queryList().size() == 4);
        assertEquals("body{font-family:serif;color:#212121;} iframe{max-width:100%;}", SharedPrefs.getGlobalCss());
        Category health = SQLite.select().from(Category.class)
                .where(Category_Table.name.eq("Zdrowy Styl Życia")).querySingle();
        assertEquals("zdrowy-styl-zycia", health.key);
        assertEquals(5, health.count);
        // The image address is built on Host.blog.url(), so the expected value follows whatever
        // address the test server uses.
        assertEquals(Host.blog.url() + "/images/category1.png", health.image);
    }
}
