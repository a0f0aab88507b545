/*
 * Dialog button handler that does nothing, so the button only closes the dialog.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.DialogInterface;

final class EmptyClickListener implements DialogInterface.OnClickListener {

	EmptyClickListener(HomeActivity activity) {
	}

	@Override
	public final void onClick(DialogInterface di, int i) {
	}

}
