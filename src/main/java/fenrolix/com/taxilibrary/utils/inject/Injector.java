/*
 * Wraps one activity and, when inject is called, has ButterKnife bind that activity's annotated
 * views; get builds a new wrapper on each call.
 */
package fenrolix.com.taxilibrary.utils.inject;

import android.app.Activity;

import butterknife.ButterKnife;

/**
 * 为@InjectActivity标注的Activity绑定视图
 */
public class Injector {

    private final Activity activity;

    private Injector(Activity activity) {
        this.activity = activity;
    }

    public static Injector get(Activity activity) {
        return new Injector(activity);
    }

    public void inject() {
        ButterKnife.bind(activity);
    }
}
