/*
 * Keeps UseReportActivity's header text in step with the top visible row, and loads the next page
 * when scrolling stops on the load-more footer. onScroll records the last visible position, and
 * onScrollStateChanged compares it with the footer's position.
 */
package com.fenvozo.childrenmodel.activity;

import android.text.TextUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;

import com.fenvozo.childrenmodel.domain.UseSituationInfo;

final class UseReportScrollListener implements OnScrollListener {
    private UseReportActivity activity;
    
    /**
     * Position of the last visible row; for example, first row 10 with 8 rows visible gives 17.
     */
    private int firstVisibleEnd;
    
    UseReportScrollListener(UseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        firstVisibleEnd = firstVisibleItem + visibleItemCount - 1;
        // Only the load-more footer is at the top, as when no session is recorded yet.
        if (firstVisibleItem >= activity.items.size()) {
            return;
        }
        
        Object item = activity.items.get(firstVisibleItem);
        if (!activity.itemClass.isInstance(item)) {
            // Rows that are not records are shown in the header by their string form.
            activity.headerText.setText(item.toString());
        } else {
            UseSituationInfo useInfo = (UseSituationInfo) item;
            String dateText = activity.dateFormat.format(useInfo.getStartTime());
            // The header is compared first, so it is reset only when the formatted date differs
            // from what is already shown.
            if (!TextUtils.equals(activity.headerText.getText(), dateText)) {
                activity.headerText.setText(dateText);
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The footer sits right after the adapter's rows. With 20 rows it is at position 20, and
        // loading starts only when the last visible position is exactly 20.
        int footerIndex = activity.adapter.getCount();
        if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && firstVisibleEnd  == footerIndex
                && TextUtils.equals(activity.loadMoreButton.getText(), activity.loadMoreText)) {
            activity.loadMoreButton.setText(activity.loadingText);
            activity.loadNextPage();
            activity.adapter.notifyDataSetChanged();
        }
    }
}
