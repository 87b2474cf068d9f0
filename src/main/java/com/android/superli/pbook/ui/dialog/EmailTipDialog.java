/*
 * Confirm/cancel dialog fragment that, on confirm, builds an Intent from decrypted action, data
 * URI and extras and offers it through a system chooser, then closes; cancel only dismisses.
 * onViewCreated sizes the view to 85% of the display width after MDialogFragment has installed its
 * keyboard-hiding touch handler.
 */
package com.android.superli.pbook.ui.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.base.utils.ClickUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;

public class EmailTipDialog extends MDialogFragment implements View.OnClickListener
{
	static
	{
		StringDecryptor.decrypt("");
	}

	/**
	 * One handler serves both buttons and tells them apart by view ID; clicks from other views do
	 * nothing.
	 */
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.button_cancel)
		{
			dismiss();
		}
		else if (id == R.id.button_confirm)
		{
			Intent emailIntent = new Intent(StringDecryptor.decrypt(""));
			emailIntent.setData(Uri.parse(StringDecryptor.decrypt("")));
			emailIntent.putExtra(StringDecryptor.decrypt(""), StringDecryptor.decrypt(""));
			emailIntent.putExtra(StringDecryptor.decrypt(""), "");
			try
			{
				// The chooser lets the user pick an app; if starting it still throws, the catch
				// logs it and shows the free_email_app toast instead.
				startActivity(Intent.createChooser(emailIntent, ""));
			}
			catch (Exception e)
			{
				e.printStackTrace();
				ToastUtils.showShortResource(R.string.free_email_app);
			}
			// Reached after both the success and the failure path, so the dialog always closes on
			// confirm.
			dismiss();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_email_tip_dialog, container, false);
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		// super must run first so the base class attaches its touch listener to this view.
		super.onViewCreated(view, savedInstanceState);
		WindowManager windowManager = (WindowManager)getContext().getSystemService(StringDecryptor.decrypt(""));
		Display display = windowManager.getDefaultDisplay();
		// On a display 1080 pixels wide this gives (int)(1080 * 0.85) = 918 pixels; the height
		// wraps the content.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);
		View button_cancel = view.findViewById(R.id.button_cancel);
		View button_confirm = view.findViewById(R.id.button_confirm);
		ClickUtils.setTouchScaleClickListener(button_cancel, this);
		ClickUtils.setTouchScaleClickListener(button_confirm, this);

	}
}
