/*
 * Checks that each list adapter and each ViewBinder fills the layouts it is used with, by binding
 * one item and reading back its texts and view types. bind asks the adapter for a holder of
 * position 0's view type and binds that position. bindMulti first wraps an item, a binder and a
 * single layout in a one-item SuperAdapter. One test also clicks JuziAdpter's favourite button,
 * then checks the saved Shoucang and the on colour after a second bind.
 */
package com.android.superli.pbook.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.base.adapter.MultiAdapter;
import com.android.base.adapter.MultiItem;
import com.android.base.adapter.SuperAdapter;
import com.android.base.adapter.SuperViewHolder;
import com.android.base.adapter.ViewBinder;
import com.android.base.magicasakurax.utils.TintManager;
import com.android.base.magicasakurax.widgets.TintImageView;
import com.android.superli.pbook.R;
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.bean.Shoucang;
import com.android.superli.pbook.bean.o.AppSoftware;
import com.android.superli.pbook.bean.o.SystemMessage;
import com.android.superli.pbook.bean.o.UpdateLog;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.activity.SummaryActivity;
import com.android.superli.pbook.ui.adapter.binder.ChaodaiViewBinder;
import com.android.superli.pbook.ui.adapter.binder.ChengyuViewBinder;
import com.android.superli.pbook.ui.adapter.binder.GushiViewBinder;
import com.android.superli.pbook.ui.adapter.binder.JuziBinder;
import com.android.superli.pbook.ui.adapter.binder.MingjuViewBinder;
import com.android.superli.pbook.ui.adapter.binder.ZuozheBinder;

import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The list adapters and the home/collection binders, bound into the layouts they are used with. */
@RunWith(RobolectricTestRunner.class)
public class ItemBindingTest {
    /**
     * Layouts and tint widgets inflated through this context resolve theme attributes against
     * AppTheme.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    private SuperViewHolder bind(RecyclerView.Adapter<SuperViewHolder> adapter) {
        // A throwaway FrameLayout stands in as the parent the adapter inflates against.
        SuperViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(context), adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    private <T> SuperViewHolder bindMulti(int layout, T item, Function<SuperAdapter, ViewBinder<T>> binder) {
        // The adapter is registered with just this layout, and the MultiItem names the same
        // layout, so the holder is built from it.
        SuperAdapter adapter = new SuperAdapter(context, new int[]{layout});
        // binder.apply hands the binder the adapter it is bound through.
        adapter.setItems(Collections.<MultiItem>singletonList(new MultiItem<>(layout, item, binder.apply(adapter))));
        return bind(adapter);
    }

    private static void shows(SuperViewHolder holder, int id, String text) {
        // A missing id or a view that is not a TextView fails with an exception rather than an
        // assertion, which still fails the test.
        assertEquals(text, ((TextView) holder.findView(id)).getText().toString());
    }

    private static void tinted(SuperViewHolder holder, int id) {
        // Only the view type is checked, not the colour.
        assertTrue(holder.findView(id) instanceof TintImageView);
    }

    private static Gushi gushi() {
        Gushi g = new Gushi();
        // msg is HTML: the bound text must read poem, without the b tags.
        g.name = "name"; g.zuozhe = "author"; g.chaodai = "dynasty"; g.msg = "<b>poem</b>"; g.shoucang = 1;
        return g;
    }

    private static Chengyu chengyu() {
        Chengyu c = new Chengyu();
        c.name = "idiom"; c.zhushi = "note"; c.msg = "story"; c.shoucang = 0;
        return c;
    }

    private static Juzi juzi() {
        Juzi j = new Juzi();
        j.msg = "sentence"; j.shoucang = 0;
        return j;
    }

    private static Mingju mingju() {
        Mingju m = new Mingju();
        m.title = "poem"; m.zuozhe = "author"; m.chaodai = "dynasty"; m.msg = "line"; m.shoucang = 1;
        return m;
    }

    /** A MultiAdapter inflates the layout its subclass picks for each item and binds the item into it. */
    @Test
    public void multiAdapterBindsEachItemInItsLayout() {
        // Two layouts are registered, but resolveItemLayout picks item_juzi for every item, so the
        // holder is built from that layout and bind fills its one text.
        MultiAdapter<Juzi> adapter = new MultiAdapter<Juzi>(context, new int[]{R.layout.item_chengyu, R.layout.item_juzi}) {
            @Override
            public void bind(Context context, SuperViewHolder holder, Juzi item, int layout, int position) {
                ((TextView) holder.findView(R.id.textview_juzi_content)).setText(item.msg);
            }

            @Override
            public int resolveItemLayout(Juzi item, int position) {
                return R.layout.item_juzi;
            }
        };
        adapter.setItems(Collections.singletonList(juzi()));
        assertEquals(1, adapter.getItemCount());
        shows(bind(adapter), R.id.textview_juzi_content, "sentence");
    }

