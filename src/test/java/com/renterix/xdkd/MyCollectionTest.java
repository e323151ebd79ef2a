/*
 * Tests the home collection screen, which shows exactly one of three fragments: NoneFragment when
 * nothing is stored, and ListFragment or TileFragment otherwise. Stored rows appear first and are
 * then replaced by data from the book server, which is also written back to the database; when
 * offline, the stored rows remain. The tests cover the bottom tabs, swipe delete in the list,
 * long-press delete with a confirm dialog in the grid, pull to refresh, and switching views
 * through the toolbar menus.
 */
package com.renterix.xdkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.renterix.xdkd.activity.CollectionCount;
import com.renterix.xdkd.activity.CollectionDetailInfoActivity;
import com.renterix.xdkd.activity.MyCollection;
import com.renterix.xdkd.activity.QRScanerActivity;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.fragment.DialogSimpleFragment;
import com.renterix.xdkd.fragment.ListFragment;
import com.renterix.xdkd.fragment.NoneFragment;
import com.renterix.xdkd.fragment.TileFragment;
import java.lang.reflect.Field;
import java.time.Duration;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** My collection: the empty screen, the tabs, the list and the grid. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    @Rule
    public final TestSupport.BookApi server = new TestSupport.BookApi();
    private ActivityController<MyCollection> screen;
    private MyCollection activity;

    /**
     * Stores placeholder titles and authors per id, so tests can tell database rows apart from
     * fetched ones.
     */
    private static void collect(String... ids) {
        for (String id : ids) {
            CollectionInfoBean bean = new CollectionInfoBean();
            bean.setId(id);
            bean.setTitle("旧书名" + id);
            bean.setAuthor("[\"旧作者" + id + "\"]");
            AppProfile.getDatabaseHelper().insert(bean);
        }
    }

    private void start(String... ids) {
        collect(ids);
        // Ids are stored before the screen is built; 250 ms of main-looper time then lets posted
        // fragment work run.
        screen = Robolectric.buildActivity(MyCollection.class).setup();
        activity = screen.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
    }

    /** The one fragment the container shows. */
    private Fragment shown() {
        Fragment shown = null;
        // Fails if two of the fragments are visible at once, and returns null if none is.
        for (String tag : new String[]{"NoneFragment", "ListFragment", "TileFragment"}) {
            Fragment fragment = activity.getFragmentManager().findFragmentByTag(tag);
            if (fragment != null && fragment.isVisible()) {
                assertNull("more than one fragment shown", shown);
                shown = fragment;
            }
        }
        return shown;
    }

    private RecyclerView list(int id) {
        return (RecyclerView) shown().getView().findViewById(id);
    }

    private String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Triggers the menu item as if it were chosen, then idles so the fragment swap it causes takes
     * effect.
     */
    private void menu(int toolbar, int item) {
        ((Toolbar) shown().getView().findViewById(toolbar)).getMenu().performIdentifierAction(item, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emptyCollectionShowsNoneFragmentAndTheTabsOpenScannerAndCount() {
        start();
        assertTrue(shown() instanceof NoneFragment);

        activity.findViewById(R.id.nav_qrscanner).performClick();
        Intent scanner = shadowOf(activity).getNextStartedActivity();
        assertEquals(QRScanerActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner tab keeps home open, while the count tab below finishes it.
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.nav_collection_count).performClick();
        assertEquals(CollectionCount.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void listShowsStoredRowsThenTheApiDataAndSwipeDeletes() throws Exception {
        start("1001", "1002", "1003");
        RecyclerView list = list(R.id.collection_list);
        assertTrue(shown() instanceof ListFragment);
        // Row 0 shows the fetched title instead of the placeholder, row 1 the fetched author, and
        // the database row for 1002 now holds the fetched title as well.
        TestSupport.waitUntil(() -> "山间小路".equals(text(list, 0, R.id.collection_list_title)));
        assertEquals("作者: Mara Holt", text(list, 1, R.id.collection_list_author));
        assertEquals("海上的灯塔", AppProfile.getDatabaseHelper().queryAllBean().get(1).getTitle());

        // Three swipe deletes, each removing row 0; after the last, the screen falls back to
        // NoneFragment.
        for (int left = 2; left >= 0; left--) {
            ((SwipeMenuRecyclerView) list).smoothOpenRightMenu(0);
            // The 500 ms lets the swipe animation open the menu, and computeScroll applies the
            // final scroll position.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            list.findViewHolderForAdapterPosition(0).itemView.computeScroll();
            View menu = list.findViewHolderForAdapterPosition(0).itemView
                    .findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_right);
            assertEquals("删除", ((TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) menu)
                    .getChildAt(0)).getChildAt(0)).getText().toString());
            ((android.view.ViewGroup) menu).getChildAt(0).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(left, AppProfile.getDatabaseHelper().queryAllId().size());
        }
        assertTrue(shown() instanceof NoneFragment);
    }

    @Test
    public void offlineRowsComeFromTheDatabaseAndPullToRefreshReloads() throws Exception {
        // The server is stopped before start, so the fetch fails and the list keeps its one stored
        // row.
        server.stop();
        start("1001");
        RecyclerView list = list(R.id.collection_list);
        // Ten rounds of idling and sleeping give the failing request time to come back before the
        // checks.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("旧书名1001", text(list, 0, R.id.collection_list_title));
        assertEquals("作者: 旧作者1001", text(list, 0, R.id.collection_list_author));

        ((android.view.ViewGroup) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.yanzhenjie.recyclerview.swipe.R.id.swipe_content)).getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CollectionDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1001", ((CollectionInfoBean) detail.getSerializableExtra("bean")).getId());

        server.start();
        // With the server back and id 1003 added, the private mListener of SwipeRefreshLayout is
        // read by reflection and called as a pull would call it; the refresh then shows both ids
        // with their fetched titles.
        AppProfile.getDatabaseHelper().insertId("1003");
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) shown().getView().findViewById(R.id.collection_list_swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        TestSupport.waitUntil(() -> list.getAdapter().getItemCount() == 2
                && "算法入门笔记".equals(text(list, 1, R.id.collection_list_title)));
        assertEquals("山间小路", text(list, 0, R.id.collection_list_title));
    }

    @Test
    public void gridDeletesReloadedTilesAfterConfirmAndCollectingAgainShowsTheListAlone() throws Exception {
        start();
        // Books stored while home is open appear after pause and resume, as on returning from the
        // detail screen.
        collect("1001", "1002");        // collected on the detail screen, then back here
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        TestSupport.waitUntil(() -> "山间小路".equals(text(list(R.id.collection_list), 0, R.id.collection_list_title)));
        menu(R.id.collection_list_toolbar, R.id.change_tile);
        assertTrue(shown() instanceof TileFragment);
        RecyclerView grid = list(R.id.collection_tile);
        TestSupport.waitUntil(() -> grid.getChildCount() == 2);
        // The grid uses three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // a slow network: the grid's reload comes back while the dialog is open
        grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        TestSupport.waitUntil(() -> "山间小路".equals(text(grid, 0, R.id.collection_tile_title)));
        // Each of the two confirms removes one tile from both the database and the grid, and a
        // fresh long press reopens the dialog for the next one.
        for (int left = 1; left >= 0; left--) {
            DialogSimpleFragment dialog = (DialogSimpleFragment) activity.getFragmentManager().findFragmentByTag("logout");
            dialog.getDialog().findViewById(R.id.dialog_simple_confirm).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(left, AppProfile.getDatabaseHelper().queryAllId().size());
            assertEquals(left, grid.getAdapter().getItemCount());
            if (left > 0) {
                grid.findViewHolderForAdapterPosition(0).itemView.performLongClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        assertTrue(shown() instanceof NoneFragment);

        collect("1003");
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // After collecting again the screen shows the list alone, even though the grid was the
        // last view used; the two toolbar menus then switch back and forth.
        assertTrue(shown() instanceof ListFragment);
        menu(R.id.collection_list_toolbar, R.id.change_tile);
        assertTrue(shown() instanceof TileFragment);
        menu(R.id.collection_tile_toolbar, R.id.change_list);
        assertTrue(shown() instanceof ListFragment);
    }
}
