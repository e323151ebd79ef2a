/*
 * Tests the statistics screen. It covers opening the screen from the home tab, the swap from the
 * empty fragment to the statistics fragment once books exist, and the pie view's drawing. It also
 * covers the counting rules: whole-number sort percents, at most six sort slots, the price total,
 * and the most common author and publisher. Books go straight into the database through collect,
 * and each book gets the next numeric id.
 */
package com.renterix.xdkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.renterix.xdkd.activity.CollectionCount;
import com.renterix.xdkd.activity.MyCollection;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.fragment.CollectionCountFragment;
import com.renterix.xdkd.fragment.CountNoneFragment;
import com.renterix.xdkd.view.CirqueView;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** The statistics screen and the counting rules behind it. */
@RunWith(RobolectricTestRunner.class)
public class CollectionCountTest {
    /**
     * Name and percent view ids of the six sort slots, from largest to smallest.
     */
    private static final int[][] SORTS = {
            {R.id.first_sort_name, R.id.first_sort_percent}, {R.id.second_sort_name, R.id.second_sort_percent},
            {R.id.third_sort_name, R.id.third_sort_percent}, {R.id.forth_sort_name, R.id.forth_sort_percent},
            {R.id.fifth_sort_name, R.id.fifth_sort_percent}, {R.id.sixth_sort_name, R.id.sixth_sort_percent}};

    /**
     * Source of collect's ids and titles, so the first book is id "1" titled "书1"; JUnit makes a
     * new instance per test, so each test starts again from zero.
     */
    private int books;

    private static String tag(String name) {
        // For example, tag("小说") gives [{"name":"小说","count":1}], a list holding one tag.
        return "[{\"name\":\"" + name + "\",\"count\":1}]";
    }

    /** Stores a book; tags is the JSON text of its tag list, author and publisher may be null. */
    private void collect(String tags, String author, String publisher, String price) {
        CollectionInfoBean bean = new CollectionInfoBean();
        bean.setId(String.valueOf(++books));
        bean.setTitle("书" + books);
        bean.setTags(tags);
        // A null author is stored as an empty JSON list, so that book counts toward no author.
        bean.setAuthor(author == null ? "[]" : "[\"" + author + "\"]");
        bean.setPublisher(publisher);
        bean.setPrice(price);
        AppProfile.getDatabaseHelper().insert(bean);
    }