    @Test
    public void gushiAdpterShowsPoem() {
        GushiAdpter adapter = new GushiAdpter(context);
        adapter.setItems(Collections.singletonList(gushi()));
        SuperViewHolder h = bind(adapter);
        shows(h, R.id.nameText, "name"); shows(h, R.id.zuozheText, "author");
        shows(h, R.id.leixingText, "dynasty"); shows(h, R.id.msgText, "poem");
        tinted(h, R.id.iv_arrow); tinted(h, R.id.shoucangBtn);
    }

    @Test
    public void chengyuAdpterShowsIdiom() {
        ChengyuAdpter adapter = new ChengyuAdpter(context);
        adapter.setItems(Collections.singletonList(chengyu()));
        SuperViewHolder h = bind(adapter);
        shows(h, R.id.nameText, "idiom"); shows(h, R.id.zhushiText, "note"); shows(h, R.id.msgText, "story");
        tinted(h, R.id.iv_arrow); tinted(h, R.id.shoucangBtn);
    }

    @Test
    public void juziAdpterShowsSentence() {
        JuziAdpter adapter = new JuziAdpter(context);
        adapter.setItems(Collections.singletonList(juzi()));
        SuperViewHolder h = bind(adapter);
        shows(h, R.id.msg, "sentence");
        tinted(h, R.id.shoucang);
    }

    @Test
    public void juziAdpterFavouriteButtonSavesAShoucangAndShowsTheOnState() {
        JuziAdpter adapter = new JuziAdpter(context);
        Juzi juzi = juzi();
        // juziID 5 must come back as the Shoucang's wid, with type typeJuzi.
        juzi.juziID = 5;
        adapter.setItems(Collections.singletonList(juzi));
        SuperViewHolder h = bind(adapter);
        // The click runs the listener at once and writes the row to the store.
        h.findView(R.id.shoucang).performClick();

        List<Shoucang> saved = LitePal.findAll(Shoucang.class);
        assertEquals(1, saved.size());
        assertEquals(Integer.valueOf(ConfigLevels.typeJuzi), saved.get(0).type);
        assertEquals(5, saved.get(0).wid);
        // Binding the same position again must leave the button tinted with the default colour of
        // colorError.
        adapter.onBindViewHolder(h, 0);
        assertEquals(TintManager.get(context).getColorStateList(R.color.colorError).getDefaultColor(),
                ((TintImageView) h.findView(R.id.shoucang)).getImageTintList().getDefaultColor());
    }

    @Test
    public void mingjuAdpterShowsLine() {
        MingjuAdpter adapter = new MingjuAdpter(context);
        adapter.setItems(Collections.singletonList(mingju()));
        SuperViewHolder h = bind(adapter);
        shows(h, R.id.title, "poem"); shows(h, R.id.zuozhe, "author");
        shows(h, R.id.chaodai, "dynasty"); shows(h, R.id.msg, "line");
        tinted(h, R.id.shoucang);
    }

    @Test
    public void gushiViewBinderShowsPoemInEachLayout() {
        // One GushiViewBinder fills all three layouts, so each must carry the same ids: name,
        // zuozhe, chaodai, msg, msg_show and shoucang.
        for (int layout : new int[]{R.layout.item_gushi, R.layout.recommend_gushi_view_item, R.layout.gs_item2}) {
            SuperViewHolder h = bindMulti(layout, gushi(), a -> new GushiViewBinder(null, a));
            shows(h, R.id.name, "name"); shows(h, R.id.zuozhe, "author");
            shows(h, R.id.chaodai, "dynasty"); shows(h, R.id.msg, "poem");
            tinted(h, R.id.msg_show); tinted(h, R.id.shoucang);
        }
    }

    @Test
    public void chengyuViewBinderShowsIdiomInEachLayout() {
        // Both layouts must carry name, zhushi, msg, msg_show and shoucang for the one binder.
        for (int layout : new int[]{R.layout.item_chengyu, R.layout.recommend_chengyu_view_item}) {
            SuperViewHolder h = bindMulti(layout, chengyu(), a -> new ChengyuViewBinder(null, a));
            shows(h, R.id.name, "idiom"); shows(h, R.id.zhushi, "note"); shows(h, R.id.msg, "story");
            tinted(h, R.id.msg_show); tinted(h, R.id.shoucang);
        }
    }

