package fenrolix.com.taxilibrary;

/**
 * MVP中Presenter的基接口
 */
public interface BasePresenter {
}
