/*
 * Shows an ActionSheet in a plain created activity, then checks its visible text views, their
 * colour and what a click reports. The test also checks that clicking an item dismisses the
 * dialog.
 */
package com.android.base.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The sheet shows its title and items as WidgetActivity builds it, and reports the clicked item. The host is a plain
 * activity, only created (the app's activity callbacks run the tamper check when an activity starts).
 */
@RunWith(RobolectricTestRunner.class)
public class ActionSheetTest {

    @Test
    public void showsTitleAndItemsAndReportsTheClickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        final List<String> clicks = new ArrayList<>();
        ActionSheet sheet = new ActionSheet(activity);
        // build is called before the title and items are set.
        sheet.build();
        sheet.setTitle("Size");
        for (final String name : new String[]{"small", "medium", "large"}) {
            sheet.addItem(new ActionSheet.Item(name, new ActionSheet.Style(Color.RED, 12),
                    new ActionSheet.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            clicks.add(name + position);
                        }
                    }));
        }
        sheet.show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<TextView> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        // Four visible text views: the title first, then the three items in the order they were
        // added.
        assertEquals(4, texts.size());
        assertEquals("Size", texts.get(0).getText().toString());
        // Index 2 is the second item, medium, and its text must carry the red from its Style.
        assertEquals("medium", texts.get(2).getText().toString());
        assertEquals(Color.RED, texts.get(2).getCurrentTextColor());

        texts.get(2).performClick();
        assertEquals(1, clicks.size());
        // The listener receives the item's position among the items, 1 for medium, not its index
        // among the text views.
        assertEquals("medium1", clicks.get(0));
        assertFalse(dialog.isShowing());
    }

    /**
     * Walks the tree depth first, so the list order matches tree order, which the index-based
     * assertions rely on. Only visible text views are kept, but the walk still enters child views
     * of a group whatever the group's visibility.
     */
    private static void collectTexts(View view, List<TextView> out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
