package com.android.superli.pbook.ui.activity;

import json.parser.util.JsonUtils;

import android.view.View;

import com.android.base.log.LogUtils;
import com.android.base.http.model.Response;
import com.android.base.http.Http;
import com.android.base.http.request.BaseRequest;
import com.android.base.http.request.impl.HttpRequest;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringCallback;
import com.android.superli.pbook.StringCipher;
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

public class DatasActivity extends XActivity implements View.OnClickListener {

    @Override
    public void initView() {

    }

    @Override
    public void bindUI(View rootView) {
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
        HttpRequest request = Http.<String>request(StringCipher.decode(""));
        request.attach(this);
        StringCallback callback = new StringCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.getData();
                LitePal.deleteAll(Chaodai.class);
                List<String> list = JsonUtils.parseArray(json, String.class);
                int i = 1;
                for (String name : list) {
                    Chaodai c = new Chaodai();
                    c.chaodaiID = i;
                    c.name = name;
                    c.msg = getChaodaiMsg(name);
                    c.sort = i;
                    i++;
                    c.save();
                }
                showDoneDialog();
                List<Chaodai> find = LitePal.findAll(Chaodai.class);
                for (Chaodai z : find) {
                    StringCipher.decode("");
                    z.toString();
                }
            }

            @Override
            public void onFailure(Response<String> response) {

            }
        };
        ((BaseRequest) request).enqueue(callback);
    }

    private String getChaodaiMsg(String name) {
        String msg = "";
        if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        } else if (name.equals(StringCipher.decode(""))) {
            msg = StringCipher.decode("");
        }
        return msg;
    }

    /**
     * 获取成语词典
     */
    private void loadChengyu() {
        HttpRequest request = Http.<String>request(StringCipher.decode(""));
        request.attach(this);
        StringCallback callback = new StringCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.getData();
                LitePal.deleteAll(Chengyu.class);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveChengyu(json);
                    }
                }).start();
            }

            @Override
            public void onFailure(Response<String> response) {

            }
        };
        ((BaseRequest) request).enqueue(callback);
    }

    /**
     * 后台保存成语词典
     *
     * @param json
     */
    private void saveChengyu(String json) {
        List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
        int i = 1;
        //添加成语字典
        for (ParsedRow vo : list) {
            String name = vo.name;
            String msg = vo.msg;
            String zhushi = vo.zhushi;
            //第一动作：添加成语字典
            Chengyu c = new Chengyu();
            c.chengyuID = i;
            c.name = name.trim();
            c.msg = msg.trim();
            c.zhushi = zhushi.trim();
            c.chakan = 0;
            c.tuijian = 0;
            c.sort = i;
            c.shoucang = 0;
            c.save();
            LogUtils.log(c.toString());
            i++;
        }
        int total = LitePal.count(Chengyu.class);
        LogUtils.log(StringCipher.decode("") + total);
        showDoneDialog();
    }

    /**
     * 获取常用语句
     */
    private void loadJuzi() {
        HttpRequest request = Http.<String>request(StringCipher.decode(""));
        request.attach(this);
        StringCallback callback = new StringCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.getData();
                LitePal.deleteAll(Juzi.class);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveJuzi(json);
                    }
                }).start();
            }

            @Override
            public void onFailure(Response<String> response) {

            }
        };
        ((BaseRequest) request).enqueue(callback);
    }

    /**
     * 后台保存常用语句
     *
     * @param json
     */
    private void saveJuzi(String json) {
        List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
        LogUtils.log(StringCipher.decode("") + "1");
        int i = 1;
        for (ParsedRow vo : list) {
            Juzi j = new Juzi();
            j.juziID = i;
            j.msg = vo.msg.trim();
            j.length = vo.msg.trim().length();
            j.chakan = 0;
            j.tuijian = 0;
            j.sort = i;
            j.shoucang = 0;
            j.save();
            LogUtils.log(j.toString());
            i++;
        }
        int total = LitePal.count(Juzi.class);
        LogUtils.log(StringCipher.decode("") + total);
        showDoneDialog();
    }


    /**
     * 数据库备份
     */
    private void backupDatabase() {
        File backupFile = getDatabasePath(StringCipher.decode(""));
        if (backupFile == null || !backupFile.exists()) { // 数据库不存在
            LogUtils.log(StringCipher.decode(""));
            return;
        }
        LogUtils.log(backupFile.getAbsolutePath());
        new Thread(new Runnable() {
            @Override
            public void run() {
                File out = new File(getExternalCacheDir() + StringCipher.decode("") + backupFile.getName());
                FileChannel inChannel = null;
                FileChannel outChannel = null;
                try {
                    inChannel = new FileInputStream(backupFile).getChannel();
                    outChannel = new FileOutputStream(out).getChannel();
                    if (outChannel != null) {
                        outChannel.transferFrom(inChannel, 0, inChannel != null ? inChannel.size() : 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log(e.getMessage());
                } finally {
                    if (inChannel != null) {
                        try {
                            inChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.log(e.getMessage());
                        }
                    }
                    if (outChannel != null) {
                        try {
                            outChannel.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                            LogUtils.log(e.getMessage());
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
                try {
                    //老的
                    File oldFile = getDatabasePath(StringCipher.decode(""));
                    if (oldFile != null && oldFile.exists()) {
                        oldFile.delete();
                    }
                    //新的
                    String newPath = oldFile.getAbsolutePath();
                    LogUtils.log(StringCipher.decode("") + newPath);
                    FileOutputStream fos = new FileOutputStream(oldFile.getAbsolutePath());
                    InputStream open = getAssets().open(StringCipher.decode(""));
                    // 流对接
                    byte[] buff = new byte[1024];
                    int read = 0;
                    while ((read = open.read(buff)) != -1) {
                        fos.write(buff, 0, read);
                    }
                    fos.flush();
                    open.close();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.log(e.getMessage());
                }
            }
        }).start();
    }


    /**
     * 获取作者
     */
    private void loadZuozhe() {
        HttpRequest request = Http.<String>request(StringCipher.decode(""));
        request.attach(this);
        StringCallback callback = new StringCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.getData();
                LitePal.deleteAll(Zuozhe.class);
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
                LitePal.saveAll(zuozheList);
                showDoneDialog();
                List<Zuozhe> find = LitePal.findAll(Zuozhe.class);
                for (Zuozhe z : find) {
                    StringCipher.decode("");
                    z.toString();
                }
            }

            @Override
            public void onFailure(Response<String> response) {

            }
        };
        ((BaseRequest) request).enqueue(callback);
    }

    /**
     * 获取风格
     */
    private void loadFengge() {
        HttpRequest request = Http.<String>request(StringCipher.decode(""));
        request.attach(this);
        StringCallback callback = new StringCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.getData();
                LitePal.deleteAll(Fengge.class);
                List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
                int i = 1;
                for (ParsedRow vo : list) {
                    String msg = vo.msg;
                    int type = ConfigLevels.levelOne;
                    if (msg.equals(StringCipher.decode(""))) {
                        type = ConfigLevels.levelThree;
                    } else if (msg.equals(StringCipher.decode(""))) {
                        type = ConfigLevels.levelFour;
                    } else if (msg.equals(StringCipher.decode(""))) {
                        type = ConfigLevels.levelTwo;
                    }
                    Fengge z = new Fengge();
                    z.fenggeID = i;
                    z.type = type;
                    z.name = msg;
                    z.sort = i;
                    z.notice = 1;
                    z.save();
                    i++;
                }
                showDoneDialog();
                List<Fengge> flist = LitePal.findAll(Fengge.class);
                for (Fengge fn : flist) {
                    StringCipher.decode("");
                    fn.toString();
                }
            }

            @Override
            public void onFailure(Response<String> response) {

            }
        };
        ((BaseRequest) request).enqueue(callback);
    }

    /**
     * 获取名句信息
     */
    private void loadMingju() {
        HttpRequest request = Http.<String>request(StringCipher.decode(""));
        request.attach(this);
        StringCallback callback = new StringCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.getData();
                LitePal.deleteAll(Mingju.class);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        saveMingju(json);
                    }
                }).start();
            }

            @Override
            public void onFailure(Response<String> response) {

            }
        };
        ((BaseRequest) request).enqueue(callback);
    }

    /**
     * 后台保存名句
     *
     * @param json
     */
    private void saveMingju(String json) {
        List<ParsedRow> list = JsonUtils.parseArray(json, ParsedRow.class);
        LogUtils.log(StringCipher.decode("") + "1");
        int i = 1;
        for (ParsedRow vo : list) {
            String m = vo.msg;
            Gushi g = LitePal.where(StringCipher.decode(""), StringCipher.decode("") + m + StringCipher.decode("")).findFirst(Gushi.class);
            if (g == null)
                continue;
            Mingju m2 = new Mingju();
            m2.mingjuID = i;
            m2.msg = m.trim();
            m2.gushiID = g.gushiID;
            m2.chakan = 0;
            m2.tuijian = 0;
            m2.sort = i;
            m2.title = "";
            m2.zuozhe = "";
            m2.chaodai = "";
            m2.shoucang = 0;
            m2.save();
            LogUtils.log(m2.toString());
            i++;
        }
        int total = LitePal.count(Mingju.class);
        LogUtils.log(StringCipher.decode("") + total);
        showDoneDialog();
    }

    /**
     * 获取古诗词
     */
    private void loadGushi() {
        HttpRequest request = Http.<String>request(StringCipher.decode(""));
        request.attach(this);
        StringCallback callback = new StringCallback(this) {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.getData();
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
            public void onFailure(Response<String> response) {

            }
        };
        ((BaseRequest) request).enqueue(callback);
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
            long index = i;
            String name = vo.name;
            String msg = vo.msg;
            String zhushi = vo.zhushi;
            String second = vo.fenggeSecond;
            String first = vo.fenggeFirst;
            String zzname = vo.zuozhe;
            String cdname = vo.chaodai;
            //第零动作：查找是否存在
            Gushi g = LitePal.where(StringCipher.decode(""), name, msg).findFirst(Gushi.class);
            if (g != null) {
                index = g.gushiID;
            }
            //第零点五动作：添加第一风格
            Fengge ff = LitePal.where(StringCipher.decode(""), first).findFirst(Fengge.class);
            if (ff != null) {
                FenggeTo to = new FenggeTo();
                to.wid = index;
                to.fenggeID = ff.fenggeID;
                to.title = name;
                to.save();
            }
            //第零点七动作：添加第二风格
            Fengge fs = LitePal.where(StringCipher.decode(""), second).findFirst(Fengge.class);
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
                Zuozhe z = LitePal.where(StringCipher.decode(""), zzname).findFirst(Zuozhe.class);
                long zzid = 0;
                if (z != null) {
                    zzid = z.zuozheID;
                }
                //第二动作：获取朝代ID
                Chaodai c = LitePal.where(StringCipher.decode(""), cdname).findFirst(Chaodai.class);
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
                gz.zhushi = zhushi.trim();
                gz.chakan = 0;
                gz.tuijian = 0;
                gz.sort = i;
                gz.shoucang = 0;
                gz.zuozhe = "";
                gz.chaodai = "";
                gz.save();
                LogUtils.log(gz.toString());
                i++;
            }
        }
        int total = LitePal.count(Gushi.class);
        LogUtils.log(StringCipher.decode("") + total);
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
            return StringCipher.decode("") + fenggeFirst + '\'' +
                    StringCipher.decode("") + fenggeSecond + '\'' +
                    StringCipher.decode("") + name + '\'' +
                    StringCipher.decode("") + chaodai + '\'' +
                    StringCipher.decode("") + zuozhe + '\'' +
                    StringCipher.decode("") + msg + '\'' +
                    StringCipher.decode("") + zhushi + '\'' +
                    StringCipher.decode("") + number +
                    '}';
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_datas;
    }


    public void showDoneDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialog tipDialog = new TipDialog(DatasActivity.this);
                tipDialog.setTitle(getString(R.string.tv_title_hint));
                tipDialog.setMessage(StringCipher.decode(""));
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
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long start = System.currentTimeMillis();
                    LogUtils.log(StringCipher.decode("") + start);
                    Gushi g = LitePal.where(StringCipher.decode(""), StringCipher.decode("")).findFirst(Gushi.class);
                    if (g != null) {
                        LogUtils.log(g.toString());
                    } else {
                        LogUtils.log(StringCipher.decode(""));
                    }
                    long end = System.currentTimeMillis();
                    LogUtils.log(StringCipher.decode("") + end);
                }
            }).start();
        }
    }
}
