/*
 * Hosts the fragment from UseHelpFragment.newInstance() inside the BaseShuckActivity shell.
 */
package com.fendarel.wnsw.usercenter.my.usehelp;

import fenrolix.com.taxilibrary.activitys.BaseFragment;
import fenrolix.com.taxilibrary.activitys.BaseShuckActivity;

public class UseHelpActivity extends BaseShuckActivity {


    @Override
    protected BaseFragment getFragment() {
        return UseHelpFragment.newInstance();
    }
}
