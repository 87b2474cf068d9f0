/*
 * Builds the category list's adapter outside any activity under Robolectric, binds a single Fengge
 * at position 0 and checks that its name reaches the tv_name text view.
 */
package com.android.superli.pbook.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.base.adapter.SuperViewHolder;
import com.android.superli.pbook.R;
import com.android.superli.pbook.bean.Fengge;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TypeFragmenTest {

    @Test
    public void bindItemAtShowsCategoryName() {
        // Wrapping the application context in AppTheme gives the inflated item layout the app's
        // theme.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        Fengge fengge = new Fengge();
        fengge.name = "category";
        // FunAdpter is an inner class, so it needs a TypeFragmen instance; that fragment is never
        // attached, and only its adapter is used.
        TypeFragmen.FunAdpter adapter = new TypeFragmen().new FunAdpter(context);
        adapter.setItems(Collections.singletonList(fengge));
        SuperViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("category", ((TextView) holder.findView(R.id.tv_name)).getText().toString());
    }
}
