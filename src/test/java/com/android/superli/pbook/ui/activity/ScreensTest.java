/*
 * Builds the detail, summary and support screens with Robolectric and checks what their onCreate
 * and click handlers leave behind. Each detail screen, opened with an item in its intent, must
 * record one Jilu history row of its type. Its favourite button must save one Shoucang with the
 * item's id and take the on colour. SummaryActivity's category rows must toggle a Fengge's notice
 * and their radio, and SupportMeActivity's text must name the app more than once.
 */
package com.android.superli.pbook.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.base.magicasakurax.utils.TintManager;
import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.Jilu;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.config.ConfigLevels;

import java.io.Serializable;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Screens whose own onCreate runs here, built with the intent their callers send. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    private static <T extends Activity> T open(Class<T> screen, Serializable item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // The item goes in as a Serializable extra under the key that StringDecryptor.decrypt
        // returns here; only create() runs, so the assertions see what onCreate alone did with the
        // item.
        intent.putExtra(StringDecryptor.decrypt(""), item);
        return Robolectric.buildActivity(screen, intent).create().get();
    }

    /** Opening records a history row of the screen's type; the favourite button saves one and shows the on state. */
    private static void recordsHistoryAndFavourite(Activity screen, int type, long wid, int collectId, int onColor) {
        // Rows are filtered by type, so history left by screens opened earlier in the same test
        // does not count.
        List<Jilu> history = LitePal.where("type = ?", String.valueOf(type)).find(Jilu.class);
        assertEquals(1, history.size());
        assertEquals(wid, history.get(0).wid);

        TintImageView collect = screen.findViewById(collectId);
        // performClick runs the click listener at once, so the Shoucang row and the tint can be
        // checked right after it.
        collect.performClick();
        List<Shoucang> favourites = LitePal.where("type = ?", String.valueOf(type)).find(Shoucang.class);
        assertEquals(1, favourites.size());
        assertEquals(wid, favourites.get(0).wid);
        assertEquals(TintManager.get(screen).getColorStateList(onColor).getDefaultColor(),
                collect.getImageTintList().getDefaultColor());
    }

    @Test
    public void detailsScreensRecordHistoryAndSaveAFavouriteOfTheirType() {
        Chengyu chengyu = new Chengyu();
        // Each item starts with shoucang 0 and carries an id, here 21, that must come back as wid
        // in both the history and the favourite row.
        chengyu.chengyuID = 21; chengyu.name = "画蛇添足"; chengyu.msg = "msg"; chengyu.shoucang = 0;
        // CDetailsActivity uses collectButton and colorAccent; the other two screens use collect
        // and lightBlack.
        recordsHistoryAndFavourite(open(CDetailsActivity.class, chengyu), ConfigLevels.typeChengyu, 21,
                R.id.collectButton, R.color.colorAccent);

        Juzi juzi = new Juzi();
        juzi.juziID = 31; juzi.msg = "海内存知己"; juzi.shoucang = 0;
        JDetailsActivity sentence = open(JDetailsActivity.class, juzi);
        assertEquals("海内存知己", ((TextView) sentence.findViewById(R.id.msgview)).getText().toString());
        recordsHistoryAndFavourite(sentence, ConfigLevels.typeJuzi, 31, R.id.collect, R.color.lightBlack);

        Mingju mingju = new Mingju();
        mingju.mingjuID = 41; mingju.msg = "床前明月光"; mingju.shoucang = 0;
        recordsHistoryAndFavourite(open(MDetailsActivity.class, mingju), ConfigLevels.typeMingju, 41,
                R.id.collect, R.color.lightBlack);
    }

    @Test
    public void tappingACategorySwitchesWhetherTheWidgetsDrawFromIt() {
        Fengge category = new Fengge();
        category.name = "边塞";
        category.notice = 0;
        assertTrue(category.save());

        // visible() attaches the window so the list lays out its rows; idle then runs the posted
        // work, after which getChildAt(0) is the row for the saved category.
        SummaryActivity summary = Robolectric.buildActivity(SummaryActivity.class).create().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = summary.findViewById(R.id.recyclerView);
        assertEquals("边塞", ((TextView) list.getChildAt(0).findViewById(R.id.nameText)).getText().toString());

        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // notice goes from 0 to 1 on the tap; the field is a boxed Integer, hence Integer.valueOf,
        // and findAll returns the one Fengge this test saved.
        assertEquals(Integer.valueOf(1), LitePal.findAll(Fengge.class).get(0).notice);
        assertTrue(((RadioButton) list.getChildAt(0).findViewById(R.id.radio)).isChecked());
    }

    @Test
    public void supportMeNamesTheAppInItsText() {
        SupportMeActivity support = Robolectric.buildActivity(SupportMeActivity.class).create().get();
        String text = ((TextView) support.findViewById(R.id.msgText)).getText().toString();
        String name = support.getString(R.string.app_name);
        // indexOf and lastIndexOf differ only when the name occurs at least twice; if it is
        // absent, both are -1 and the check fails, with the text as the failure message.
        assertTrue(text, text.indexOf(name) != text.lastIndexOf(name));
    }
}
