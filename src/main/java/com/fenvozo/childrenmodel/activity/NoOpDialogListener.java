package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

/**
 * Dialog button listener that does nothing, so the button only dismisses the dialog; the
 * constructor ignores its argument.
 */
final class NoOpDialogListener implements DialogInterface.OnClickListener {
	NoOpDialogListener(MainActivity mainActivity) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