    private static void showStatistics(Activity count) throws InterruptedException {
        // One second of main-looper time lets work posted on resume run; the wait then lasts until
        // the total has been filled in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.waitUntil(() -> !text(count, R.id.collection_count_number).isEmpty());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Name and percent of each shown sort slot, in slot order. */
    private static List<String> sorts(Activity count) {
        List<String> shown = new ArrayList<>();
        for (int[] slot : SORTS) {
            if (count.findViewById(slot[0]).getVisibility() == View.VISIBLE) {
                shown.add(text(count, slot[0]) + " " + text(count, slot[1]));
            }
        }
        return shown;
    }

    @Test
    public void countTabShowsTheStatisticsAndTheCollectionTabGoesBack() throws Exception {
        MyCollection home = Robolectric.buildActivity(MyCollection.class).setup().get();
        home.findViewById(R.id.nav_collection_count).performClick();
        ActivityController<CollectionCount> controller = Robolectric.buildActivity(CollectionCount.class,
                shadowOf(home).getNextStartedActivity()).setup();
        CollectionCount count = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With nothing stored, the screen shows CountNoneFragment.
        assertTrue(count.getFragmentManager().findFragmentById(R.id.my_count_fragment) instanceof CountNoneFragment);

        // books collected from the scanner opened on top are counted on return
        collect(tag("小说"), "林知远", "青石出版社", "39.00元");
        collect(tag("小说"), "Mara Holt", "青石出版社", "45.50元");
        collect(tag("计算机"), "林知远", "北辰科技出版社", "68.00");
        collect(tag("小说"), null, null, "");
        collect(null, "林知远", null, null);
        // Pause then resume plays a return to the screen, which makes it reload the counts.
        controller.pause().resume();
        showStatistics(count);

        assertTrue(count.getFragmentManager().findFragmentById(R.id.my_count_fragment) instanceof CollectionCountFragment);
        // Worked numbers for the five books: 小说 has 3 of 5, which is 60%; 计算机 has 1, which is 20%;
        // and the untagged book falls into 其它 at 20%. The prices sum as 39.00 + 45.50 + 68.00 =
        // 152.50, where the "元" suffix is ignored and the empty and null prices add nothing. The
        // top author has 3 books and the top publisher 2.
        assertEquals("5", text(count, R.id.collection_count_number));
        List<String> sorts = sorts(count);
        assertEquals(3, sorts.size());
        assertEquals("小说 60%", sorts.get(0));
        // The two 20% slots tie and may come in either order, so they are compared as a set.
        assertEquals(new HashSet<>(Arrays.asList("计算机 20%", "其它 20%")), new HashSet<>(sorts.subList(1, 3)));
        assertEquals("￥152.50", text(count, R.id.collection_count_prices));
        assertEquals("林知远 3 本", text(count, R.id.collection_count_author) + text(count, R.id.collection_count_author_number));
        assertEquals("青石出版社 2 本",
                text(count, R.id.collection_count_publisher) + text(count, R.id.collection_count_publisher_number));
        View pie = count.findViewById(R.id.collection_count_cirqueview);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, pie.getVisibility());
        // After 100 ms the pie has been laid out square and larger than 100 px.
        assertTrue(pie.getHeight() > 100 && pie.getHeight() == pie.getWidth());

        // leaving at once, before the fragment swap posted on resume has run
        controller.pause().resume();
        count.findViewById(R.id.nav_mycollection).performClick();
        // The collection tab starts MyCollection and finishes this screen.
        assertEquals(MyCollection.class.getName(), shadowOf(count).getNextStartedActivity().getComponent().getClassName());
        assertTrue(count.isFinishing());
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pieHoleIsDrawnOnThePieCenter() {
        CirqueView pie = new CirqueView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.firstColor, "#ff00ff00").addAttribute(R.attr.radius, "60px")
                .addAttribute(R.attr.centerWidth, "40px").build());
        // Everything goes to the first colour in a 120 px bitmap with a 60 px radius. The centre
        // pixel must be the white hole, and a point 50 px above it must be the solid ring colour.
        pie.setCirclePercent(1, 0, 0, 0, 0, 0);
        Bitmap bitmap = Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888);
        pie.draw(new Canvas(bitmap));
        assertEquals(Color.WHITE, bitmap.getPixel(60, 60));
        assertEquals(0xff00ff00, bitmap.getPixel(60, 10));
    }

    @Test
    public void onlyTheSixLargestSortsAreShownInDescendingOrder() throws Exception {
        // Fourteen tagged books: 4 小说, 3 历史, 2 科普, 2 诗歌, and 1 each of 艺术, 哲学 and 传记.
        for (String name : "小说 小说 小说 小说 历史 历史 历史 科普 科普 诗歌 诗歌 艺术 哲学 传记".split(" ")) {
            collect(tag(name), null, null, null);
        }
        // untagged: a missing and an empty tag list
        collect(null, null, null, null);
        collect("[]", null, null, null);
        Activity count = Robolectric.buildActivity(CollectionCount.class).setup().get();
        showStatistics(count);

        // There are 16 books in all, but percents are taken over the 14 in the shown slots and cut
        // to whole numbers: 4/14 is 28.6%, shown as 28%, and 3/14 is 21.4%, shown as 21%.
        assertEquals("16", text(count, R.id.collection_count_number));
        List<String> sorts = sorts(count);
        assertEquals(6, sorts.size());
        // 4 + 3 + 2 + 2 + 2 + 1 books are shown, so one book is 7%
        assertEquals(Arrays.asList("小说 28%", "历史 21%"), sorts.subList(0, 2));
        assertEquals(new HashSet<>(Arrays.asList("科普 14%", "诗歌 14%", "其它 14%")), new HashSet<>(sorts.subList(2, 5)));
        // The three single-book sorts tie, so any one of them may take the sixth slot and the
        // other two are dropped.
        assertTrue(sorts.get(5), Arrays.asList("艺术 7%", "哲学 7%", "传记 7%").contains(sorts.get(5)));
        // With no prices the total is "￥0", and with no authors the author row is hidden.
        assertEquals("￥0", text(count, R.id.collection_count_prices));
        assertEquals(View.GONE, count.findViewById(R.id.collection_count_author).getVisibility());
    }
}
