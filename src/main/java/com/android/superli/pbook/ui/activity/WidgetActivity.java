/*
 * A settings screen for a style index (0 to 5) and a text-size level (0 to 4), both kept in
 * AppSettings and mirrored on a live preview. bindUI looks up the views and wires three tappable
 * rows. initView then reads the stored values and paints the preview, so it depends on the fields
 * bindUI assigns and must run after it. Tapping the size or style row opens an action sheet. Each
 * item in the sheet writes its value, updates the preview the same way initView does, and then
 * calls sendThemeBroadcast.
 */
package com.android.superli.pbook.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.dialog.ActionSheet;
import com.android.base.mvp.XActivity;
import com.android.base.utils.ActivityStarter;
import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.config.ThemeColors;

import com.android.superli.pbook.R;

/**
 * Handles clicks for its own three rows, so onClick tells them apart by view id rather than using
 * separate listeners.
 */
public class WidgetActivity extends XActivity implements View.OnClickListener {

    /**
     * Set once in bindUI and not touched again.
     */
    private TextView tipView;
    /**
     * Shows the name of the current size level and is rewritten whenever a level is applied.
     */
    private TextView sizeLabel;
    private TextView themeNameView;
    /**
     * Gets both the style's text colour and the size level's text size, so style changes and size
     * changes each touch this one view.
     */
    private TextView previewText;
    /**
     * Only its background colour changes, driven by the style index.
     */
    private LinearLayout previewContainer;

