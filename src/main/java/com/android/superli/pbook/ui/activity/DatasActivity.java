/*
 * Admin screen that refills the app's local LitePal tables from remote JSON feeds, and copies the
 * database file out to storage or replaces it from an asset. Each button leads to one loader. The
 * loader sends an HTTP request and, on success, clears the target table, then writes rows with
 * 1-based sequential IDs, inline or on a worker thread. The save paths look up earlier tables, so
 * styles, authors and dynasties must be loaded before poems, and poems before famous lines;
 * otherwise links come out as zero or rows are skipped. Each import ends in showDoneDialog, while
 * backup and restore show no dialog.
 */
package com.android.superli.pbook.ui.activity;

import json.core.util.JsonUtils;

import android.view.View;

import com.android.base.log.Logger;
import com.android.base.http.model.HttpResponse;
import com.android.base.http.HttpClient;
import com.android.base.http.request.base.BaseRequest;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ClickUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.ActivityResponseHandler;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chaodai;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.FenggeTo;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.bean.Zuozhe;
import com.android.superli.pbook.config.ConfigLevels;
import com.android.superli.pbook.ui.dialog.TipDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

/**
 * Acts as its own click listener, so every button registered in bindUI lands in onClick, which
 * dispatches on the view ID.
 */
public class DatasActivity extends XActivity implements View.OnClickListener {

    @Override
    public void initView() {

    }

