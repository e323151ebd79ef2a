/*
 * Checks that CollectionListAction fetches books by id from the book server rule and skips ids it
 * cannot find. It also checks that the collection database stores tags and images as their JSON
 * text and returns ids in insert order.
 */
package com.renterix.xdkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.database.CollectionOpenHelper;
import com.renterix.xdkd.module.collection_info.CollectionListAction;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book API client against the stand-in, and the collection database. */
@RunWith(RobolectricTestRunner.class)
public class BookDataTest {
    /**
     * Starts and stops the book server around each test; id 4040 is not one of its books, as the
     * asserts show.
     */
    @Rule
    public final TestSupport.BookApi server = new TestSupport.BookApi();

    @Test
    public void listOfIdsGivesTheKnownBooksOnly() {
        List<CollectionInfoBean> books =
                new CollectionListAction(Arrays.asList("1001", "4040", "1003")).getCollectionInfoBeanList();
        // Three ids in, two books out: the unknown 4040 is dropped, and 1001 and 1003 keep their
        // order. Author and tags come through as raw JSON text.
        assertEquals(2, books.size());
        assertEquals("山间小路", books.get(0).getTitle());
        assertEquals("[\"林知远\"]", books.get(0).getAuthor());
        assertTrue(books.get(0).getTags().contains("\"name\":\"小说\""));
        assertTrue(books.get(1).getImages().startsWith("{"));
        assertEquals("1003", books.get(1).getId());
        // The single-id form gives null for an id the server does not have.
        assertNull(new CollectionListAction("4040").getCollectionInfoBean());
    }

    @Test
    public void databaseKeepsTheJsonTextOfTagsAndImages() {
        CollectionOpenHelper db = AppProfile.getDatabaseHelper();
        db.insert(new CollectionListAction(Arrays.asList("1001", "1002", "1003")).getCollectionInfoBeanList());

        List<CollectionInfoBean> stored = db.queryAllBean();
        // Ids come back in the order they were inserted.
        assertEquals(Arrays.asList("1001", "1002", "1003"), db.queryAllId());
        assertTrue(stored.get(1).getTags().matches("\\[\\{.*\"name\":\"小说\".*\\}\\]"));
        assertTrue(stored.get(1).getImages().contains("\"large\""));
    }
}
