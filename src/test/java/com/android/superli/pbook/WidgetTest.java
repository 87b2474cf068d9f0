/*
 * Checks the widget resources against the code that uses them. Each of six style layouts must
 * replay a provider-like set of RemoteViews updates, and Widget41 must handle an update broadcast
 * as far as its log line. The privacy tip must contain both strings the privacy dialog looks for,
 * and three screen layouts must hold the ids their screens find, with the expected view types. All
 * checks run on the app's own resources inside Robolectric.
 */
package com.android.superli.pbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.MainActivity;
import com.android.superli.pbook.widget.Widget41;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The widgets' style layouts take the providers' updates; the layouts hold the views their screens look up. */
@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Each style layout takes the updates the providers make (texts, visibility, sizes, clicks) as RemoteViews. */
    @Test
    public void styleLayoutsApplyTheProvidersUpdates() {
        // Layouts widget_style_0 to widget_style_5 are reached by adding the loop index, so the
        // loop relies on those six layout ids being consecutive.
        for (int style = 0; style < 6; style++) {
            RemoteViews views = new RemoteViews(app.getPackageName(), R.layout.widget_style_0 + style);
            // The 16 sp size is checked against TypedValue.applyDimension, which scales it by the
            // display metrics; at a scaled density of 1 that is 16 px, within 0.01.
            views.setTextViewTextSize(R.id.tv_content, TypedValue.COMPLEX_UNIT_SP, 16);
            views.setTextViewText(R.id.tv_author, Html.fromHtml("—李白"));
            // Html.fromHtml turns the b tags into styling, so the plain text read back has no
            // markup.
            views.setTextViewText(R.id.tv_content, Html.fromHtml("床前<b>明月</b>光"));
            views.setViewVisibility(R.id.tv_title, View.GONE);
            views.setViewVisibility(R.id.tv_author, View.VISIBLE);
            views.setOnClickPendingIntent(R.id.vi_refresh, PendingIntent.getBroadcast(app, 0, new Intent(app, Widget41.class), 0));
            views.setOnClickPendingIntent(R.id.vi_content,
                    PendingIntent.getActivity(app, 0, new Intent(app, MainActivity.class), PendingIntent.FLAG_CANCEL_CURRENT));

            // apply inflates the style layout and replays each recorded action on it; an id
            // missing from the layout, or a view whose type the action does not fit, fails here.
            View view = views.apply(app, new FrameLayout(app));
            TextView content = view.findViewById(R.id.tv_content);
            assertEquals("床前明月光", content.getText().toString());
            assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, app.getResources().getDisplayMetrics()),
                    content.getTextSize(), 0.01f);
            assertEquals("—李白", ((TextView) view.findViewById(R.id.tv_author)).getText().toString());
            assertEquals(View.GONE, view.findViewById(R.id.tv_title).getVisibility());
            // Only the click targets' view types are checked, not the pending intents set on them.
            assertTrue(view.findViewById(R.id.vi_refresh) instanceof ImageView);
            assertTrue(view.findViewById(R.id.vi_content) instanceof LinearLayout);
        }
    }

    /** Widget41 loads its content, then stops at Logger.log: TreeLogger's hidden separator is "" here. */
    @Test
    public void widget41LoadsItsContentAndStopsAtTheLogLine() {
        // A typeJuzi category and one Juzi give Widget41 something to load before it reaches the
        // log line.
        Fengge category = new Fengge();
        category.type = ConfigLevels.typeJuzi;
        assertTrue(category.save());
        Juzi juzi = new Juzi();
        juzi.msg = "海内存知己";
        juzi.tuijian = 0;
        assertTrue(juzi.save());
        try {
            new Widget41().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
            // fail throws an AssertionError, which the catch clause below does not take, so the
            // test fails if onReceive returns normally.
            fail("Logger.log is expected to stop here");
        } catch (StringIndexOutOfBoundsException e) {
            // The two frames tie the exception to the logger's class-name step, reached from
            // Widget41.onReceive.
            String trace = Log.getStackTraceString(e);
            assertTrue(trace.contains("TreeLogger.extractSimpleClassName"));
            assertTrue(trace.contains("Widget41.onReceive"));
        }
    }

    @Test
    public void privacyTipHoldsTheTwoSpansPrivacyDialogLooksFor() {
        String privacy = app.getString(R.string.tip_privacy);
        // contains is a plain substring match, so each string must appear verbatim in the tip.
        assertTrue(privacy.contains(app.getString(R.string.tip_privacy_secret)));
        assertTrue(privacy.contains(app.getString(R.string.tip_privacy_default)));
    }

    @Test
    public void layoutsHoldTheViewsTheirScreensFind() {
        LayoutInflater inflater = LayoutInflater.from(app);
        View splash = inflater.inflate(R.layout.activity_splash, null);
        // instanceof is false for null, so each of the twelve ids fails the test if it is missing,
        // just as it does if it names a view of the wrong type.
        for (int id : new int[]{R.id.splash_text_5, R.id.splash_text_7, R.id.splash_text_4, R.id.splash_text_1, R.id.splash_app_name, R.id.splash_text_6,
                R.id.splash_text_8, R.id.splash_text_9, R.id.splash_text_10, R.id.splash_text_11, R.id.splash_text_3, R.id.splash_text_2}) {
            assertTrue(splash.findViewById(id) instanceof TextView);
        }
        assertTrue(splash.findViewById(R.id.splash_logo) instanceof ImageView);

        View list = inflater.inflate(R.layout.activity_common_list, null);
        // recycler_view is looked up under the view with id state, so it must sit inside that
        // view.
        assertTrue(list.findViewById(R.id.state).findViewById(R.id.recycler_view) instanceof RecyclerView);

        View widget = inflater.inflate(R.layout.activity_widget, null);
        for (int id : new int[]{R.id.tv_widget_tip, R.id.tv_style_name, R.id.tv_size_name, R.id.msgText}) {
            assertTrue(widget.findViewById(id) instanceof TextView);
        }
        assertTrue(widget.findViewById(R.id.vi_preview) instanceof LinearLayout);
        for (int id : new int[]{R.id.vi_summary, R.id.vi_style, R.id.vi_size}) {
            // These three ids only have to exist; their view types are not checked.
            assertTrue(widget.findViewById(id) != null);
        }
        assertTrue(widget.findViewById(R.id.tv_title) instanceof TextView);
    }
}