    @Test
    public void juziBinderShowsSentenceInEachLayout() {
        // Both layouts must carry textview_juzi_content and ivShoucang.
        for (int layout : new int[]{R.layout.item_juzi, R.layout.recommend_juzi_view_item}) {
            SuperViewHolder h = bindMulti(layout, juzi(), a -> new JuziBinder(null, a));
            shows(h, R.id.textview_juzi_content, "sentence");
            tinted(h, R.id.ivShoucang);
        }
    }

    @Test
    public void mingjuViewBinderShowsLineInEachLayout() {
        for (int layout : new int[]{R.layout.item_mingju, R.layout.recommend_mingju_view_item}) {
            SuperViewHolder h = bindMulti(layout, mingju(), a -> new MingjuViewBinder(null, a));
            shows(h, R.id.name, "poem"); shows(h, R.id.zuozhe, "author");
            shows(h, R.id.chaodai, "dynasty"); shows(h, R.id.msg, "line");
            tinted(h, R.id.shoucang);
        }
    }

    @Test
    public void appAdpterShowsApp() {
        AppSoftware a = new AppSoftware();
        a.name = "app"; a.summary = "about"; a.downloads = "12"; a.size = "3M";
        AppAdpter adapter = new AppAdpter(context);
        adapter.setItems(Collections.singletonList(a));
        SuperViewHolder h = bind(adapter);
        shows(h, R.id.nameText, "app"); shows(h, R.id.summText, "about");
        // downloads and size are joined into one text: 12 and 3M give 12次下载 · 3M.
        shows(h, R.id.textView, "12次下载 · 3M");
        assertTrue(h.findView(R.id.icImg) instanceof ImageView);
        assertTrue(h.findView(R.id.downBtn) instanceof ImageView);
    }

    @Test
    public void messageAdpterShowsMessage() {
        SystemMessage m = new SystemMessage();
        m.title = "title"; m.content = "content"; m.add_time = "today";
        MessageAdpter adapter = new MessageAdpter(context);
        adapter.setItems(Collections.singletonList(m));
        SuperViewHolder h = bind(adapter);
        shows(h, R.id.title, "title"); shows(h, R.id.msg, "content"); shows(h, R.id.time, "today");
    }

    @Test
    public void updateAdpterShowsLog() {
        UpdateLog u = new UpdateLog();
        u.versionname = "1.2"; u.size = "3M"; u.content = "fixes"; u.add_time = "today";
        UpdateAdpter adapter = new UpdateAdpter(context);
        adapter.setItems(Collections.singletonList(u));
        SuperViewHolder h = bind(adapter);
        // Version and size get fixed prefixes: 1.2 becomes 版本 1.2 and 3M becomes 大小 3M.
        shows(h, R.id.title, "版本 1.2"); shows(h, R.id.size, "大小 3M");
        shows(h, R.id.update_content, "fixes"); shows(h, R.id.time, "today");
    }

    @Test
    public void chaodaiViewBinderShowsDynasty() {
        Chaodai c = new Chaodai();
        c.name = "dynasty"; c.msg = "<b>about</b>";
        SuperViewHolder h = bindMulti(R.layout.item_content, c, a -> new ChaodaiViewBinder(null, a));
        // The b tags in msg are rendered rather than shown, so the text reads about.
        shows(h, R.id.name, "dynasty"); shows(h, R.id.msg, "about");
    }

    @Test
    public void zuozheBinderShowsAuthor() {
        Zuozhe z = new Zuozhe();
        z.name = "author"; z.msg = "<b>life</b>";
        SuperViewHolder h = bindMulti(R.layout.zz_item, z, a -> new ZuozheBinder(null, a));
        // The author's msg lands in textview_juzi_content, with its b tags rendered away.
        shows(h, R.id.title, "author"); shows(h, R.id.textview_juzi_content, "life");
    }

    @Test
    public void summaryFunAdpterShowsStyle() {
        Fengge f = new Fengge();
        f.name = "style"; f.notice = 1;
        // FunAdpter is an inner class, so it needs an enclosing SummaryActivity; this one is made
        // with new and never runs a lifecycle.
        SummaryActivity.FunAdpter adapter = new SummaryActivity().new FunAdpter(context);
        adapter.setItems(Collections.singletonList(f));
        SuperViewHolder h = bind(adapter);
        shows(h, R.id.nameText, "style");
        // notice 1 must show as a checked radio.
        assertTrue(((RadioButton) h.findView(R.id.radio)).isChecked());
    }
}
