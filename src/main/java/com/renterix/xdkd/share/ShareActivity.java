/*
 * Builds one plain-text share from the title, text and link extras, opens the system chooser with
 * it and finishes at once, so this activity shows nothing itself.
 */
package com.renterix.xdkd.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.renterix.xdkd.utils.CommonUtil;

/**
 * 分享助手：收到 title、text、url（微信链接 wxurl 优先）后交给系统分享，然后关闭。
 */
public class ShareActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String text = intent.getStringExtra("text");
        String link = intent.getStringExtra("wxurl");
        // A missing or empty wxurl falls back to url, so wxurl wins only when it has content.
        if (CommonUtil.isEmpty(link)) {
            link = intent.getStringExtra("url");
        }
        StringBuilder content = new StringBuilder();
        // Empty parts are skipped and the rest are joined by newlines, e.g. no title, text "A" and
        // link L give "A\nL" with no leading blank line.
        for (String part : new String[]{title, text, link}) {
            if (CommonUtil.isNotEmpty(part)) {
                content.append(content.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        // The subject is set even when the title is null; apps that read it get the title alone.
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, content.toString());
        startActivity(Intent.createChooser(send, "分享到"));
        finish();
    }
}