    // Shows the saved theme and text size in the preview.
    @Override
    public void initView() {
        // Only indices 0 to 5 have a branch. Any other stored value leaves the name, text colour
        // and background as the layout inflated them. Each branch here must match the item with
        // the same index in the style sheet in onClick.
        int count = AppSettings.getWidgetStyle();
        if (count == 0) {
            this.themeNameView.setText(StringDecryptor.decrypt(""));
            // Color.parseColor throws IllegalArgumentException if the decrypted text is not a
            // colour string it recognizes, which would abort initView.
            this.previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            this.previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else if (count == 1) {
            this.themeNameView.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            this.previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else if (count == 2) {
            this.themeNameView.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            this.previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else if (count == 3) {
            this.themeNameView.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            this.previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else if (count == 4) {
            this.themeNameView.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            this.previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
        } else if (count == 5) {
            this.themeNameView.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
            this.previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
        }
        // Level n maps to 10 + 2n sp through TextView.setTextSize(float); for example, level 3
        // gives 10 + 6 = 16. A level outside 0 to 4 matches no branch, so the label and the
        // layout's text size stay as they were.
        int level = AppSettings.getWidgetTextSize();
        if (level == 0) {
            this.sizeLabel.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextSize(10.0f);
        } else if (level == 1) {
            this.sizeLabel.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextSize(12.0f);
        } else if (level == 2) {
            this.sizeLabel.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextSize(14.0f);
        } else if (level == 3) {
            this.sizeLabel.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextSize(16.0f);
        } else if (level == 4) {
            this.sizeLabel.setText(StringDecryptor.decrypt(""));
            this.previewText.setTextSize(18.0f);
        }
    }

    @Override
    public void bindUI(View rootView) {
        // These assignments must happen before initView, which dereferences every one of these
        // fields except tipView.
        this.tipView = findViewById(R.id.tv_widget_tip);
        this.themeNameView = findViewById(R.id.tv_style_name);
        this.sizeLabel = findViewById(R.id.tv_size_name);
        this.previewText = findViewById(R.id.msgText);
        this.previewContainer = findViewById(R.id.vi_preview);
        // The touch-scale helper gets this activity as the click target, so all three rows end up
        // in onClick.
        ClickUtils.setTouchScaleClickListener(findViewById(R.id.vi_summary), this);
        ClickUtils.setTouchScaleClickListener(findViewById(R.id.vi_style), this);
        ClickUtils.setTouchScaleClickListener(findViewById(R.id.vi_size), this);
        // The tip text is the app name placed between two decrypted pieces.
        this.tipView.setText(StringDecryptor.decrypt("") + getString(R.string.app_name) + StringDecryptor.decrypt(""));
    }

    @Override
    public void onClick(View v) {
        // Only the three registered ids are handled. Any other id falls through all branches and
        // does nothing.
        int id = v.getId();
        if (id == R.id.vi_summary) {
            // Opens SummaryActivity; nothing is saved or broadcast on this path.
            ActivityStarter starter = ActivityStarter.from(this);
            starter.to(SummaryActivity.class);
            starter.start();
        } else if (id == R.id.vi_size) {
            // A new sheet is created on every tap. It is built first, then titled and filled with
            // five items, and shown only after the last item is added.
            ActionSheet actionSheet = new ActionSheet(this);
            actionSheet.build();
            actionSheet.setTitle(StringDecryptor.decrypt(""));
            // Every item uses the same style, made from the resolved theme colour and 12. The
            // position argument passed to the listener is ignored, and each listener hard-codes
            // its own level instead.
            actionSheet.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Level 0 gives 10 sp, the same as the level-0 branch in initView. The setting
                    // is written before the label, the preview and the broadcast.
                    AppSettings.setWidgetTextSize(0);
                    sizeLabel.setText(StringDecryptor.decrypt(""));
                    previewText.setTextSize(10.0f);
                    sendThemeBroadcast();
                }
            }));
            actionSheet.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Level 1 gives 12 sp, matching initView.
                    AppSettings.setWidgetTextSize(1);
                    sizeLabel.setText(StringDecryptor.decrypt(""));
                    previewText.setTextSize(12.0f);
                    sendThemeBroadcast();
                }
            }));
            actionSheet.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Level 2 gives 14 sp.
                    AppSettings.setWidgetTextSize(2);
                    sizeLabel.setText(StringDecryptor.decrypt(""));
                    previewText.setTextSize(14.0f);
                    sendThemeBroadcast();
                }
            }));
            actionSheet.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Level 3 gives 16 sp.
                    AppSettings.setWidgetTextSize(3);
                    sizeLabel.setText(StringDecryptor.decrypt(""));
                    previewText.setTextSize(16.0f);
                    sendThemeBroadcast();
                }
            }));
            actionSheet.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Level 4 gives 18 sp, the top of the range initView handles.
                    AppSettings.setWidgetTextSize(4);
                    sizeLabel.setText(StringDecryptor.decrypt(""));
                    previewText.setTextSize(18.0f);
                    sendThemeBroadcast();
                }
            }));
            actionSheet.show();
        } else if (id == R.id.vi_style) {
            // Built like the size sheet but with six items, whose indices 0 to 5 are the only
            // values initView knows how to display.
            ActionSheet actionSheet2 = new ActionSheet(this);
            actionSheet2.build();
            actionSheet2.setTitle(StringDecryptor.decrypt(""));
            actionSheet2.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Writes the index first, then updates the name, the text colour and the
                    // background, and broadcasts last. The two colour strings must parse, as in
                    // initView.
                    AppSettings.setWidgetStyle(0);
                    themeNameView.setText(StringDecryptor.decrypt(""));
                    previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
                    sendThemeBroadcast();
                }
            }));
            actionSheet2.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Index 1 must use the same name and colours as initView's count == 1 branch.
                    AppSettings.setWidgetStyle(1);
                    themeNameView.setText(StringDecryptor.decrypt(""));
                    previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
                    sendThemeBroadcast();
                }
            }));
            actionSheet2.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Index 2, kept in step with initView's matching branch.
                    AppSettings.setWidgetStyle(2);
                    themeNameView.setText(StringDecryptor.decrypt(""));
                    previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
                    sendThemeBroadcast();
                }
            }));
            actionSheet2.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Index 3, kept in step with initView's matching branch.
                    AppSettings.setWidgetStyle(3);
                    themeNameView.setText(StringDecryptor.decrypt(""));
                    previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
                    sendThemeBroadcast();
                }
            }));
            actionSheet2.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Index 4, kept in step with initView's matching branch.
                    AppSettings.setWidgetStyle(4);
                    themeNameView.setText(StringDecryptor.decrypt(""));
                    previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
                    sendThemeBroadcast();
                }
            }));
            actionSheet2.addItem(new ActionSheet.Item(StringDecryptor.decrypt(""), new ActionSheet.Style(ThemeColors.getThemeColor(this, R.color.theme_color), 12), new ActionSheet.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Index 5 is the highest value either sheet writes.
                    AppSettings.setWidgetStyle(5);
                    themeNameView.setText(StringDecryptor.decrypt(""));
                    previewText.setTextColor(Color.parseColor(StringDecryptor.decrypt("")));
                    previewContainer.setBackgroundColor(Color.parseColor(StringDecryptor.decrypt("")));
                    sendThemeBroadcast();
                }
            }));
            actionSheet2.show();
        }
    }

    /**
     * Sends an intent that carries only an action and a target package, with no extras, so
     * receivers must read the new values from wherever AppSettings keeps them. It is called after
     * each sheet selection but never from initView, so just opening the screen broadcasts nothing.
     */
    private void sendThemeBroadcast() {
        Intent intent = new Intent();
        intent.setAction(StringDecryptor.decrypt(""));
        // setPackage limits delivery to receivers in that one package.
        intent.setPackage(StringDecryptor.decrypt(""));
        sendBroadcast(intent);
    }

    @Override
    public int getLayoutId() {
        // This layout must contain every id that bindUI looks up, or those fields stay null.
        return R.layout.activity_widget;
    }

    @Override
    public int getTitleResId() {
        // The string resource XActivity is given for this screen's title.
        return R.string.title_widget;
    }
}
