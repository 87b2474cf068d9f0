/*
 * Checks that WidgetContentLoader.loadContent reads from the object store. With nothing saved it
 * still returns typeJuzi content with id 0. After a typeJuzi category and one Juzi are saved, it
 * returns that Juzi's id and message.
 */
package com.android.superli.pbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.widget.WidgetContent;
import com.android.superli.pbook.widget.WidgetContentLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** The object store (set up by the application's start-up) through the app's beans and WidgetContentLoader. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * An unsaved Juzi with the given message and tuijian 0.
     */
    private static Juzi juzi(String msg) {
        Juzi j = new Juzi();
        j.msg = msg;
        j.tuijian = 0;
        return j;
    }

    @Test
    public void widgetPicksAnItemOfTheStoredCategory() {
        WidgetContent empty = WidgetContentLoader.loadContent();
        assertEquals(ConfigLevels.typeJuzi, empty.type);
        assertEquals(0, empty.id);

        Fengge category = new Fengge();
        category.fenggeID = 7;
        category.type = ConfigLevels.typeJuzi;
        assertTrue(category.save());
        Juzi j = juzi("first line");
        assertTrue(j.save());

        WidgetContent content = WidgetContentLoader.loadContent();
        assertNotNull(content);
        assertEquals(ConfigLevels.typeJuzi, content.type);
        // The store assigns the id on save, so the loader must return the very row just saved.
        assertEquals(j.id, content.id);
        assertEquals("first line", content.message);
    }
}
