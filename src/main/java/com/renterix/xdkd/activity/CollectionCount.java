/*
 * Screen for the count tab of a three-button bottom bar. Each onResume resets the bar colours and,
 * after a 200 ms delay on the main looper, fills the content container with CountNoneFragment when
 * the local database holds no beans, or CollectionCountFragment otherwise. The collection tab
 * finishes this screen in favour of MyCollection, while the scanner tab opens QRScanerActivity on
 * top of it.
 */
package com.renterix.xdkd.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.R;
import com.renterix.xdkd.fragment.CollectionCountFragment;
import com.renterix.xdkd.fragment.CountNoneFragment;

/**
 * 我的收藏统计页面
 */

public class CollectionCount extends BaseActivity implements View.OnClickListener{
    /**
     * These are the three bottom-bar buttons; mCount is this screen's own tab and gets no click
     * listener.
     */
    private Button mCollection, mQrscaner, mCount;
    public static void launch(Context context) {
        Intent intent = new Intent(context, CollectionCount.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_count);

        mCollection = (Button) findViewById(R.id.nav_mycollection);
        mCollection.setOnClickListener(this);
        mQrscaner = (Button) findViewById(R.id.nav_qrscanner);
        mQrscaner.setOnClickListener(this);
        mCount = (Button) findViewById(R.id.nav_collection_count);
        changButtonLight(mCount);
    }

    @Override protected void onResume() {
        super.onResume();

        // Undoes the highlight the scanner tab got when clicked, since this screen stays below
        // QRScanerActivity and resumes when that screen closes.
        changeButtonBlack(mQrscaner);
        changButtonLight(mCount);

        initload();
    }
    // 延迟 200 ms 后再切换 Fragment
    private void initload() {
        Handler mHandler = new Handler(getMainLooper());
        mHandler.postDelayed(new Runnable() {
            @Override public void run() {
                changeFragment();
            }
        }, 200);
    }
    /**
     * 根据集合的数量决定加载哪个 Fragment，
     * 此时在本地的数据库中进行查询
     */
    private void changeFragment()
    {
        if (AppProfile.getDatabaseHelper().queryAllBean().size() == 0)
        {
            Fragment mNoneFragment = new CountNoneFragment();
            // commitAllowingStateLoss lets the delayed commit go through even if the activity has
            // saved its state in the 200 ms since posting. replace drops whatever fragment was
            // there, so each resume builds a new instance.
            getFragmentManager().beginTransaction().replace(R.id.my_count_fragment,mNoneFragment).commitAllowingStateLoss();
        }
        else
        {
            Fragment mCollectionCountFragment  = new CollectionCountFragment();
            getFragmentManager().beginTransaction().replace(R.id.my_count_fragment,mCollectionCountFragment).commitAllowingStateLoss();

        }
    }

    @Override public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.nav_mycollection:
                MyCollection.launch(this);
                // Finishing makes the tabs swap screens rather than stack, and
                // overridePendingTransition(0, 0) drops the closing animation to match the launch
                // flag.
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.nav_qrscanner:
                changButtonLight(mQrscaner);
                changeButtonBlack(mCount);
                QRScanerActivity.launch(this);
                break;
        }
    }

    private void changButtonLight(Button button)
    {
        // Index 1 is the top compound drawable; after tinting it goes back into the top slot with
        // the other three slots cleared.
        Drawable drawable = button.getCompoundDrawables()[1];
        // mutate gives this button's icon its own state, so the tint does not spread to other
        // users of the same drawable resource.
        drawable.mutate();
        drawable.setTint(getResources().getColor(R.color.theme_color_green));
        button.setCompoundDrawables(null,drawable,null,null);
        button.setTextColor(getResources().getColor(R.color.theme_color_green));
    }
    private void changeButtonBlack(Button button)
    {
        Drawable drawable = button.getCompoundDrawables()[1];
        drawable.mutate();
        drawable.setTint(getResources().getColor(R.color.png_solid));
        button.setCompoundDrawables(null,drawable,null,null);
        button.setTextColor(getResources().getColor(R.color.colorBlack));
    }
}