    @Override
    public void bindUI(View rootView) {
        // All ten buttons share this activity as listener, so onClick needs a branch for each ID
        // registered here; an ID with no branch does nothing when tapped.
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_play_tangshi), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_play_gushici), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_play_songshi), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_play_cipai), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_play_duilian), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_play_lunyu), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_read_mingrenmingyan), this);
        //数据库备份
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_beifen), this);
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_play_chengyu), this);
        //恢复数据
        ClickUtils.setDebouncedClickListener(findViewById(R.id.btn_recovery), this);

    }


    /**
     * 获取朝代
     */
    private void loadChaodai() {
        // Same pattern as every loader below: build the request, tag it with this activity, and
        // run it with a callback whose onFailure is empty, so a failed fetch shows nothing.
        BaseRequest request = HttpClient.<String>request(StringDecryptor.decrypt(""));
        request.tag(this);
        ActivityResponseHandler callback = new ActivityResponseHandler(this) {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                // Rows are deleted only inside onSuccess, so a failed request leaves the previous
                // dynasties in place.
                LitePal.deleteAll(Chaodai.class);
                // The feed is a flat array of names; its position sets both chaodaiID and sort
                // from 1, e.g. the third name gets ID 3 and sort 3.
                List<String> list = JsonUtils.parseArray(json, String.class);
                int i = 1;
                for (String name : list) {
                    Chaodai c = new Chaodai();
                    c.chaodaiID = i;
                    c.name = name;
                    // The description comes from getChaodaiMsg and is empty for any name it does
                    // not know.
                    c.msg = getChaodaiMsg(name);
                    c.sort = i;
                    i++;
                    c.save();
                }
                // Unlike the larger feeds, dynasties are saved directly in the callback without a
                // worker thread, and the dialog follows once every row is saved.
                showDoneDialog();
                List<Chaodai> find = LitePal.findAll(Chaodai.class);
                for (Chaodai z : find) {
                    StringDecryptor.decrypt("");
                    z.toString();
                }
            }

            @Override
            public void onFailure(HttpResponse<String> response) {

            }
        };
        request.execute(callback);
    }

    /**
     * Maps a dynasty name to a fixed description by exact, case-sensitive match against thirteen
     * known names, taking the first branch that matches; any other name returns the empty string.
     * name must be non-null, since equals is called on it.
     */
    private String getChaodaiMsg(String name) {
        String msg = "";
        if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        } else if (name.equals(StringDecryptor.decrypt(""))) {
            msg = StringDecryptor.decrypt("");
        }
        return msg;
    }

    /**
     * 获取成语词典
     */
    private void loadChengyu() {
        BaseRequest request = HttpClient.<String>request(StringDecryptor.decrypt(""));
        request.tag(this);
        ActivityResponseHandler callback = new ActivityResponseHandler(this) {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                // The table is cleared here before the worker thread starts, so saveChengyu always
                // inserts into an empty table and its IDs from 1 meet no old rows.
                LitePal.deleteAll(Chengyu.class);
                // Parsing and saving the idiom list happen off the callback on a plain thread;
                // completion is reported only through showDoneDialog.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveChengyu(json);
                    }
                }).start();
            }

            @Override
            public void onFailure(HttpResponse<String> response) {

            }
        };
        request.execute(callback);
    }

    /**
     * 后台保存成语词典
     *
     * @param json
     */
    private void saveChengyu(String json) {
        // Only name, msg and zhushi of each ParsedRow are read, and all three must be non-null
        // because each is trimmed.
        List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
        int i = 1;
        //添加成语字典
        for (ParsedRow vo : list) {
            String name = vo.name;
            String msg = vo.msg;
            String zhushi = vo.zhushi;
            //第一动作：添加成语字典
            Chengyu c = new Chengyu();
            // ID and sort both follow feed order from 1; chakan, tuijian and shoucang start at
            // zero for every imported idiom.
            c.chengyuID = i;
            c.name = name.trim();
            c.msg = msg.trim();
            c.zhushi = zhushi.trim();
            c.chakan = 0;
            c.tuijian = 0;
            c.sort = i;
            c.shoucang = 0;
            c.save();
            Logger.log(c.toString());
            i++;
        }
        // The total is read back from the table after the loop and logged as a check on how many
        // rows landed.
        int total = LitePal.count(Chengyu.class);
        Logger.log(StringDecryptor.decrypt("") + total);
        // Runs on the worker thread; showDoneDialog moves the dialog onto the UI thread.
        showDoneDialog();
    }

    /**
     * 获取常用语句
     */
    private void loadJuzi() {
        BaseRequest request = HttpClient.<String>request(StringDecryptor.decrypt(""));
        request.tag(this);
        ActivityResponseHandler callback = new ActivityResponseHandler(this) {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                LitePal.deleteAll(Juzi.class);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveJuzi(json);
                    }
                }).start();
            }

            @Override
            public void onFailure(HttpResponse<String> response) {

            }
        };
        request.execute(callback);
    }

    /**
     * 后台保存常用语句
     *
     * @param json
     */
    private void saveJuzi(String json) {
        // Same flow as saveChengyu, but only msg is used, and it must be non-null.
        List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
        Logger.log(StringDecryptor.decrypt("") + "1");
        int i = 1;
        for (ParsedRow vo : list) {
            Juzi j = new Juzi();
            j.juziID = i;
            j.msg = vo.msg.trim();
            // length holds the trimmed text's character count, e.g. a msg of "  abc " is stored as
            // "abc" with length 3.
            j.length = vo.msg.trim().length();
            j.chakan = 0;
            j.tuijian = 0;
            j.sort = i;
            j.shoucang = 0;
            j.save();
            Logger.log(j.toString());
            i++;
        }
        int total = LitePal.count(Juzi.class);
        Logger.log(StringDecryptor.decrypt("") + total);
        showDoneDialog();
    }


    /**
     * 数据库备份
     */
    private void backupDatabase() {
        // The database file is resolved by name in the app's database directory; if it is missing,
        // the method logs and returns before any thread starts.
        File databaseFile = getDatabasePath(StringDecryptor.decrypt(""));
        if (databaseFile == null || !databaseFile.exists()) { // 数据库不存在
            Logger.log(StringDecryptor.decrypt(""));
            return;
        }
        Logger.log(databaseFile.getAbsolutePath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The copy goes into the app's external cache directory under the source file's
                // name, and FileOutputStream truncates any earlier backup at that path.
                File backupFile = new File(getExternalCacheDir() + StringDecryptor.decrypt("") + databaseFile.getName());
                FileChannel inChannel = null;
                FileChannel outChannel = null;
                try {
                    inChannel = new FileInputStream(databaseFile).getChannel();
                    outChannel = new FileOutputStream(backupFile).getChannel();
                    if (outChannel != null) {
                        // Asks transferFrom for the whole source, measured by its size at this
                        // moment, written from position 0 of the backup.
                        outChannel.transferFrom(inChannel, 0, inChannel != null ? inChannel.size() : 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.log(e.getMessage());
                } finally {
                    // Each channel is closed in its own try, so a failure closing the input still
                    // lets the output close.
                    if (inChannel != null) {
                        try {
                            inChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.log(e.getMessage());
                        }
                    }
                    if (outChannel != null) {
                        try {
                            outChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            Logger.log(e.getMessage());
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * 恢复数据
     */
    private void restoreDatabase() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The replacement database is read from a bundled asset; try-with-resources closes
                // the asset stream however the copy ends.
                try (InputStream open = getAssets().open(StringDecryptor.decrypt(""))) {
                    //老的
                    File oldFile = getDatabasePath(StringDecryptor.decrypt(""));
                    if (oldFile != null && oldFile.exists()) {
                        // The current database file is removed before the new one is written, so a
                        // copy that fails part-way leaves no old file to fall back on.
                        oldFile.delete();
                    }
                    //新的
                    String newPath = oldFile.getAbsolutePath();
                    Logger.log(StringDecryptor.decrypt("") + newPath);
                    try (FileOutputStream fos = new FileOutputStream(oldFile.getAbsolutePath())) {
                        // 流对接
                        byte[] buff = new byte[1024];
                        int read = 0;
                        while ((read = open.read(buff)) != -1) {
                            fos.write(buff, 0, read);
                        }
                        fos.flush();
                    }
                } catch (final Exception e) {
                    e.printStackTrace();
                    // The exception is caught on the worker thread, so the toast is posted through
                    // runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort(e.toString());
                        }
                    });
                    Logger.log(e.getMessage());
                }
            }
        }).start();
    }


    /**
     * 获取作者
     */
    private void loadZuozhe() {
        BaseRequest request = HttpClient.<String>request(StringDecryptor.decrypt(""));
        request.tag(this);
        ActivityResponseHandler callback = new ActivityResponseHandler(this) {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                LitePal.deleteAll(Zuozhe.class);
                // The feed is parsed straight into Zuozhe objects, but only name and msg are
                // copied into fresh objects whose zuozheID and sort follow feed order from 1.
                List<Zuozhe> list = JsonUtils.parseArray(json, Zuozhe.class);
                List<Zuozhe> zuozheList = new ArrayList<>();
                int i = 1;
                for (Zuozhe vo : list) {
                    Zuozhe z = new Zuozhe();
                    z.zuozheID = i;
                    z.name = vo.name;
                    z.msg = vo.msg;
                    z.sort = i;
                    zuozheList.add(z);
                    i++;
                }
                // All authors are written in a single saveAll call rather than one save per row.
                LitePal.saveAll(zuozheList);
                showDoneDialog();
                List<Zuozhe> find = LitePal.findAll(Zuozhe.class);
                for (Zuozhe z : find) {
                    StringDecryptor.decrypt("");
                    z.toString();
                }
            }

            @Override
            public void onFailure(HttpResponse<String> response) {

            }
        };
        request.execute(callback);
    }

    /**
     * 获取风格
     */
    private void loadFengge() {
        BaseRequest request = HttpClient.<String>request(StringDecryptor.decrypt(""));
        request.tag(this);
        ActivityResponseHandler callback = new ActivityResponseHandler(this) {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                LitePal.deleteAll(Fengge.class);
                List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
                int i = 1;
                for (ParsedRow vo : list) {
                    String msg = vo.msg;
                    // Each style defaults to typeGushi; three specific msg values, checked in
                    // order by exact match, switch it to typeJuzi, typeMingju or typeChengyu.
                    int type = ConfigLevels.typeGushi;
                    if (msg.equals(StringDecryptor.decrypt(""))) {
                        type = ConfigLevels.typeJuzi;
                    } else if (msg.equals(StringDecryptor.decrypt(""))) {
                        type = ConfigLevels.typeMingju;
                    } else if (msg.equals(StringDecryptor.decrypt(""))) {
                        type = ConfigLevels.typeChengyu;
                    }
                    Fengge z = new Fengge();
                    z.fenggeID = i;
                    z.type = type;
                    // The style's stored name is the row's msg field, not its name field; notice
                    // starts at 1 for every style.
                    z.name = msg;
                    z.sort = i;
                    z.notice = 1;
                    z.save();
                    i++;
                }
                showDoneDialog();
                List<Fengge> flist = LitePal.findAll(Fengge.class);
                for (Fengge fn : flist) {
                    StringDecryptor.decrypt("");
                    fn.toString();
                }
            }

            @Override
            public void onFailure(HttpResponse<String> response) {

            }
        };
        request.execute(callback);
    }

    /**
     * 获取名句信息
     */
    private void loadMingju() {
        BaseRequest request = HttpClient.<String>request(StringDecryptor.decrypt(""));
        request.tag(this);
        ActivityResponseHandler callback = new ActivityResponseHandler(this) {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                LitePal.deleteAll(Mingju.class);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveMingju(json);
                    }
                }).start();
            }

            @Override
            public void onFailure(HttpResponse<String> response) {

            }
        };
        request.execute(callback);
    }

    /**
     * 后台保存名句
     *
     * @param json
     */
    private void saveMingju(String json) {
        List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
        Logger.log(StringDecryptor.decrypt("") + "1");
        int i = 1;
        for (ParsedRow vo : list) {
            String m = vo.msg;
            // Finds the first Gushi matching a condition whose single argument wraps msg between
            // two fixed strings.
            Gushi g = LitePal.where(StringDecryptor.decrypt(""), StringDecryptor.decrypt("") + m + StringDecryptor.decrypt("")).findFirst(Gushi.class);
            // Lines with no matching poem are skipped without advancing i, so IDs stay contiguous:
            // if the second of three lines has no match, the others get IDs 1 and 2. With an empty
            // poem table nothing is saved.
            if (g == null)
                continue;
            Mingju m2 = new Mingju();
            m2.mingjuID = i;
            m2.msg = m.trim();
            m2.gushiID = g.gushiID;
            m2.chakan = 0;
            m2.tuijian = 0;
            m2.sort = i;
            // title, zuozhe and chaodai stay empty; the line is tied to its poem only through
            // gushiID.
            m2.title = "";
            m2.zuozhe = "";
            m2.chaodai = "";
            m2.shoucang = 0;
            m2.save();
            Logger.log(m2.toString());
            i++;
        }
        int total = LitePal.count(Mingju.class);
        Logger.log(StringDecryptor.decrypt("") + total);
        showDoneDialog();
    }

    /**
     * 获取古诗词
     */
    private void loadGushi() {
        BaseRequest request = HttpClient.<String>request(StringDecryptor.decrypt(""));
        request.tag(this);
        ActivityResponseHandler callback = new ActivityResponseHandler(this) {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                String json = response.body();
                // Poems and their style links are cleared together, because saveGushi recreates
                // FenggeTo rows along with the poems.
                LitePal.deleteAll(Gushi.class);
                LitePal.deleteAll(FenggeTo.class);

                //开启子线程
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveGushi(json);
                    }
                }).start();
            }

            @Override
            public void onFailure(HttpResponse<String> response) {

            }
        };
        request.execute(callback);
    }

    /**
     * 保存古诗词
     *
     * @param json
     */
    private void saveGushi(String json) {
        List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
        int i = 1;
        //添加诗词和关联。
        for (ParsedRow vo : list) {
            // index starts as i, the next new ID, and is replaced by an existing poem's gushiID
            // when the same poem appeared earlier in this feed, since the table was emptied first.
            long index = i;
            String name = vo.name;
            String msg = vo.msg;
            String zhushi = vo.zhushi;
            String second = vo.fenggeSecond;
            String first = vo.fenggeFirst;
            String zzname = vo.zuozhe;
            String cdname = vo.chaodai;
            //第零动作：查找是否存在
            Gushi g = LitePal.where(StringDecryptor.decrypt(""), name, msg).findFirst(Gushi.class);
            if (g != null) {
                index = g.gushiID;
            }
            //第零点五动作：添加第一风格
            Fengge ff = LitePal.where(StringDecryptor.decrypt(""), first).findFirst(Fengge.class);
            // A style link is saved whenever the first-level style name resolves, even for a
            // repeated poem, so a duplicate row adds its links to the poem saved earlier.
            if (ff != null) {
                FenggeTo to = new FenggeTo();
                to.wid = index;
                to.fenggeID = ff.fenggeID;
                to.title = name;
                to.save();
            }
            //第零点七动作：添加第二风格
            Fengge fs = LitePal.where(StringDecryptor.decrypt(""), second).findFirst(Fengge.class);
            if (fs != null) {
                FenggeTo to = new FenggeTo();
                to.wid = index;
                to.fenggeID = fs.fenggeID;
                to.title = name;
                to.save();
            }
            //那么添加
            if (g == null) {
                //第一动作：获取作者ID
                Zuozhe z = LitePal.where(StringDecryptor.decrypt(""), zzname).findFirst(Zuozhe.class);
                // The author ID falls back to 0 when the name is not found, so authors should be
                // loaded before poems.
                long zzid = 0;
                if (z != null) {
                    zzid = z.zuozheID;
                }
                //第二动作：获取朝代ID
                Chaodai c = LitePal.where(StringDecryptor.decrypt(""), cdname).findFirst(Chaodai.class);
                // The dynasty ID likewise falls back to 0 when no Chaodai has this name.
                long cdid = 0;
                if (c != null) {
                    cdid = c.chaodaiID;
                }
                //第三动作：添加诗词
                Gushi gz = new Gushi();
                gz.gushiID = index;
                gz.zuozheID = zzid;
                gz.chaodaiID = cdid;
                gz.name = name.trim();
                gz.msg = msg.trim();
                // name, msg and zhushi are trimmed, so all must be non-null; sort matches gushiID
                // because both come from i.
                gz.zhushi = zhushi.trim();
                gz.chakan = 0;
                gz.tuijian = 0;
                gz.sort = i;
                gz.shoucang = 0;
                // Author and dynasty text fields stay empty; the poem points to them by ID only.
                gz.zuozhe = "";
                gz.chaodai = "";
                gz.save();
                Logger.log(gz.toString());
                i++;
            }
        }
        int total = LitePal.count(Gushi.class);
        Logger.log(StringDecryptor.decrypt("") + total);
        //提示完成
        showDoneDialog();
    }


    /**
     * 解析实体
     */
    private static class ParsedRow {
        //一级风格
        public String fenggeFirst;
        //二级风格
        public String fenggeSecond;
        //古诗词名
        public String name;
        //朝代
        public String chaodai;
        //作者名
        public String zuozhe;
        //古诗词内容
        public String msg;
        //注释
        public String zhushi;
        public Integer number;
        @Override
        public String toString() {
            // Builds a labelled one-line dump of every field for logging; null fields appear as
            // "null" through string concatenation.
            return StringDecryptor.decrypt("") + fenggeFirst + '\'' +
                    StringDecryptor.decrypt("") + fenggeSecond + '\'' +
                    StringDecryptor.decrypt("") + name + '\'' +
                    StringDecryptor.decrypt("") + chaodai + '\'' +
                    StringDecryptor.decrypt("") + zuozhe + '\'' +
                    StringDecryptor.decrypt("") + msg + '\'' +
                    StringDecryptor.decrypt("") + zhushi + '\'' +
                    StringDecryptor.decrypt("") + number +
                    '}';
        }
    }


    @Override
    public int getLayoutId() {
        // Supplies the layout holding every button that bindUI looks up by ID.
        return R.layout.activity_datas;
    }


    /**
     * Can be called from the worker threads used by the save methods: the dialog is built and
     * shown inside runOnUiThread, which runs it at once when already on the UI thread.
     */
    public void showDoneDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog tipDialog = new TipDialog(DatasActivity.this);
                tipDialog.setTitle(getString(R.string.tv_title_hint));
                tipDialog.setMessage(StringDecryptor.decrypt(""));
                // The confirm listener is empty, so confirming only closes the dialog.
                tipDialog.setOnConfirmListener(new TipDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                });
                tipDialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Button IDs do not match their actions by name, so the comment above each branch is the
        // guide, e.g. btn_play_tangshi loads dynasties and btn_play_chengyu runs the lookup test.
        int id = v.getId();
        //古诗词
        if (id == R.id.btn_play_gushici) {
            loadGushi();
        }
        //朝代
        else if (id == R.id.btn_play_tangshi) {
            loadChaodai();
        }
        //名句
        else if (id == R.id.btn_read_mingrenmingyan) {
            loadMingju();
        }
        //风格
        else if (id == R.id.btn_play_songshi) {
            loadFengge();
        }
        //数据库备份
        else if (id == R.id.btn_beifen) {
            backupDatabase();
        }
        //成语词典
        else if (id == R.id.btn_play_cipai) {
            loadChengyu();
        }
        //常用语
        else if (id == R.id.btn_play_duilian) {
            loadJuzi();
        }
        //作者
        else if (id == R.id.btn_play_lunyu) {
            loadZuozhe();
        }
        //恢复
        else if (id == R.id.btn_recovery) {
            restoreDatabase();
        }
        //验证与测试
        else if (id == R.id.btn_play_chengyu) {
            // Times one Gushi lookup on a worker thread, logging the start and end in epoch
            // milliseconds with the row found or, if none, a fixed message between them.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    Logger.log(StringDecryptor.decrypt("") + start);
                    Gushi g = LitePal.where(StringDecryptor.decrypt(""), StringDecryptor.decrypt("")).findFirst(Gushi.class);
                    if (g != null) {
                        Logger.log(g.toString());
                    } else {
                        Logger.log(StringDecryptor.decrypt(""));
                    }
                    long end = System.currentTimeMillis();
                    Logger.log(StringDecryptor.decrypt("") + end);
                }
            }).start();
        }
    }
}
