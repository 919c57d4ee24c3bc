/*
 * Contract by which an MVP view is handed the presenter of type T that drives it.
 */
package fenrolix.com.taxilibrary;

/**
 * MVP中View的基接口：接收它的Presenter
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
