/*
 * Shows one text page: the title comes from an intent extra, a picture is shown only for two
 * specific titles, and the body is read from an asset file. The file is read on a
 * TaskExecutorHolder thread and the text is posted as a StringBuffer on the default EventBus.
 * handleMsg is the subscriber that places it in contentView on the main thread. initViews, called
 * from bindUI, must have looked up the views before initView uses them.
 */
package com.android.superli.pbook.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.base.executor.TaskExecutorHolder;
import com.android.base.mvp.XActivity;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgActivity extends XActivity {
    private TextView titleView,contentView;
    private ImageView pictureIv;
    private void initViews() {
        titleView=findViewById(R.id.title);
        contentView=findViewById(R.id.content);
        pictureIv=findViewById(R.id.picture);
    }

    @Override
    public void initView() {

        Intent intent=getIntent();
        if (intent!=null){
            String title=intent.getStringExtra(StringDecryptor.decrypt(""));
            // The title is compared with two string resources to pick the picture; any other title
            // hides it.
            if (title.equals(getString(R.string.txt_weixin))){
                pictureIv.setVisibility(View.VISIBLE);
                pictureIv.setImageResource(R.drawable.weixinpic);
            }
            else   if (title.equals(getString(R.string.txt_qq))){
                pictureIv.setVisibility(View.VISIBLE);
                pictureIv.setImageResource(R.drawable.qqpic);
            }
            else {
                pictureIv.setVisibility(View.GONE);
            }

            titleView.setText(title);
            // The file name is final so the background runnable can use it as an asset path.
            final String fileName=intent.getStringExtra(StringDecryptor.decrypt(""));


            // Reads the asset file in the background and posts its text to handleMsg
            TaskExecutorHolder.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream inputStream=getAssets().open(fileName);
                        InputStreamReader isstreamReader = new InputStreamReader(inputStream);
                        BufferedReader bufferReader = new BufferedReader(isstreamReader);
                        String line;
                        StringBuffer stringBuffer =new StringBuffer();
                        // A newline is added after every line, so a file with lines "a" and "b"
                        // yields "a\nb\n".
                        while ((line=bufferReader.readLine())!=null){
                            stringBuffer.append("");
                            stringBuffer.append(line).append("\n");
                        }
                        // Closing the outer reader also closes the asset stream beneath it. If
                        // opening or reading throws, nothing is posted and the content view keeps
                        // its layout text.
                        bufferReader.close();
                        // The StringBuffer object itself is posted, so any subscriber for
                        // StringBuffer on the default bus receives it.
                        EventBus.getDefault().post(stringBuffer);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        }



    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_msg;
    }



    @Override
    public void bindUI(View rootView) {

        initViews();
    }




    /**
     * MAIN thread mode moves delivery from the executor thread to the UI thread, where setText is
     * allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleMsg(final StringBuffer stringBuffer){


        contentView.setText(stringBuffer.toString());
    }



}
