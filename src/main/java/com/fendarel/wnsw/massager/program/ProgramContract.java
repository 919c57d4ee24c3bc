/*
 * Pairs the program screen's view with a presenter that loads its data and reacts to tab changes,
 * following the MVP split.
 */
package com.fendarel.wnsw.massager.program;

import fenrolix.com.taxilibrary.BasePresenter;
import fenrolix.com.taxilibrary.BaseView;

/**
 * MVP 按摩器程序
 */
public interface ProgramContract
{
    interface View extends BaseView<Presenter>
    {

    }

    interface Presenter extends BasePresenter
    {
        void initData();
        /**
         * 切换Tab
         */
        void onTabChange();
    }
}
