/*
 * Detail screen for one collected book, passed in as a serialized CollectionInfoBean. onCreate
 * fills the views from the bean. When the bean's title is empty, it is treated as incomplete:
 * CollectionInfoLoader fetches the full record by id and the views are filled again. The
 * isCollected flag is read from the stored ids once onCreate returns and is flipped by the collect
 * button. It decides whether leaving the page asks for confirmation, and the back key and toolbar
 * arrow share that rule. mCall inserts or deletes the database row for mBean when called back.
 */
package com.renterix.xdkd.activity;

import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.R;
import com.renterix.xdkd.bean.CollectionInfoBean;
import com.renterix.xdkd.bean.Tag;
import com.renterix.xdkd.fragment.DialogSimpleFragment;
import com.renterix.xdkd.module.collection_info.CollectionListAction;
import com.renterix.xdkd.net.NovaLoader;
import com.renterix.xdkd.utils.image.ImageUtils;
import com.renterix.xdkd.view.IsCollectionButton;

import java.util.List;

/**
 * 收藏详情界面
 */

public class CollectionDetailInfoActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTitle, mAuthor, mTranslator, mSort, mPrice, mPublisher, mPubDate, mPages, mIsbn13;
    private ImageView mPhoto;
    private TextView mSummary;
    private IsCollectionButton mCollectionBtn;
    /**
     * This is the book shown; the loader's onComplete replaces it with the full record, so later
     * mCall calls store that record.
     */
    private CollectionInfoBean mBean;

    private String mBookId;
    /**
     * Whether this book's id is among the stored ids; it is false until the posted check in
     * onCreate runs, then toggled by each button click.
     */
    private boolean isCollected;

    /**
     * Bridge from the collect button to the database: collected inserts the current mBean, and
     * unCollected deletes the row by its id.
     */
    private IsCollectionButton.IsCollectedCallBack mCall = new IsCollectionButton.IsCollectedCallBack() {
        @Override public void collected() {
            AppProfile.getDatabaseHelper().insert(mBean);
        }

        @Override public void unCollected() {
            AppProfile.getDatabaseHelper().deleteById(mBean.getId());
        }
    };

    public static void launch(Context context, CollectionInfoBean bean) {
        Intent intent = new Intent(context,CollectionDetailInfoActivity.class);
        // The bean travels as a Serializable extra under "bean", the key onCreate reads back.
        intent.putExtra("bean",bean);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_detail_info);

        mCollectionBtn = (IsCollectionButton) findViewById(R.id.collection_detail_iscollecion);
        mCollectionBtn.setOnClickListener(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.collection_detail_toolbar);
        setToolbar(toolbar);
        mBean = (CollectionInfoBean) getIntent().getSerializableExtra("bean");
        // init only looks up views, so it must run before fillData but does not need the bean.
        init();
        if (mBean == null) {
            finish();
            return;
        } else
            fillData(mBean);
        // Posting to the button's queue defers the database lookup until after onCreate returns;
        // the button is then given the stored state together with mCall.
        mCollectionBtn.post(new Runnable() {
            @Override public void run() {
                // Collected means this id appears in the list of all stored ids; for example,
                // stored ids [a, b] and id b give true.
                isCollected = AppProfile.getDatabaseHelper().queryAllId().contains(mBean.getId());
                if (isCollected)
                {
                    mCollectionBtn.isCollected(isCollected,mCall);
                }
                else
                {
                    mCollectionBtn.isCollected(isCollected,mCall);
                }
            }
        });
    }

    private void setToolbar(Toolbar toolbar) {
        toolbar.setTitle("");
        toolbar.setTitleTextColor(getResources().getColor(R.color.colorWhite));
        toolbar.setNavigationIcon(R.drawable.back_button);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // An uncollected book needs confirmation before leaving, while a collected one
                // closes at once with no animation.
                if (!isCollected)
                {
                    showDialog();
                }
                else
                {
                    finish();
                    overridePendingTransition(0, 0);
                }
            }
        });
    }

    private void showDialog()
    {
        // The dialog is built with a null first argument, the uncollected message resource and a
        // 确定 button label; only the confirm listener set below finishes the activity.
        DialogSimpleFragment dialog = new DialogSimpleFragment(null,
                getString(R.string.collection_detail_uncollected),"确定");
        dialog.setOnConfirmClickListener(new DialogSimpleFragment.FDialogOnConfirmClickListener() {
            @Override public void onConfirmClick(View view) {
                finish();
                overridePendingTransition(0, 0);
            }
        });
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        // TRANSIT_NONE shows the dialog with no fragment animation.
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);
        // The tag "logout" names the dialog's entry in the fragment manager.
        dialog.show(ft,"logout");
    }

    /**
     * This is the same rule as the toolbar arrow, so the hardware back key cannot skip the
     * confirmation for an uncollected book.
     */
    @Override public void onBackPressed() {
        if (!isCollected)
        {
            showDialog();
        }
        else
        {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    private void init() {
        mTitle = (TextView) findViewById(R.id.collection_detail_title);
        mAuthor = (TextView) findViewById(R.id.collection_detail_author);
        mTranslator = (TextView) findViewById(R.id.collection_detail_translator);
        mSort = (TextView) findViewById(R.id.collection_detail_sort);
        mPrice = (TextView) findViewById(R.id.collection_detail_price);
        mPublisher = (TextView) findViewById(R.id.collection_detail_publisher);
        mPubDate = (TextView) findViewById(R.id.collection_detail_pubdate);
        mPages = (TextView) findViewById(R.id.collection_detail_pages);
        mIsbn13 = (TextView) findViewById(R.id.collection_detail_isbn13);
        mPhoto = (ImageView) findViewById(R.id.collection_detail_photo);
        mSummary = (TextView) findViewById(R.id.collection_detail_summary);
    }

    private void fillData(final CollectionInfoBean bean) {
        // An empty title marks the bean as incomplete. The loader is started and this pass fills
        // nothing, leaving the other views as the layout set them until onComplete calls fillData
        // with the fetched record.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            mTitle.setText(bean.getTitle());
        } else {
            new CollectionInfoLoader(this, mBean.getId()).forceLoad();
            return;
        }

        if (!TextUtils.isEmpty(bean.getAuthor())) {
            // Author is stored as a JSON array of strings and only the first entry is shown; for
            // example, ["A","B"] displays 作者: A, and an empty array hides the row.
            List<String> authors = JSON.parseArray(bean.getAuthor(), String.class);
            if (authors != null && authors.size() > 0) {
                mAuthor.setVisibility(View.VISIBLE);
                mAuthor.setText("作者: " + authors.get(0));
            } else {
                mAuthor.setVisibility(View.GONE);
            }
        } else {
            mAuthor.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getTranslator())) {
            List<String> translators = JSON.parseArray(bean.getTranslator(), String.class);
            if (translators != null && translators.size() > 0) {
                mTranslator.setVisibility(View.VISIBLE);
                mTranslator.setText("译者: " + translators.get(0));
            } else {
                mTranslator.setVisibility(View.GONE);
            }
        } else {
            mTranslator.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getTags())) {
            // Tags are a JSON array of Tag objects, and the first tag's name becomes the category
            // line.
            List<Tag> tags = JSON.parseArray(bean.getTags(), Tag.class);
            if (tags != null && tags.size() > 0) {
                mSort.setVisibility(View.VISIBLE);
                mSort.setText("分类: " + tags.get(0).getName());
            } else {
                mSort.setVisibility(View.GONE);
            }
        } else {
            mSort.setVisibility(View.GONE);
        }

        String price = bean.getPrice();
        if (!TextUtils.isEmpty(price)) {
            mPrice.setVisibility(View.VISIBLE);
            // The yuan suffix is added only when missing, so both 45.00 and 45.00元 display as 定价:
            // 45.00元.
            if (!price.endsWith("元"))
                mPrice.setText("定价: " + price + "元");
            else
                mPrice.setText("定价: " + price);
        } else {
            mPrice.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getPublisher())) {
            mPublisher.setVisibility(View.VISIBLE);
            mPublisher.setText("出版社: " + bean.getPublisher());
        } else {
            mPublisher.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getPubdate())) {
            mPubDate.setVisibility(View.VISIBLE);
            mPubDate.setText("出版年: " + bean.getPubdate());
        } else {
            mPubDate.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getPages())) {
            mPages.setVisibility(View.VISIBLE);
            mPages.setText("页数: " + bean.getPages());
        } else {
            mPages.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getIsbn13())) {
            mIsbn13.setVisibility(View.VISIBLE);
            mIsbn13.setText("ISBN: " + bean.getIsbn13());
        } else {
            mIsbn13.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(bean.getImages())) {
            // Images is a JSON object whose "large" entry holds the URL passed to ImageUtils; an
            // empty or absent entry hides the photo.
            String image = JSON.parseObject(bean.getImages()).getString("large");
            if (!TextUtils.isEmpty(image)) {
                mPhoto.setVisibility(View.VISIBLE);
                ImageUtils.setUrl(mPhoto,image);
            } else {
                mPhoto.setVisibility(View.GONE);
            }
        } else {
            mPhoto.setVisibility(View.GONE);
        }

        // Unlike the other rows, the summary is never hidden; it falls back to a fixed no-summary
        // string.
        if (!TextUtils.isEmpty(bean.getSummary())) {
            mSummary.setText(bean.getSummary());
        } else {
            mSummary.setText(getString(R.string.collection_detail_nosummary));
        }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collection_detail_iscollecion:
                // Each tap flips the local flag before handing it to the button, so the
                // back-navigation rule follows the latest state.
                isCollected = !isCollected;
                mCollectionBtn.isCollected(isCollected,mCall);
                break;
        }
    }

    /**
     * Fetches the full record for one id, stores it in the local database when the id is collected,
     * then refills the views in onComplete.
     */
    private class CollectionInfoLoader extends NovaLoader<CollectionInfoBean> {
        /**
         * Id of the record to fetch, taken from the incomplete bean.
         */
        private String mId;
        public CollectionInfoLoader(Context context, String id) {
            super(context);
            this.mId = id;
        }

        @Override public void onComplete(CollectionInfoBean data) {
            // The full record is the one collecting stores from now on.
            mBean = data;
            // The fetched record has a title, so this pass runs through all rows rather than
            // returning early.
            fillData(data);
        }

        /**
         * Errors are dropped: the page stays as the first fillData pass left it, and nothing
         * retries.
         */
        @Override public void onError(Throwable error) {

        }

        @Override public CollectionInfoBean loadInBackground() {
            CollectionListAction action = new CollectionListAction(mId);
            CollectionInfoBean bean = action.getCollectionInfoBean();
            // Only a collected book's stored row is refreshed with the record.
            if (AppProfile.getDatabaseHelper().queryAllId().contains(bean.getId()))
                AppProfile.getDatabaseHelper().insert(bean);
            return bean;
        }
    }
}
