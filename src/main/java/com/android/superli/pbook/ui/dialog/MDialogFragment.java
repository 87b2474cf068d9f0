/*
 * Base DialogFragment for the app's dialogs that hides the soft keyboard and clears focus in two
 * cases: when the dialog is dismissed, and when a finger first touches the dialog's root view.
 * Both paths get the input method service from the hosting activity and use the focused view's
 * window token.
 */
package com.android.superli.pbook.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.android.superli.pbook.StringDecryptor;

public class MDialogFragment extends DialogFragment
{

	@Override
	public void onDismiss(@NonNull DialogInterface dialog)
	{
		// super runs first; the dialog is then checked for null, and nothing happens when no view
		// holds focus.
		super.onDismiss(dialog);
		Dialog mDialog = getDialog();
		if (mDialog != null)
		{
			View curFocus = mDialog.getCurrentFocus();
			if (curFocus != null)
			{
				//隐藏输入键盘
				InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(StringDecryptor.decrypt(""));
				imm.hideSoftInputFromWindow(curFocus.getWindowToken(), 0);
				curFocus.clearFocus();
			}
		}
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// Only ACTION_DOWN acts, so the keyboard is hidden once per touch rather than on
				// every move.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					View curFocus = getDialog().getCurrentFocus();
					if (curFocus != null)
					{
						//隐藏输入键盘
						InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(StringDecryptor.decrypt(""));
						imm.hideSoftInputFromWindow(curFocus.getWindowToken(), 0);
						curFocus.clearFocus();
					}
				}
				// Returning false leaves the event unconsumed, so child views still receive it.
				return false;
			}
		});
	}
}
