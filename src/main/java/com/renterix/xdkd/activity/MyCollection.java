/*
 * Collection tab of the three-button bottom bar. Each onResume reads the local database and makes
 * the content container show NoneFragment when no beans are stored, or ListFragment otherwise.
 * Fragments are found by tag, added once, and afterwards only hidden and shown, with
 * findShownFragment locating the one currently visible. The scanner tab opens QRScanerActivity
 * above this screen, while the count tab finishes it in favour of CollectionCount.
 */
package com.renterix.xdkd.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.renterix.xdkd.AppProfile;
import com.renterix.xdkd.R;
import com.renterix.xdkd.fragment.ListFragment;
import com.renterix.xdkd.fragment.NoneFragment;

/**
 * 我的收藏页面
 */

public class MyCollection extends BaseActivity implements View.OnClickListener {

    /**
     * mCollection is this screen's own tab, so only the other two buttons get the click listener.
     */
    private Button mCollection, mQrscaner, mCount;
    public static void launch(Context context) {
        Intent intent = new Intent(context, MyCollection.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        context.startActivity(intent);
    }

    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);

        mCollection = (Button) findViewById(R.id.nav_mycollection);
        mQrscaner = (Button) findViewById(R.id.nav_qrscanner);
        mQrscaner.setOnClickListener(this);
        mCount = (Button) findViewById(R.id.nav_collection_count);
        mCount.setOnClickListener(this);
        changeButtonBlack(mQrscaner);
        changButtonLight(mCollection);
    }
    /**
     * 根据集合的数量决定加载哪个 Fragment，
     * 此时在本地的数据库中进行查询
     */
    private void changeMyFragment()
    {
        // The database is re-queried on every resume, so removing the last collected book
        // elsewhere switches the screen to NoneFragment when it comes back.
        if (AppProfile.getDatabaseHelper().queryAllBean().size() == 0)
        {
            final String tag = "NoneFragment";
            Fragment mNoneFragment = getFragmentManager().findFragmentByTag(tag);
            Fragment mCurrentFragment = findShownFragment(getFragmentManager());
            // A fragment is created only when its tag is not yet in the manager; afterwards it is
            // reused through hide and show, so it keeps its views and state.
            if (mNoneFragment == null)
            {
                mNoneFragment = new NoneFragment();
                if (mCurrentFragment == null)
                {
                    getFragmentManager().beginTransaction().add(R.id.my_collection_fragment,mNoneFragment,tag).commit();
                }
                else {
                // Hiding rather than replacing keeps the other fragment alive; for example, going
                // from 3 rows to 0 hides ListFragment and adds NoneFragment beside it.
                getFragmentManager().beginTransaction().hide(mCurrentFragment).
                        add(R.id.my_collection_fragment,mNoneFragment,tag).commit();
                }
            }
            else
            {
                if (mCurrentFragment == null)
                {
                    getFragmentManager().beginTransaction().show(mNoneFragment).commit();
                }
                else {
                getFragmentManager().beginTransaction().hide(mCurrentFragment).show(mNoneFragment).commit();
                }
            }
        }
        else
        {
            final String tag = "ListFragment";
            Fragment mListFragment = getFragmentManager().findFragmentByTag(tag);
            Fragment mCurrentFragment = findShownFragment(getFragmentManager());
            if (mListFragment == null)
            {
                mListFragment  = new ListFragment();
                if (mCurrentFragment == null)
                {
                    getFragmentManager().beginTransaction().add(R.id.my_collection_fragment,mListFragment,tag).commit();
                }
                else
                {
                getFragmentManager().beginTransaction().hide(mCurrentFragment)
                        .add(R.id.my_collection_fragment,mListFragment,tag).commit();

                }
            }
            else
            {
                // When no tagged fragment is visible, the reused one is only shown, with nothing
                // to hide.
                if (mCurrentFragment == null)
                {
                    getFragmentManager().beginTransaction().show(mListFragment).commit();

                }
                else
                {
                getFragmentManager().beginTransaction().hide(mCurrentFragment).show(mListFragment).commit();

                }
            }
        }
    }
    /**
     * The fragment the container shows. Fragments are hidden rather than removed, so the one that
     * findFragmentById gives, the one added last, may be a hidden one.
     */
    public static Fragment findShownFragment(FragmentManager manager) {
        // Tags are checked in this fixed order and the first fragment that is found and not hidden
        // wins; null means none of the three is visible.
        for (String tag : new String[]{"NoneFragment", "ListFragment", "TileFragment"}) {
            Fragment fragment = manager.findFragmentByTag(tag);
            if (fragment != null && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Override protected void onPause() {
        getFragmentManager().findFragmentById(R.id.my_collection_fragment);
        super.onPause();
    }

    @Override protected void onResume() {
        super.onResume();

        changeButtonBlack(mQrscaner);
        changButtonLight(mCollection);
        // This runs after the bar reset, so each return to this screen, for example from the
        // scanner, reflects the current database contents.
        changeMyFragment();
    }

    @Override public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.nav_qrscanner:
                // The scanner tab stays lit while QRScanerActivity is on top; onResume puts the
                // colours back when this screen returns.
                changButtonLight(mQrscaner);
                changeButtonBlack(mCollection);
                QRScanerActivity.launch(this);
                break;
            case R.id.nav_collection_count:
                CollectionCount.launch(this);
                // Finishing swaps tabs instead of stacking them, and overridePendingTransition(0,
                // 0) removes the closing animation.
                finish();
                overridePendingTransition(0, 0);
                break;
        }
    }

    private void changButtonLight(Button button)
    {
        Drawable drawable = button.getCompoundDrawables()[1];
        // mutate keeps the green tint from reaching other users of the same icon resource; index 1
        // is the top drawable, which is set back alone in that slot.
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
