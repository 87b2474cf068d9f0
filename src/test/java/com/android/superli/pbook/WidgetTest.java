package com.android.superli.pbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.base.magicasakurax.widgets.TintRadioButton;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.widget.Widget41;
import com.android.superli.pbook.widget.Widget42;
import com.android.superli.pbook.widget.Widget43;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAppWidgetManager;

/** The home screen widgets update through their style layouts; the ids the code writes as numbers resolve. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private static final int[] STYLE_BACKGROUNDS = {0xFFFFFFFF, 0xCC000000, 0xFFE3F2FD, 0xFFE8F5E9, 0xFFFFF8E1, 0xFFFCE4EC};

    private final Application app = RuntimeEnvironment.getApplication();

    private View update(AppWidgetProvider provider, int level) {
        Fengge category = new Fengge();
        category.type = ConfigLevels.levelThree;
        category.name = "句子";
        assertTrue(category.save());
        Juzi juzi = new Juzi();
        juzi.msg = "海内存知己";
        juzi.tuijian = 0;
        assertTrue(juzi.save());
        // every setting is stored under the same (hidden) key here, so the style read back is the level too
        AppSettings.setLevel(level);

        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        widgets.setAlwaysRecreateViewsDuringUpdate(true);
        int widgetId = widgets.createWidget(provider.getClass(), R.layout.widget_style_1);
        provider.onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        View view = widgets.getViewFor(widgetId);

        TextView content = view.findViewById(R.id.tv_content);
        assertEquals("海内存知己", content.getText().toString());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.tv_author).getVisibility());
        assertTrue(view.findViewById(R.id.vi_refresh) instanceof ImageView);
        assertTrue(view.findViewById(R.id.vi_content) instanceof LinearLayout);
        assertEquals(STYLE_BACKGROUNDS[level], ((ColorDrawable) view.getBackground()).getColor());
        float sp = 10 + 2 * level;
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, app.getResources().getDisplayMetrics()),
                content.getTextSize(), 0.01f);
        return view;
    }

    @Test
    public void widget41ShowsASentenceInStyleZero() {
        update(new Widget41(), 0);
    }

    @Test
    public void widget42ShowsASentenceInStyleTwo() {
        update(new Widget42(), 2);
    }

    @Test
    public void widget43ShowsASentenceInStyleFour() {
        update(new Widget43(), 4);
    }

    private void assertNamed(int id, String type, String name) {
        Resources res = app.getResources();
        assertEquals(type, res.getResourceTypeName(id));
        assertEquals(name, res.getResourceEntryName(id));
    }

    @Test
    public void numericIdsResolveToTheirResources() {
        assertNamed(2131034335, "color", "theme_g");
        assertNamed(2131034358, "color", "theme_color");
        assertNamed(2131689516, "string", "theme_g");
        assertNamed(2131689530, "string", "support_me_desc");
        assertNamed(2131689646, "string", "free_market_app");
        assertNamed(2131689660, "string", "title_summary");
        assertNamed(2131689662, "string", "title_support_me");
        assertNamed(2131689664, "string", "title_widget");
        assertNamed(2131689665, "string", "title_theme");
        assertNamed(2131427364, "layout", "activity_theme");
        assertNamed(2131427369, "layout", "activity_splash");
        assertNamed(2131427370, "layout", "activity_summary");
        assertNamed(2131427371, "layout", "activity_support_me");
        assertNamed(2131427372, "layout", "activity_widget");
        assertNamed(2131427411, "layout", "item_summary");
        for (int i = 0; i < 6; i++) {
            assertNamed(2131427416 + i, "layout", "widget_style_" + i);
        }
        assertNamed(2131231144, "id", "state");
        String desc = String.format(app.getString(2131689530), "A", "B");
        assertTrue(desc.contains("A") && desc.contains("B"));
        String privacy = app.getString(R.string.tip_privacy);
        assertTrue(privacy.contains(app.getString(R.string.tip_privacy_secret)));
        assertTrue(privacy.contains(app.getString(R.string.tip_privacy_default)));
    }

    @Test
    public void numericIdsFindTheirViewsInTheScreens() {
        LayoutInflater inflater = LayoutInflater.from(app);
        View splash = inflater.inflate(2131427369, null);
        for (int id : new int[]{2131231005, 2131231006, 2131231008, 2131231010, 2131231011, 2131231012,
                2131231013, 2131231014, 2131231015, 2131231016, 2131231017, 2131231018}) {
            assertTrue(splash.findViewById(id) instanceof TextView);
        }
        assertTrue(splash.findViewById(2131231009) instanceof ImageView);

        View summary = inflater.inflate(2131427370, null);
        assertTrue(summary.findViewById(2131230961) instanceof RecyclerView);
        for (int id : new int[]{2131231141, 2131231140, 2131231130}) {
            assertTrue(summary.findViewById(id) != null);
        }
        View item = inflater.inflate(2131427411, null);
        assertTrue(item.findViewById(2131231096) instanceof TextView);
        assertTrue(item.findViewById(2131230960) instanceof TintRadioButton);

        View list = inflater.inflate(R.layout.activity_common_list, null);
        assertTrue(list.findViewById(2131231144).findViewById(R.id.recycler_view) instanceof RecyclerView);

        View theme = inflater.inflate(2131427364, null);
        assertTrue(theme.findViewById(2131230961) instanceof RecyclerView);

        View support = inflater.inflate(2131427371, null);
        assertTrue(support.findViewById(2131231095) instanceof TextView);
        assertTrue(support.findViewById(2131230897) != null && support.findViewById(2131230898) != null);

        View widget = inflater.inflate(2131427372, null);
        for (int id : new int[]{2131231106, 2131231111, 2131231114, 2131231095}) {
            assertTrue(widget.findViewById(id) instanceof TextView);
        }
        assertTrue(widget.findViewById(2131231148) instanceof LinearLayout);
        for (int id : new int[]{2131231139, 2131231150, 2131231154}) {
            assertTrue(widget.findViewById(id) != null);
        }
        for (int id : new int[]{2131427364, 2131427370, 2131427371, 2131427372}) {
            View screen = inflater.inflate(id, null);
            assertTrue(screen.findViewById(R.id.tv_title) instanceof TextView);
            assertTrue(screen.findViewById(R.id.iv_title_back) != null && screen.findViewById(R.id.llt_title) != null);
        }
    }
}
