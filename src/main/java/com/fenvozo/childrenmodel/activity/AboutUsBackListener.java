package com.fenvozo.childrenmodel.activity;

import android.view.View;

/**
 * back button handler of AboutUsActivity
 * @see AboutUsActivity
 * */
final class AboutUsBackListener implements View.OnClickListener{

	private AboutUsActivity activity;
	
	AboutUsBackListener(AboutUsActivity act){
		activity = act;
	}
	
	@Override
	public void onClick(View v) {
		// Closes AboutUsActivity without setting a result.
		activity.finish();
	}

}
