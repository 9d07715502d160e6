/*
 * Click handler for a dialog button that removes pending progress messages, nulls the fragment's
 * image and album lists, and cancels the dialog.
 */
package com.w411287291.txga.home.ui.newsFragments;

import android.app.Dialog;
import android.view.View;

class CancelListener implements View.OnClickListener {
    Dialog dialog;
    BaoliaoFragment fragment;
    @Override
    public void onClick(View v) {
        fragment.progressHandler.removeMessages(1);
        fragment.imagePaths= null;
        fragment.dataList =null;
        dialog.cancel();
    }
}
