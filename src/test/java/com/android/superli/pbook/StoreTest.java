package com.android.superli.pbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.widget.WidgetContent;
import com.android.superli.pbook.widget.WidgetContentLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The object store (set up by the application's start-up) through the app's beans and WidgetContentLoader. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    private static Juzi juzi(String msg) {
        Juzi j = new Juzi();
        j.msg = msg;
        j.tuijian = 0;
        return j;
    }

    @Test
    public void widgetPicksAnItemOfTheStoredCategory() {
        WidgetContent empty = WidgetContentLoader.loadContent();
        assertEquals(ConfigLevels.levelThree, empty.type);
        assertEquals(0, empty.id);

        Fengge category = new Fengge();
        category.fenggeID = 7;
        category.type = ConfigLevels.levelThree;
        assertTrue(category.save());
        Juzi j = juzi("first line");
        assertTrue(j.save());

        WidgetContent content = WidgetContentLoader.loadContent();
        assertNotNull(content);
        assertEquals(ConfigLevels.levelThree, content.type);
        assertEquals(j.id, content.id);
        assertEquals("first line", content.message);
    }

    @Test
    public void beanIsSavedUpdatedByIdAndDeleted() {
        Juzi j = juzi("kept");
        j.sort = 3;
        assertTrue(j.save());
        assertTrue(j.id > 0);

        Juzi change = new Juzi();
        change.tuijian = 5;
        assertEquals(1, change.update(j.id));

        List<Juzi> all = LitePal.findAll(Juzi.class);
        assertEquals(1, all.size());
        Juzi stored = all.get(0);
        assertEquals(j.id, stored.id);
        assertEquals("kept", stored.msg);          // fields without a value were left as they were
        assertEquals(Integer.valueOf(3), stored.sort);
        assertEquals(Integer.valueOf(5), stored.tuijian);
        assertNull(stored.chakan);

        assertEquals(1, stored.delete());
        assertEquals(0, LitePal.count(Juzi.class));
    }

    @Test
    public void argumentsWithAnEmptyConditionAreRefused() {
        Juzi j = juzi("x");
        j.juziID = 1;
        assertTrue(j.save());
        try {
            j.isShoucang();   // where(StringDecryptor.decrypt(""), id, level): "" with two arguments
            fail("query with arguments but no condition was run");
        } catch (IllegalArgumentException expected) {
        }
        assertEquals(1, LitePal.where("juziID = ?", "1").count(Juzi.class));
    }
}
