package com.renterix.xdkd.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.Toast;

import com.renterix.xdkd.R;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.module.info_by_isbn.InfoByIsbnAction;
import com.renterix.xdkd.net.NovaLoader;

/**
 * 扫描书籍条码页面
 * The camera and the decoder belong to a barcode-scanner app: the scan is handed to it by intent
 * and the ISBN it returns is looked up, then the book opens in CollectionDetailInfoActivity.
 */

public class QRScanerActivity extends BaseActivity {

    private static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    private static final String EXTRA_SCAN_RESULT = "SCAN_RESULT";
    private static final int REQUEST_SCAN = 1;

    public static void launch(Context context) {
        Intent intent = new Intent(context, QRScanerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated screen is still waiting for the scan it asked for, so it does not ask again.
        if (savedInstanceState == null) {
            startScan();
        }
    }

    private void startScan() {
        try {
            startActivityForResult(new Intent(ACTION_SCAN), REQUEST_SCAN);
        } catch (ActivityNotFoundException e) {
            close(R.string.qrscaner_no_scanner);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN) {
            return;
        }
        // A cancelled scan, or one that brought back no code, closes the screen.
        String isbn = data == null ? null : data.getStringExtra(EXTRA_SCAN_RESULT);
        if (resultCode != RESULT_OK || TextUtils.isEmpty(isbn)) {
            close();
            return;
        }
        new InfoByIsbnLoader(this, isbn).forceLoad();
    }

    private void close(int messageId) {
        Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show();
        close();
    }

    private void close() {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Looks the scanned ISBN up in the book API and opens the book it finds.
     */
    private class InfoByIsbnLoader extends NovaLoader<CollectionInfoBean> {
        private String mIsbn;

        public InfoByIsbnLoader(Context context, String isbn) {
            super(context);
            this.mIsbn = isbn;
        }

        @Override public void onComplete(CollectionInfoBean data) {
            // Left with the back key while looking up: the book is not opened.
            if (isFinishing()) {
                return;
            }
            // The action gives null when the API does not know the ISBN or cannot be reached.
            if (data == null) {
                close(R.string.qrscaner_not_found);
                return;
            }
            CollectionDetailInfoActivity.launch(QRScanerActivity.this, data);
            close();
        }

        @Override public void onError(Throwable error) {
            if (!isFinishing()) {
                close(R.string.qrscaner_not_found);
            }
        }

        @Override public CollectionInfoBean loadInBackground() {
            return new InfoByIsbnAction(mIsbn).getCollectionInfoBean();
        }
    }
}
