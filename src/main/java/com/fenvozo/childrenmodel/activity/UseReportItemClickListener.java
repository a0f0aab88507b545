/*
 * Opens UseReportDetailActivity for a tapped row of UseReportActivity's list and passes the
 * record's id as parentId. The list mixes record entries with other rows. Only items matching the
 * activity's itemClass open a detail; taps on other rows do nothing.
 */
package com.fenvozo.childrenmodel.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.fenvozo.childrenmodel.domain.UseSituationInfo;

final class UseReportItemClickListener implements OnItemClickListener {
    private UseReportActivity activity;

    UseReportItemClickListener(UseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        Object item = activity.items.get(position);
        if (activity.itemClass.isInstance(item)) {
            // The cast relies on itemClass being UseSituationInfo or a subtype of it.
            UseSituationInfo useInfo = (UseSituationInfo) item;
            Intent intent = new Intent(activity, UseReportDetailActivity.class);
            intent.putExtra("parentId", useInfo.getId());
            activity.startActivity(intent);
        }
    }
}
