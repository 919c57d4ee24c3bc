package com.fendarel.wnsw.massager.program;

/**
 * 按摩方案界面的Presenter：与界面互相持有；数据加载与标签切换由界面自己完成
 */
public class ProgramPresenter implements ProgramContract.Presenter {

    private final ProgramContract.View view;

    public ProgramPresenter(ProgramContract.View view) {
        this.view = view;
        // Hands itself to the view from the constructor, so the view holds its presenter once this
        // returns.
        view.setPresenter(this);
    }

    @Override
    public void initData() {
        // ProgramActivity loads its position list in its own initData.
    }

    @Override
    public void onTabChange() {
        // ProgramActivity switches its tabs in its own listener.
    }
}
