/*
 * Non-cancelable consent dialog: declining finishes every activity tracked by ActivityStack,
 * agreeing records the choice through AppSettings and then notifies an optional listener.
 * onViewCreated sizes the view to 85% of the display width and builds the message, finding two
 * phrases inside tip_privacy and giving each the theme's main color and a click handler that opens
 * its related message through AppSettings. LinkMovementMethod is what lets those phrases receive
 * taps.
 */
package com.android.superli.pbook.ui.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;
import com.android.superli.pbook.config.ActivityStack;
import com.android.superli.pbook.config.AppSettings;
import com.android.superli.pbook.config.ThemeColors;

public class PrivacyDialog extends MDialogFragment implements View.OnClickListener
{
	/**
	 * Optional; when unset, agreeing only saves the setting and closes the dialog.
	 */
	private OnAgreeListener agreeListener;

	static
	{
		StringDecryptor.decrypt("");
	}

	/**
	 * Returns this so it can be chained before the dialog is shown.
	 */
	public PrivacyDialog setOnAgreeListener(OnAgreeListener listener)
	{
		agreeListener = listener;
		return this;
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.button_cancel)
		{
			// All tracked activities are finished first, then the dialog itself is dismissed.
			ActivityStack.instance.finishAll();
			dismiss();
		}
		else if (id == R.id.button_confirm)
		{
			// Saved before dismiss and before the callback, so a listener reading AppSettings
			// already sees the agreement.
			AppSettings.setPrivacyAgreed(true);
			dismiss();
			if (agreeListener != null)
			{
				agreeListener.onAgree();
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_pravicy_dialog, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		// Back press and outside taps cannot close it, so only the two buttons decide.
		this.setCancelable(false);
		WindowManager windowManager = (WindowManager)getContext().getSystemService(StringDecryptor.decrypt(""));
		Display display = windowManager.getDefaultDisplay();
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		View button_cancel = view.findViewById(R.id.button_cancel);
		View button_confirm = view.findViewById(R.id.button_confirm);
		ClickUtils.setTouchScaleClickListener(button_cancel, this);
		ClickUtils.setTouchScaleClickListener(button_confirm, this);
		TextView textView = view.findViewById(R.id.message);
		// Formatted with no arguments, so only escapes such as %% are processed.
		String message = String.format(getString(R.string.tip_privacy));
		String secrite = getString(R.string.tip_privacy_secret);
		String note = getString(R.string.tip_privacy_default);
		// indexOf finds the first occurrence; each phrase must occur in the message, because a
		// missing one gives -1 and setSpan rejects a negative start.
		int indexSecretTip = message.indexOf(secrite);
		int indexNoteTip = message.indexOf(note);
		SpannableString spannableString = new SpannableString(message);
		// 设置主色
		spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getThemeColor(getActivity(), R.color.main_color)), indexSecretTip, indexSecretTip + secrite.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(ThemeColors.getThemeColor(getActivity(), R.color.main_color)), indexNoteTip, indexNoteTip + note.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ClickableSpan clickableSpan1 = new ClickableSpan()
		{
			@Override
			public void onClick(@NonNull View widget)
			{
				AppSettings.openAlertMessage(getActivity());
			}

			// Not calling super keeps ClickableSpan's default link color and underline off, so the
			// ForegroundColorSpan set above decides the color.
			@Override
			public void updateDrawState(@NonNull TextPaint ds)
			{
				ds.setUnderlineText(false);
			}
		};
		ClickableSpan clickableSpan2 = new ClickableSpan()
		{
			@Override
			public void onClick(@NonNull View widget)
			{
				AppSettings.openDefaultMessage(getActivity());
			}

			@Override
			public void updateDrawState(@NonNull TextPaint ds)
			{
				ds.setUnderlineText(false);
			}
		};
		//设置点击事件
		spannableString.setSpan(clickableSpan1, indexSecretTip, indexSecretTip + secrite.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		spannableString.setSpan(clickableSpan2, indexNoteTip, indexNoteTip + note.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		// Transparent highlight stops a tapped phrase from leaving a colored selection block.
		textView.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
		// 添加控件可点击
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(spannableString);
	}

	public interface OnAgreeListener
	{
		void onAgree();
	}
}
