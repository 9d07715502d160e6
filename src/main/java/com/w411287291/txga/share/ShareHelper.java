package com.w411287291.txga.share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares an article through the apps of the device: a chooser of ACTION_SEND with the title and
 * the link.
 */
public class ShareHelper {

    private final Context context;

    private ShareHelper(Context context) {
        this.context = context;
    }

    public static ShareHelper getInstance(Context context) {
        return new ShareHelper(context);
    }

    /**
     * platform names the app to share to; null lets the reader choose.
     */
    public void share(String title, String content, String tag, String imageUrl, String url, String platform) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, title + "\n" + (content == null ? "" : content + "\n") + url);
        if (platform != null) {
            send.setPackage(platform);
        }
        Intent chooser = Intent.createChooser(send, "分享到");
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
