/*
 * Picks one random widget entry from the local LitePal database in two random steps. First it
 * draws a style row from Fengge. Then, by that row's type, it draws one Juzi, Mingju or Chengyu
 * row, or for any other type a Gushi reached through a random FenggeTo link. An empty Fengge
 * result yields a fixed Juzi-type placeholder with id 0. A missing row, or an exception raised
 * before an entry is built, yields null, which makes the providers skip their update.
 */
package com.android.superli.pbook.widget;

import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.bean.Chengyu;
import com.android.superli.pbook.bean.Fengge;
import com.android.superli.pbook.bean.FenggeTo;
import com.android.superli.pbook.bean.Gushi;
import com.android.superli.pbook.bean.Juzi;
import com.android.superli.pbook.bean.Mingju;
import com.android.superli.pbook.config.ConfigLevels;

import java.util.List;
import java.util.Random;

import org.litepal.LitePal;

public class WidgetContentLoader {

    public static WidgetContent loadContent() {
        WidgetContent mWidgetContent = null;
        try {
            // Loads every Fengge row that meets the decrypted condition; one of them decides which
            // table the entry comes from.
            List<Fengge> lists = LitePal.where(StringDecryptor.decrypt("")).find(Fengge.class);
            // With no Fengge rows, the placeholder is returned at once, with empty title and
            // author and a decrypted message, so the widgets still show text.
            if (lists == null || lists.size() < 1) {
                mWidgetContent = new WidgetContent();
                mWidgetContent.type = ConfigLevels.typeJuzi;
                mWidgetContent.id = 0;
                mWidgetContent.message = StringDecryptor.decrypt("");
                mWidgetContent.title = "";
                mWidgetContent.author = "";
                return mWidgetContent;
            }
            Random random = new Random();
            // Each Fengge row is equally likely; with 3 rows, nextInt(3) returns 0, 1 or 2.
            Fengge fengge = lists.get(random.nextInt(lists.size()));
            if (fengge.type == ConfigLevels.typeJuzi) {
                //句子
                int total = LitePal.where(StringDecryptor.decrypt("")).count(Juzi.class);
                if (total == 0) {
                    Juzi item = new Juzi();
                    item.tuijian = 0;
                    item.updateAll();
                    total = LitePal.where(StringDecryptor.decrypt("")).count(Juzi.class);
                }
                // Raising total to 1 keeps random.nextInt from throwing on 0. Offset 0 then finds
                // no row, item stays null, and the method returns null.
                if (total == 0) {
                    total = 1;
                }
                int index = random.nextInt(total);
                // limit(1).offset(index) fetches the index-th filtered row, so with total 5 any of
                // rows 0 to 4 can come back.
                Juzi item = LitePal.where(StringDecryptor.decrypt("")).limit(1).offset(index).findFirst(Juzi.class);
                if(item != null){
                    mWidgetContent = new WidgetContent();
                    mWidgetContent.type = ConfigLevels.typeJuzi;
                    mWidgetContent.id = item.id;
                    mWidgetContent.message = item.msg;
                    mWidgetContent.title = "";
                    mWidgetContent.author = "";
                }
            } else if (fengge.type == ConfigLevels.typeMingju) {
                //名句
                int total = LitePal.where(StringDecryptor.decrypt("")).count(Mingju.class);
                if (total == 0) {
                    Mingju news = new Mingju();
                    news.tuijian = 0;
                    news.updateAll();
                    total = LitePal.where(StringDecryptor.decrypt("")).count(Mingju.class);
                }
                if (total == 0) {
                    total = 1;
                }
                int index = random.nextInt(total);
                Mingju item = LitePal.where(StringDecryptor.decrypt("")).limit(1).offset(index).findFirst(Mingju.class);
                if(item!=null){
                    mWidgetContent = new WidgetContent();
                    mWidgetContent.type = ConfigLevels.typeMingju;
                    mWidgetContent.id = item.id;
                    mWidgetContent.message = item.msg;
                    mWidgetContent.title = "";
                    mWidgetContent.author = StringDecryptor.decrypt("")+item.getZuozhe().name;
                }
            } else if (fengge.type == ConfigLevels.typeChengyu) {
                //成语
                int total = LitePal.where(StringDecryptor.decrypt("")).count(Chengyu.class);
                if (total == 0) {
                    Chengyu item = new Chengyu();
                    item.tuijian = 0;
                    item.updateAll();
                    total = LitePal.where(StringDecryptor.decrypt("")).count(Chengyu.class);
                }
                if (total == 0) {
                    total = 1;
                }
                int index = random.nextInt(total);
                Chengyu item = LitePal.where(StringDecryptor.decrypt("")).limit(1).offset(index).findFirst(Chengyu.class);
                if(item!=null){
                    mWidgetContent = new WidgetContent();
                    mWidgetContent.type = ConfigLevels.typeChengyu;
                    mWidgetContent.id = item.id;
                    mWidgetContent.message = item.msg;
                    // A Chengyu entry uses the row's name as its title.
                    mWidgetContent.title = item.name;
                    mWidgetContent.author = "";
                }
            } else {
                //一般
                int total = LitePal.where(
                        StringDecryptor.decrypt(""),
                        fengge.fenggeID + ""
                ).count(FenggeTo.class);
                // No updateAll step precedes this count; a zero count is only raised to 1 so that
                // nextInt(1) yields position 0.
                if (total == 0) {
                    total = 1;
                }
                int position = random.nextInt(total);
                // fenggeID is turned into a string because LitePal's where takes string arguments.
                // Counting and fetching use the same condition, so the offset stays within the
                // counted rows.
                FenggeTo fenggeTo = LitePal.where(
                        StringDecryptor.decrypt(""),
                        fengge.fenggeID + ""
                ).limit(1).offset(position).findFirst(FenggeTo.class);

                if(fenggeTo!=null){
                    // The link's wid selects the Gushi; if the link or the poem is missing, the
                    // result stays null.
                    Gushi gushi = LitePal.where(StringDecryptor.decrypt(""), fenggeTo.wid+"").findFirst(Gushi.class);
                    if (gushi != null) {
                        mWidgetContent = new WidgetContent();
                        mWidgetContent.type = ConfigLevels.typeGushi;
                        mWidgetContent.id = gushi.id;
                        mWidgetContent.message = gushi.msg;
                        mWidgetContent.title = gushi.name;
                        mWidgetContent.author = "";
                    }
                }

            }
        } catch (Exception e) {
            // The exception is only printed. The return then yields null if the exception came
            // before an entry was built, or a partly filled entry if it came after, as at the
            // Mingju author line.
            e.printStackTrace();
        }
        return mWidgetContent;
    }
}
