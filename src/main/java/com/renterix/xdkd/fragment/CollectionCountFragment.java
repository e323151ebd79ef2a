/*
 * Shows statistics over every stored book: the total count, the share of up to six leading first
 * tags (books with no tag are pooled under "其它"), the summed price, and the most frequent first
 * author and publisher, plus a ring chart. Each onResume posts a delayed forceLoad on
 * CollectionCountLoader. Its loadInBackground calls calculateData, which reads all rows through
 * the database helper and fills a CountInfoBean, and onComplete hands that bean to fillData to
 * update the views. The views and the loader are set up in onViewCreated, and they must exist
 * before the delayed load runs.
 */
package com.renterix.xdkd.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.R;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.bean.CountInfoBean;
import com.renterix.xdkd.bean.Tag;
import com.renterix.xdkd.net.NovaLoader;
import com.renterix.xdkd.view.CirqueView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CollectionCountFragment extends Fragment {

    /**
     * Shows the total number of stored books.
     */
    private TextView mCountNumberTv;

    /**
     * Six slot rows, each made of a color swatch, a name and a percentage. fillData hides a whole
     * row when its slot name is empty.
     */
    private ImageView mFirstSortColor;
    private TextView mFirstSortNameTv;
    private TextView mFirstSortPercentTv;
    private ImageView mSecondSortColor;
    private TextView mSecondSortNameTv;
    private TextView mSecondSortPercentTv;
    private ImageView mThirdSortColor;
    private TextView mThirdSortNameTv;
    private TextView mThirdSortPercentTv;
    private ImageView mForthSortColor;
    private TextView mForthSortNameTv;
    private TextView mForthSortPercentTv;
    private ImageView mFifthSortColor;
    private TextView mFifthSortNameTv;
    private TextView mFifthSortPercentTv;
    private ImageView mSixthSortColor;
    private TextView mSixthSortNameTv;
    private TextView mSixthSortPercentTv;

    /**
     * Created in onViewCreated together with the view fields below, and driven from onResume
     * through initload.
     */
    private CollectionCountLoader mLoader;
    private TextView mCountPrices;
    private TextView mCountAuthor;
    private TextView mCountAuthorNumber;
    private TextView mCountPublisher;
    private TextView mCountPublisherNumber;
    private CirqueView mCirqueView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_collection_count, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // The loader is built with the activity as its context before the views are looked up.
        // Both are needed by the time the delayed forceLoad fires.
        mLoader = new CollectionCountLoader(getActivity());
        mCountNumberTv = (TextView) rootView.findViewById(R.id.collection_count_number);
        mFirstSortColor = (ImageView) rootView.findViewById(R.id.first_sort_color);
        mFirstSortNameTv = (TextView) rootView.findViewById(R.id.first_sort_name);
        mFirstSortPercentTv = (TextView) rootView.findViewById(R.id.first_sort_percent);
        mSecondSortColor = (ImageView) rootView.findViewById(R.id.second_sort_color);
        mSecondSortNameTv = (TextView) rootView.findViewById(R.id.second_sort_name);
        mSecondSortPercentTv = (TextView) rootView.findViewById(R.id.second_sort_percent);
        mThirdSortColor = (ImageView) rootView.findViewById(R.id.third_sort_color);
        mThirdSortNameTv = (TextView) rootView.findViewById(R.id.third_sort_name);
        mThirdSortPercentTv = (TextView) rootView.findViewById(R.id.third_sort_percent);
        mForthSortColor = (ImageView) rootView.findViewById(R.id.forth_sort_color);
        mForthSortNameTv = (TextView) rootView.findViewById(R.id.forth_sort_name);
        mForthSortPercentTv = (TextView) rootView.findViewById(R.id.forth_sort_percent);
        mFifthSortColor = (ImageView) rootView.findViewById(R.id.fifth_sort_color);
        mFifthSortNameTv = (TextView) rootView.findViewById(R.id.fifth_sort_name);
        mFifthSortPercentTv = (TextView) rootView.findViewById(R.id.fifth_sort_percent);
        mSixthSortColor = (ImageView) rootView.findViewById(R.id.sixth_sort_color);
        mSixthSortNameTv = (TextView) rootView.findViewById(R.id.sixth_sort_name);
        mSixthSortPercentTv = (TextView) rootView.findViewById(R.id.sixth_sort_percent);
        mCountPrices = (TextView) rootView.findViewById(R.id.collection_count_prices);
        mCountAuthor = (TextView) rootView.findViewById(R.id.collection_count_author);
        mCountAuthorNumber = (TextView) rootView.findViewById(R.id.collection_count_author_number);
        mCountPublisher = (TextView) rootView.findViewById(R.id.collection_count_publisher);
        mCountPublisherNumber = (TextView) rootView.findViewById(R.id.collection_count_publisher_number);
        mCirqueView = (CirqueView) rootView.findViewById(R.id.collection_count_cirqueview);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume recomputes the statistics, so books added or removed elsewhere show up when
        // the user returns.
        initload();
    }

    private void initload() {
        // Handler() binds to the looper of the calling thread, which is the main thread when
        // called from onResume. forceLoad then runs 200 ms later on that thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoader.forceLoad();
            }
        }, 200);

    }

    /**
     * Writes a computed CountInfoBean into the views. Each slot row is shown or hidden based on
     * its name, and the ring chart is shown or hidden based on the first count.
     */
    private void fillData(CountInfoBean countInfo) {
        mCountNumberTv.setText(String.valueOf(countInfo.getCountNumber()));
        // Only the six slot counts are summed. Tags that rank beyond the sixth drop out of both
        // the percentages and this denominator, so with more than six groups the percentages
        // describe only the shown six.
        int totalNumber = countInfo.getFirstSortCount() + countInfo.getSecondSortCount() + countInfo.getThirdSortCount()
                + countInfo.getForthSortCount() + countInfo.getFifthSortCount() + countInfo.getSixthSortCount();
        if (totalNumber == 0) {
            // empty collection: avoid dividing by zero, percentages show 0%
            totalNumber = 1;
        }
        if (!TextUtils.isEmpty(countInfo.getFirstSortName())) {
            mFirstSortColor.setVisibility(View.VISIBLE);
            mFirstSortNameTv.setVisibility(View.VISIBLE);
            mFirstSortPercentTv.setVisibility(View.VISIBLE);
            mFirstSortNameTv.setText(countInfo.getFirstSortName());
            // Integer arithmetic truncates. With counts 1, 1 and 1 the total is 3, and each slot
            // shows 100/3 = 33%, so the shown shares add up to 99%.
            mFirstSortPercentTv.setText(String.valueOf(countInfo.getFirstSortCount() * 100 / totalNumber) + "%");
        } else {
            mFirstSortColor.setVisibility(View.GONE);
            mFirstSortNameTv.setVisibility(View.GONE);
            mFirstSortPercentTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(countInfo.getSecondSortName())) {
            mSecondSortColor.setVisibility(View.VISIBLE);
            mSecondSortNameTv.setVisibility(View.VISIBLE);
            mSecondSortPercentTv.setVisibility(View.VISIBLE);
            mSecondSortNameTv.setText(countInfo.getSecondSortName());
            mSecondSortPercentTv.setText(String.valueOf(countInfo.getSecondSortCount() * 100 / totalNumber) + "%");
        } else {
            mSecondSortColor.setVisibility(View.GONE);
            mSecondSortNameTv.setVisibility(View.GONE);
            mSecondSortPercentTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(countInfo.getThirdSortName())) {
            mThirdSortColor.setVisibility(View.VISIBLE);
            mThirdSortNameTv.setVisibility(View.VISIBLE);
            mThirdSortPercentTv.setVisibility(View.VISIBLE);
            mThirdSortNameTv.setText(countInfo.getThirdSortName());
            mThirdSortPercentTv.setText(String.valueOf(countInfo.getThirdSortCount() * 100 / totalNumber) + "%");
        } else {
            mThirdSortColor.setVisibility(View.GONE);
            mThirdSortNameTv.setVisibility(View.GONE);
            mThirdSortPercentTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(countInfo.getForthSortName())) {
            mForthSortColor.setVisibility(View.VISIBLE);
            mForthSortNameTv.setVisibility(View.VISIBLE);
            mForthSortPercentTv.setVisibility(View.VISIBLE);
            mForthSortNameTv.setText(countInfo.getForthSortName());
            mForthSortPercentTv.setText(String.valueOf(countInfo.getForthSortCount() * 100 / totalNumber) + "%");
        } else {
            mForthSortColor.setVisibility(View.GONE);
            mForthSortNameTv.setVisibility(View.GONE);
            mForthSortPercentTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(countInfo.getFifthSortName())) {
            mFifthSortColor.setVisibility(View.VISIBLE);
            mFifthSortNameTv.setVisibility(View.VISIBLE);
            mFifthSortPercentTv.setVisibility(View.VISIBLE);
            mFifthSortNameTv.setText(countInfo.getFifthSortName());
            mFifthSortPercentTv.setText(String.valueOf(countInfo.getFifthSortCount() * 100 / totalNumber) + "%");
        } else {
            mFifthSortColor.setVisibility(View.GONE);
            mFifthSortNameTv.setVisibility(View.GONE);
            mFifthSortPercentTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(countInfo.getSixthSortName())) {
            mSixthSortColor.setVisibility(View.VISIBLE);
            mSixthSortNameTv.setVisibility(View.VISIBLE);
            mSixthSortPercentTv.setVisibility(View.VISIBLE);
            mSixthSortNameTv.setText(countInfo.getSixthSortName());
            mSixthSortPercentTv.setText(String.valueOf(countInfo.getSixthSortCount() * 100 / totalNumber) + "%");
        } else {
            mSixthSortColor.setVisibility(View.GONE);
            mSixthSortNameTv.setVisibility(View.GONE);
            mSixthSortPercentTv.setVisibility(View.GONE);
        }

        if (countInfo.getTotalPrices() != 0) {
            // Formats to two decimals: prices 12.5 and 30 give "￥42.50". A zero total skips
            // formatting and shows "￥0".
            mCountPrices.setText("￥" + String.format("%.2f", countInfo.getTotalPrices()));
        } else {
            mCountPrices.setText("￥0");
        }

        // The name is the most frequent first author, and the number is how many books list that
        // author first, shown with the suffix " 本".
        if (!TextUtils.isEmpty(countInfo.getFirstAuthorName())) {
            mCountAuthor.setVisibility(View.VISIBLE);
            mCountAuthorNumber.setVisibility(View.VISIBLE);
            mCountAuthor.setText(countInfo.getFirstAuthorName() + " ");
            mCountAuthorNumber.setText(countInfo.getFirstAuthorCount() + " 本");
        } else {
            mCountAuthor.setVisibility(View.GONE);
            mCountAuthorNumber.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(countInfo.getFirstPublisherName())) {
            mCountPublisher.setVisibility(View.VISIBLE);
            mCountPublisherNumber.setVisibility(View.VISIBLE);
            mCountPublisher.setText(countInfo.getFirstPublisherName() + " ");
            mCountPublisherNumber.setText(countInfo.getFirstPublisherCount() + " 本");
        } else {
            mCountPublisher.setVisibility(View.GONE);
            mCountPublisherNumber.setVisibility(View.GONE);
        }

        // Slot one holds the largest count, and every book is counted either under its first tag
        // or under "其它". So this count is zero exactly when the collection is empty, and only then
        // is the ring hidden.
        if (countInfo.getFirstSortCount() != 0) {
            mCirqueView.setVisibility(View.VISIBLE);
            mCirqueView.setCirclePercent(countInfo.getFirstSortCount(),countInfo.getSecondSortCount(),
                    countInfo.getThirdSortCount(),countInfo.getForthSortCount(),countInfo.getFifthSortCount(),
                    countInfo.getSixthSortCount());
        } else {
            mCirqueView.setVisibility(View.GONE);
        }

    }

    /**
     * Reads every book and tallies three maps: first tag, first author and publisher. It ranks the
     * tag map into up to six slots, picks the top author and publisher, and sums prices from a
     * second query.
     */
    private CountInfoBean calculateData() {
        CountInfoBean countInfoBean = new CountInfoBean();
        List<CollectionInfoBean> collections = AppProfile.getDatabaseHelper().queryAllBean();
        Map<String, Integer> countMap = new HashMap<>();
        Map<String, Integer> authorMap = new HashMap<>();
        Map<String, Integer> publisherMap = new HashMap<>();
        for (CollectionInfoBean collectionInfoBean : collections) {
            // The tags column holds a JSON array of Tag objects. Only the first tag counts, so a
            // book with several tags adds exactly one to countMap; a first tag with a null name is
            // tallied under a null key.
            List<Tag> sorts = JSONObject.parseArray(collectionInfoBean.getTags(), Tag.class);
            if (sorts != null && sorts.size() > 0) {
                String tagName = sorts.get(0).getName();
                calculateMap(tagName, countMap);
            }
        }

        for (CollectionInfoBean collectionInfoBean : collections) {
            // The author column holds a JSON array of strings, and only the first author is
            // counted.
            List<String> authors = JSONObject.parseArray(collectionInfoBean.getAuthor(), String.class);
            if (authors != null && authors.size() > 0) {
                String author = authors.get(0);
                calculateMap(author, authorMap);
            }
        }

        for (CollectionInfoBean collectionInfoBean : collections) {
            String publisher = collectionInfoBean.getPublisher();
            // Publisher is plain text; null or empty publishers are skipped and not tallied.
            if (!TextUtils.isEmpty(publisher)) {
                calculateMap(publisher, publisherMap);
            }
        }

        // books without a tag are counted under "其它"
        int totalValue = calculateTotalValue(countMap);
        // This count never goes negative, because each book adds at most one to countMap and so
        // totalValue is at most the number of books. When every book has a tag, "其它" still enters
        // with 0 and competes for a slot.
        countMap.put("其它", collections.size() - totalValue);

        SortInfo sortInfo;
        // countSize is at least 1 because "其它" was just added, so the first block always runs.
        // Each calculateFirstKey call removes its winner, so the slots fill in descending order.
        // Example: {A:5, B:3, 其它:2} gives A/5, B/3, 其它/2, and slots four to six stay unset.
        int countSize = countMap.size();
        if (countSize > 0) {
            sortInfo = calculateFirstKey(countMap);
            countInfoBean.setFirstSortCount(sortInfo.getValue());
            countInfoBean.setFirstSortName(sortInfo.getName());
        }
        if (countSize > 1) {
            sortInfo = calculateFirstKey(countMap);
            countInfoBean.setSecondSortCount(sortInfo.getValue());
            countInfoBean.setSecondSortName(sortInfo.getName());
        }
        if (countSize > 2) {
            sortInfo = calculateFirstKey(countMap);
            countInfoBean.setThirdSortCount(sortInfo.getValue());
            countInfoBean.setThirdSortName(sortInfo.getName());
        }
        if (countSize > 3) {
            sortInfo = calculateFirstKey(countMap);
            countInfoBean.setForthSortCount(sortInfo.getValue());
            countInfoBean.setForthSortName(sortInfo.getName());
        }
        if (countSize > 4) {
            sortInfo = calculateFirstKey(countMap);
            countInfoBean.setFifthSortCount(sortInfo.getValue());
            countInfoBean.setFifthSortName(sortInfo.getName());
        }
        if (countSize > 5) {
            sortInfo = calculateFirstKey(countMap);
            countInfoBean.setSixthSortCount(sortInfo.getValue());
            countInfoBean.setSixthSortName(sortInfo.getName());
        }

        // For publishers and authors, only the single top entry is kept.
        if (publisherMap.size() > 0) {
            sortInfo = calculateFirstKey(publisherMap);
            countInfoBean.setFirstPublisherCount(sortInfo.getValue());
            countInfoBean.setFirstPublisherName(sortInfo.getName());
        }

        if (authorMap.size() > 0) {
            sortInfo = calculateFirstKey(authorMap);
            countInfoBean.setFirstAuthorCount(sortInfo.getValue());
            countInfoBean.setFirstAuthorName(sortInfo.getName());
        }

        float prices = 0f;
        // A separate query is used, so rows with an empty price add nothing, and the sum is built
        // up in float.
        List<Float> pricesList = AppProfile.getDatabaseHelper().queryAllPrices();
        for (float price : pricesList) {
            prices += price;
        }
        countInfoBean.setTotalPrices(prices);
        countInfoBean.setCountNumber(collections.size());
        return countInfoBean;
    }

    // takes the entry with the largest count out of the map
    private SortInfo calculateFirstKey(Map<String, Integer> map) {
        // Starting at 0 with >= means a zero count can still win. Among equal counts, the key that
        // comes last in HashMap iteration wins, so the choice between ties is not stable. An empty
        // map yields the name "" with the value 0.
        int maxValue = 0;
        String maxKey = "";
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            int value = map.get(key);
            if (value >= maxValue) {
                maxValue = value;
                maxKey = key;
            }
        }
        SortInfo sortInfo = new SortInfo();
        sortInfo.setName(maxKey);
        sortInfo.setValue(maxValue);
        map.remove(maxKey);
        return sortInfo;
    }

    /**
     * Sums all counts. It is called before "其它" is inserted, so the result is the number of books
     * that have at least one tag.
     */
    private int calculateTotalValue(Map<String, Integer> map) {
        int total = 0;
        for (Iterator<String> iterator = map.keySet().iterator(); iterator.hasNext(); ) {
            String key = iterator.next();
            int value = map.get(key);
            total += value;
        }
        return total;
    }

    /**
     * Adds one to the key's counter, starting it at 1 on first sight. Keys "A", "B", "A" give
     * {A:2, B:1}.
     */
    private void calculateMap(String key, Map<String, Integer> map) {
        if (map.containsKey(key)) {
            int value = map.get(key);
            map.put(key, value + 1);
        } else {
            map.put(key, 1);
        }
    }

    /**
     * Parses a tags JSON array the same way calculateData does and returns the first tag's name,
     * or null when the parse yields null or an empty list.
     */
    private String getFirstTag(String tagsText) {
        String tagName = null;
        List<Tag> tags = JSONObject.parseArray(tagsText, Tag.class);
        if (tags != null && tags.size() > 0) {
            tagName = tags.get(0).getName();
        }
        return tagName;
    }

    /**
     * Connects the fragment to its load cycle: loadInBackground produces the CountInfoBean, and
     * onComplete passes it to fillData.
     */
    private class CollectionCountLoader extends NovaLoader<CountInfoBean> {
        private Context mContext;

        public CollectionCountLoader(Context context) {
            super(context);
            mContext = context;
        }

        @Override
        public void onComplete(CountInfoBean data) {
            fillData(data);
        }

        @Override
        public void onError(Throwable error) {

        }

        @Override
        public CountInfoBean loadInBackground() {
            CountInfoBean countInfo = calculateData();
            return countInfo;
        }
    }

    /**
     * A name and count pair; calculateFirstKey returns one for each entry it takes out of a map.
     */
    class SortInfo {
        private String name;
        private int value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }
}
