package com.renterix.xdkd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.database.CollectionOpenHelper;
import com.renterix.xdkd.module.collection_info.CollectionListAction;
import com.renterix.xdkd.module.info_by_isbn.InfoByIsbnAction;
import java.util.Arrays;
import java.util.List;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book API client against the stand-in, and the collection database. */
@RunWith(RobolectricTestRunner.class)
public class BookDataTest {
    @Rule
    public final TestSupport.BookApi server = new TestSupport.BookApi();

    @Test
    public void listOfIdsGivesTheKnownBooksOnly() {
        List<CollectionInfoBean> books =
                new CollectionListAction(Arrays.asList("1001", "4040", "1003")).getCollectionInfoBeanList();
        assertEquals(2, books.size());
        assertEquals("山间小路", books.get(0).getTitle());
        assertEquals("[\"林知远\"]", books.get(0).getAuthor());
        assertTrue(books.get(0).getTags().contains("\"name\":\"小说\""));
        assertTrue(books.get(1).getImages().startsWith("{"));
        assertEquals("1003", books.get(1).getId());
        assertNull(new CollectionListAction("4040").getCollectionInfoBean());
    }

    @Test
    public void isbnLookupFindsKnownAndNotUnknown() {
        CollectionInfoBean book = new InfoByIsbnAction("9787000010025").getCollectionInfoBean();
        assertEquals("1002", book.getId());
        assertEquals("45.50元", book.getPrice());
        assertNull(new InfoByIsbnAction("9780000000000").getCollectionInfoBean());
    }

    @Test
    public void databaseKeepsJsonTextSumsPricesAndDeletes() {
        CollectionOpenHelper db = AppProfile.getDatabaseHelper();
        db.insert(new CollectionListAction(Arrays.asList("1001", "1002", "1003")).getCollectionInfoBeanList());
        CollectionInfoBean empty = new CollectionInfoBean();
        empty.setId("2000");
        empty.setPrice("");
        db.insert(empty);

        List<CollectionInfoBean> stored = db.queryAllBean();
        assertEquals(Arrays.asList("1001", "1002", "1003", "2000"), db.queryAllId());
        assertTrue(stored.get(1).getTags().matches("\\[\\{.*\"name\":\"小说\".*\\}\\]"));
        assertTrue(stored.get(1).getImages().contains("\"large\""));
        assertEquals(Arrays.asList(39.0f, 45.5f, 68.0f), db.queryAllPrices());

        db.deleteById("1002");
        assertEquals(Arrays.asList("1001", "1003", "2000"), db.queryAllId());
    }
}
