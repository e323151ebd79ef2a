/*
 * Drives the detail screen through Robolectric in three ways: scanning an ISBN from the home
 * screen's scanner tab, opening a bean that carries only an id, and opening a book that is already
 * stored. The tests check the labelled fields, the collect button that writes and removes the
 * book, and how back and the toolbar close the screen. A detail screen opened by another activity
 * is built from the intent that activity started.
 */
package com.renterix.xdkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import com.renterix.xdkd.activity.CollectionDetailInfoActivity;
import com.renterix.xdkd.activity.MyCollection;
import com.renterix.xdkd.activity.QRScanerActivity;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.fragment.DialogSimpleFragment;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Scanning a book and its detail screen. */
@RunWith(RobolectricTestRunner.class)
public class BookDetailTest {
    /**
     * Detail text views, in the same order as the expected lists in the tests.
     */
    private static final int[] FIELDS = {R.id.collection_detail_title, R.id.collection_detail_author,
            R.id.collection_detail_sort, R.id.collection_detail_price, R.id.collection_detail_publisher,
            R.id.collection_detail_pubdate, R.id.collection_detail_pages, R.id.collection_detail_isbn13,
            R.id.collection_detail_summary};

    @Rule
    public final TestSupport.BookApi server = new TestSupport.BookApi();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reads every FIELDS view in order, so a whole screen compares against one list.
     */
    private static List<String> fields(Activity activity) {
        String[] texts = new String[FIELDS.length];
        for (int i = 0; i < FIELDS.length; i++) {
            texts[i] = text(activity, FIELDS[i]);
        }
        return Arrays.asList(texts);
    }

    /**
     * Takes the next intent recorded as started by from and runs the detail activity through
     * create, start and resume with it.
     */
    private static CollectionDetailInfoActivity follow(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(CollectionDetailInfoActivity.class, started).setup().get();
    }

    @Test
    public void scannedIsbnOpensTheBookWhichCollectsUncollectsAndAsksBeforeLeaving() throws Exception {
        MyCollection home = Robolectric.buildActivity(MyCollection.class).setup().get();
        home.findViewById(R.id.nav_qrscanner).performClick();
        Activity scanner = Robolectric.buildActivity(QRScanerActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();

        // The scanner starts a scan activity for a result; the test replies with an ISBN in the
        // SCAN_RESULT extra, as a scan app would.
        ShadowActivity.IntentForResult scan = shadowOf(scanner).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(scanner).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "9787000010018"));
        // Waits for the scanner to finish, so that the detail intent it started is recorded before
        // follow reads it.
        TestSupport.waitUntil(scanner::isFinishing);

        CollectionDetailInfoActivity detail = follow(scanner);
        assertEquals(Arrays.asList("山间小路", "作者: 林知远", "分类: 小说", "定价: 39.00元", "出版社: 青石出版社",
                "出版年: 2015-3", "页数: 286", "ISBN: 9787000010018", "一个少年沿着山路寻找失散的家人。"), fields(detail));
        // With no translator, the translator row is hidden rather than left blank.
        assertEquals(View.GONE, detail.findViewById(R.id.collection_detail_translator).getVisibility());

        TextView collect = (TextView) detail.findViewById(R.id.collection_detail_iscollecion);
        assertEquals("收藏", collect.getText().toString());
        // Each click toggles: the first stores the full book, the second deletes it and leaves no
        // ids.
        collect.performClick();
        assertEquals("已收藏", collect.getText().toString());
        assertEquals("山间小路", AppProfile.getDatabaseHelper().queryAllBean().get(0).getTitle());
        collect.performClick();
        assertTrue(AppProfile.getDatabaseHelper().queryAllId().isEmpty());

        // After uncollecting, back does not finish the screen; it opens the dialog tagged
        // "logout". The idle lets that fragment transaction run, and only the confirm button
        // finishes the screen.
        detail.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(detail.isFinishing());
        DialogSimpleFragment dialog = (DialogSimpleFragment) detail.getFragmentManager().findFragmentByTag("logout");
        dialog.getDialog().findViewById(R.id.dialog_simple_confirm).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void fetchedBookIsStoredOnlyWhenCollectedAndThenInFull() throws Exception {
        // A bean with only id 1002: the screen fetches the rest, and nothing is written until
        // collect is pressed, which then stores the fetched title.
        CollectionInfoBean bean = new CollectionInfoBean();
        bean.setId("1002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionDetailInfoActivity.launch(host, bean);
        CollectionDetailInfoActivity detail = follow(host);

        TestSupport.waitUntil(() -> "ISBN: 9787000010025".equals(text(detail, R.id.collection_detail_isbn13)));
        assertTrue(AppProfile.getDatabaseHelper().queryAllId().isEmpty());
        detail.findViewById(R.id.collection_detail_iscollecion).performClick();
        assertEquals("海上的灯塔", AppProfile.getDatabaseHelper().queryAllBean().get(0).getTitle());
    }

    @Test
    public void beanWithOnlyAnIdIsFetchedInFullAndACollectedBookClosesAtOnce() throws Exception {
        // The id is stored beforehand, so the screen opens marked as collected, and leaving it
        // shows no dialog.
        AppProfile.getDatabaseHelper().insertId("1003");
        CollectionInfoBean bean = new CollectionInfoBean();
        bean.setId("1003");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CollectionDetailInfoActivity.launch(host, bean);
        CollectionDetailInfoActivity detail = follow(host);

        TestSupport.waitUntil(() -> "ISBN: 9787000010032".equals(text(detail, R.id.collection_detail_isbn13)));
        assertEquals("已收藏", text(detail, R.id.collection_detail_iscollecion));

        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.collection_detail_toolbar);
        // Clicks every ImageButton child of the toolbar, which reaches its navigation button
        // without needing that button's id.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(detail.isFinishing());
        assertNull(detail.getFragmentManager().findFragmentByTag("logout"));
    }
}
