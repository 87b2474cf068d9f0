/*
 * Confirm/cancel dialog fragment that, on confirm, launches a target app through TargetAppLauncher
 * when isPackageInstalled reports it present, otherwise shows a short toast from a string
 * resource, and dismisses in both cases. onViewCreated sizes the view to 85% of the display width,
 * routes both buttons to onClick and fills the message from tip_personal_sync.
 */
package com.android.superli.pbook.ui.dialog;

import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.base.intent.TargetAppLauncher;
import com.android.base.utils.ClickUtils;
import com.android.base.utils.ToastUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;

public class WeixinDialog extends MDialogFragment implements View.OnClickListener
{
	static
	{
		StringDecryptor.decrypt("");
	}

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
			// Checked first so an absent package leads to the toast branch instead of a launch
			// attempt.
			if (TargetAppLauncher.isPackageInstalled(getActivity()))
			{
				TargetAppLauncher.launchTargetApp(getActivity());
			}
			else
			{
				ToastUtils.showShortResource(R.string.free_wechat_app);
			}
			// Runs after either branch, so confirm always closes the dialog.
			dismiss();
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_weixin_dialog, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		WindowManager windowManager = (WindowManager)getContext().getSystemService(StringDecryptor.decrypt(""));
		Display display = windowManager.getDefaultDisplay();
		// Example: a 1080-pixel-wide display gives (int)(1080 * 0.85) = 918 pixels; the height
		// wraps the content.
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
		view.setLayoutParams(layoutParams);

		View button_cancel = view.findViewById(R.id.button_cancel);
		View button_confirm = view.findViewById(R.id.button_confirm);
		ClickUtils.setTouchScaleClickListener(button_cancel, this);
		ClickUtils.setTouchScaleClickListener(button_confirm, this);
		TextView messageView = view.findViewById(R.id.message);
		// Formatted with no arguments, so only escapes such as %% are processed before the text is
		// shown.
		String message = String.format(getString(R.string.tip_personal_sync));
		messageView.setText(message);
	}
}
