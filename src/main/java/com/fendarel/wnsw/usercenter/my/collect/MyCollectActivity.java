/*
 * Supplies a new MyCollectFragment as the fragment this BaseShuckActivity subclass provides
 * through getFragment.
 */
package com.fendarel.wnsw.usercenter.my.collect;

import fenrolix.com.taxilibrary.activitys.BaseFragment;
import fenrolix.com.taxilibrary.activitys.BaseShuckActivity;

public class MyCollectActivity extends BaseShuckActivity {
    @Override
    protected BaseFragment getFragment() {
        return MyCollectFragment.newInstance();
    }
}
