/*
 * Hosts three root fragments that a radio-button tab bar switches between, and can open a details
 * screen for one stored record named in the launch intent. bindUI either creates and loads the
 * three fragments or reuses the instances already held by the fragment manager. It then tracks the
 * shown fragment in current as tabs change. It ends by handling the intent's content type and id.
 * initView starts the config load, the message load and the update check. onMessagesLoaded turns
 * each message it receives into a dialog.
 */
package com.android.superli.pbook.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;

import com.android.base.mvp.SupportFragment;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.o.SystemMessage;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.presenter.MainPresenter;
import com.android.superli.pbook.ui.dialog.TipDialog;
import com.android.superli.pbook.ui.fragment.HomeFragmen;
import com.android.superli.pbook.ui.fragment.MeFragmen;
import com.android.superli.pbook.ui.fragment.TypeFragmen;
import com.android.superli.pbook.utils.AppUpdateUtils;

import org.litepal.LitePal;

import java.io.Serializable;
import java.util.List;

/**
 * 主界面: 首页, 分类, 我的
 */
public class MainActivity extends XActivity<MainPresenter> {

    /**
     * Index 0 is home, 1 is type and 2 is me, the same mapping onCheckedChanged uses to turn a
     * button id into an index.
     */
    private final SupportFragment[] fragments = new SupportFragment[3];

    /**
     * Index into fragments of the fragment on screen; it starts at 0 because
     * loadMultipleRootFragment is asked to show index 0 first.
     */
    private int current = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    public void bindUI(View rootView) {
        // Finding a HomeFragmen means the fragments survived a recreation, so the restored
        // instances are reused rather than new ones added to the container.
        HomeFragmen home = findFragment(HomeFragmen.class);
        if (home == null) {
            fragments[0] = HomeFragmen.newInstance();
            fragments[1] = TypeFragmen.newInstance();
            fragments[2] = MeFragmen.newInstance();
            // The 0 picks fragments[0] as the one shown at first.
            loadMultipleRootFragment(R.id.fl_container, 0, fragments[0], fragments[1], fragments[2]);
        } else {
            fragments[0] = home;
            fragments[1] = findFragment(TypeFragmen.class);
            fragments[2] = findFragment(MeFragmen.class);
        }

        RadioGroup tabs = findViewById(R.id.rg_tabs);
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rb_type or rb_me, the home button included, maps to
                // index 0.
                int index = 0;
                if (checkedId == R.id.rb_type) {
                    index = 1;
                } else if (checkedId == R.id.rb_me) {
                    index = 2;
                }
                // Checking the tab that is already shown changes nothing; otherwise the old and
                // new fragments go to loadFragment and current follows the switch.
                if (index != current) {
                    loadFragment(fragments[current], fragments[index]);
                    current = index;
                }
            }
        });
        // Runs on every bindUI, so a launch without the extras simply ends inside the method.
        openWidgetContent();
    }

    /**
     * 小部件点击: 打开小部件显示的内容 (类型与 id 由 Widget41/42/43 放入)
     */
    private void openWidgetContent() {
        Intent intent = getIntent();
        // Missing extras read as 0; a type equal to none of the four ConfigLevels constants leaves
        // content null.
        int type = intent.getIntExtra(StringDecryptor.decrypt(""), 0);
        long id = intent.getLongExtra(StringDecryptor.decrypt(""), 0);
        Serializable content = null;
        Class<?> details = null;
        if (type == ConfigLevels.typeGushi) {
            content = LitePal.find(Gushi.class, id);
            details = GDetailsActivity.class;
        } else if (type == ConfigLevels.typeChengyu) {
            content = LitePal.find(Chengyu.class, id);
            details = CDetailsActivity.class;
        } else if (type == ConfigLevels.typeJuzi) {
            content = LitePal.find(Juzi.class, id);
            details = JDetailsActivity.class;
        } else if (type == ConfigLevels.typeMingju) {
            content = LitePal.find(Mingju.class, id);
            details = MDetailsActivity.class;
        }
        // Reached with null when the type matches nothing or LitePal finds no row for the id, so
        // details is never null below.
        if (content == null) return;
        ActivityStarter starter = ActivityStarter.from(this);
        starter.to(details);
        // The whole record goes to the details screen as a Serializable extra, so it is not read
        // from the database again.
        starter.putSerializableExtra(StringDecryptor.decrypt(""), content);
        starter.start();
    }

    @Override
    public void initView() {
        // Only starts the work here; results come back later through the on...Loaded methods.
        getPresenter().loadConfig();
        getPresenter().loadMessages();
        AppUpdateUtils.checkUpdate(this);
    }

    /**
     * MainPresenter has put the loaded config into PreferenceStore; nothing more is handed over.
     */
    public void onConfigLoaded() {
    }

    /**
     * Shows each system message the server sent since the last check.
     */
    public void onMessagesLoaded(List<SystemMessage> messages) {
        // A null list shows nothing; otherwise n messages open n dialogs, one after another.
        if (messages == null) return;
        for (SystemMessage message : messages) {
            new TipDialog(this)
                    .setTitle(message.title)
                    .setMessage(message.content)
                    .show();
        }
    }
}
