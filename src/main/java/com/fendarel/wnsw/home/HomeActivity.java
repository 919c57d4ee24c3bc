/*
 * Hosts a single tab fragment chosen by the Index extra of the launching intent. initView creates
 * the shop, find and mine fragments, adds only the selected one to tab_content in one transaction
 * and calls StatusBarCompat.compat. When Index is absent, the activity finishes at once. Status
 * bar translucency is applied before the fragment is added.
 */
package com.fendarel.wnsw.home;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fendarel.wnsw.R;
import com.fendarel.wnsw.util.MyLogUtil;
import com.fendarel.wnsw.util.StatusBarCompat;
import com.fendarel.wnsw.util.StatusBarUtil;

public class HomeActivity extends AppCompatActivity {
    private static final String TAG = "HomeActivity";
    private int currentIndex = 0;
    private ShopFragment homeFragment, shopFragment;
    private FindFragment findFragment;
    private MineFragment mineFragment;
    private RadioGroup mTabRg;
    private RadioButton[] tab_rb = new RadioButton[4];
    private FragmentManager fragmentManager;
    private Activity mContext;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        mContext = this;

        setStatusBar();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void setStatusBar() {
        StatusBarUtil.setTranslucent(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Reads the lowercase index key into currentIndex only; the displayed fragment is not
        // changed here.
        currentIndex = intent.getIntExtra("index", 0);
        super.onNewIntent(intent);
    }

    protected void initView() {
        shopFragment = ShopFragment.newInstance(true);
        findFragment = new FindFragment();
        mineFragment = new MineFragment();

        fragmentManager = getFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // -1 marks a missing extra, which the else branch treats as nothing to show and finishes.
        int Index = getIntent().getIntExtra("Index", -1);
        if (Index != -1) {
            // Index 0, 1 and 2 map to the shop, find and mine fragments with currentIndex set one
            // higher, so Index 1 gives currentIndex 2 and shows FindFragment; any other value
            // commits an empty transaction.
            switch (Index) {
                case 0: {
                    currentIndex = 1;
                    if (shopFragment == null) shopFragment = ShopFragment.newInstance(true);
                    transaction.add(R.id.tab_content, shopFragment);
                    StatusBarCompat.compat(mContext, 0xff000000);
                    break;
                }
                case 1: {
                    currentIndex = 2;
                    if (findFragment == null) findFragment = new FindFragment();
                    transaction.add(R.id.tab_content, findFragment);
                    StatusBarCompat.compat(mContext, 0xff000000);
                    break;
                }
                case 2: {
                    currentIndex = 3;
                    if (mineFragment == null) mineFragment = new MineFragment();
                    transaction.add(R.id.tab_content, mineFragment);
                    StatusBarCompat.compat(mContext, 0xff000000);
                    break;
                }
            }
            transaction.commit();
        } else finish();
    }

    //隐藏所有Fragment
    private FragmentTransaction hideAllFragment() {
        // Returns an uncommitted transaction that hides every created fragment; the caller adds or
        // shows the target and commits.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (mineFragment != null) transaction.hide(mineFragment);
        if (findFragment != null) transaction.hide(findFragment);
        if (shopFragment != null) transaction.hide(shopFragment);
        if (homeFragment != null) transaction.hide(homeFragment);
        return transaction;
    }

    /**
     * This and both onSaveInstanceState overrides skip super, so the activity's default saving and
     * restoring of view and fragment state does not happen.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyLogUtil.e("界面onDestroy");
    }

}
