/*
 * Activity shell that fills its layout with whatever fragment the subclass returns. It gives the
 * base class a zero title id and lightTheme false, and init swaps the fragment into the
 * fl_shuck_content container.
 */
package fenrolix.com.taxilibrary.activitys;

import fenrolix.com.taxilibrary.R;

/**
 * 外壳Activity：只承载子类给出的Fragment，标题栏由Fragment自己的布局提供
 */
public abstract class BaseShuckActivity extends BaseActivity {

    protected abstract BaseFragment getFragment();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_base_shuck;
    }

    @Override
    protected int getTitleStringId() {
        return 0;
    }

    @Override
    protected boolean lightTheme() {
        return false;
    }

    @Override
    protected void init() {
        // replace removes any fragment already in the container before adding the new one.
        getFragmentManager().beginTransaction().replace(R.id.fl_shuck_content, getFragment()).commit();
    }
}
