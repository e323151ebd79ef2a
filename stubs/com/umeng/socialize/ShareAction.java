/*
 * Stand-in for the share SDK's share builder. open() shows the display list in a dialog (the share
 * board) and calls back the pick through the ShareBoardlistener, or shares to the pick directly
 * when there is no board callback. share() hands title, text and link to the platform's app by an
 * ACTION_SEND intent, or reports onError to the UMShareListener when that app is not installed.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * Builds a share from chained setters, then open() lists the display platforms in a plain system
 * dialog and share() sends title, text and link as one text/plain ACTION_SEND intent to the
 * platform's app, whereas the real share SDK shows its own share board.
 */
public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private ShareBoardlistener boardListener;
    private UMShareListener callback;
    private SHARE_MEDIA platform;
    private String text;
    private String title;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA media) {
        platform = media;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        targetUrl = url;
        return this;
    }

    /**
     * The image is ignored in this stub, so no share carries media, unlike the real SDK, whose
     * withMedia attaches the image.
     */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public void open() {
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].getShowWord();
        }
        new AlertDialog.Builder(activity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA picked = displayList[which];
                        if (boardListener != null) {
                            boardListener.onclick(new SnsPlatform(picked), picked);
                        } else {
                            setPlatform(picked).share();
                        }
                    }
                })
                .show();
    }

    public void share() {
        if (platform == null) {
            throw new IllegalStateException("no platform to share to");
        }
        String packageName = platform.getPackageName();
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (callback != null) {
                callback.onError(platform, new IllegalStateException(platform.getShowWord() + " is not installed"));
            }
            return;
        }
        StringBuilder content = new StringBuilder();
        for (String part : new String[]{title, text, targetUrl}) {
            if (part != null && part.length() > 0) {
                content.append(content.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.setPackage(packageName);
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content.toString());
        if (callback != null) {
            UMShareAPI.get(activity).awaitResult(platform, callback);
        }
        activity.startActivityForResult(send, UMShareAPI.REQUEST_CODE);
    }
}
