/*
 * Runtime-retained, type-level annotation carrying one int, -1 unless given, so the value can be
 * read by reflection while the app runs.
 */
package fenrolix.com.taxilibrary.utils.inject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注Activity的布局id（-1表示按类名查找布局）
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectActivity {
    int value() default -1;
}
