/*
 * Wraps a plain Dialog built from dialog_tip with a fluent setup: setTitle, setMessage,
 * setOnConfirmListener and hideButtons each return this, and show displays it. The constructor
 * inflates the layout, caches its views, attaches this class as click handler for both buttons and
 * sizes the container to 85% of the display width. Confirm dismisses and then calls the listener;
 * cancel only dismisses.
 */
package com.android.superli.pbook.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.base.utils.ClickUtils;
import com.android.superli.pbook.R;
import com.android.superli.pbook.StringDecryptor;

public class TipDialog implements View.OnClickListener
{

	private Dialog dialog;
	private TextView titleView;
	private TextView messageView;
	private TextView cancelButton;
	private TextView confirmButton;
	private View buttonPanel;
	private OnConfirmListener confirmListener;
	private Display display;

	public TipDialog(Context context)
	{
		WindowManager windowManager = (WindowManager)context.getSystemService(StringDecryptor.decrypt("Phs8AQIY"));
		// Kept for the width calculation at the end of the constructor.
		display = windowManager.getDefaultDisplay();

		// Inflated with no parent, so the root's layout params from XML do not apply; the width is
		// set on the inner container instead.
		final View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
		titleView = (TextView)view.findViewById(R.id.title);
		messageView = (TextView)view.findViewById(R.id.message);
		LinearLayout linearLayout = (LinearLayout)view.findViewById(R.id.container);
		cancelButton = (TextView)view.findViewById(R.id.button_cancel);
		confirmButton = (TextView)view.findViewById(R.id.button_confirm);
		buttonPanel = view.findViewById(R.id.buttonPanel);
		ClickUtils.setDebouncedClickListener(cancelButton, this);
		ClickUtils.setDebouncedClickListener(confirmButton, this);

		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(view);
		// Back key may close the dialog until hideButtons turns this off.
		dialog.setCancelable(true);

		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int)(display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT);
		linearLayout.setLayoutParams(layoutParams);
	}

	public void dismiss()
	{
		// The isShowing check makes dismiss harmless when the dialog is already closed or was
		// never shown.
		if (dialog.isShowing())
		{
			dialog.dismiss();
		}
	}

	public TipDialog setMessage(String msg)
	{
		messageView.setText(msg);
		return this;
	}

	public TipDialog hideButtons()
	{
		// Hiding the buttons removes the in-dialog way to close, so cancel is switched off too;
		// the dialog then stays until dismiss() is called from code.
		buttonPanel.setVisibility(View.GONE);
		dialog.setCancelable(false);
		return this;
	}

	public TipDialog setOnConfirmListener(OnConfirmListener listener)
	{
		confirmListener = listener;
		return this;
	}

	public void show()
	{
		try
		{
			// Avoids showing twice; any exception from show is logged and swallowed instead of
			// reaching the caller.
			if (!dialog.isShowing())
			{
				dialog.show();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public TipDialog setTitle(String title)
	{
		titleView.setText(title);
		return this;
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
			// Dismissed before the callback, so the listener runs with this dialog already closed.
			dismiss();
			if (confirmListener != null)
			{
				confirmListener.onConfirm();
			}
		}
	}

	public interface OnConfirmListener
	{
		void onConfirm();
	}
}
