/*
 * Presenter contract: a presenter is attached to a view object and later detached.
 */
package com.ralmerex.SocialNetwork.library.core.base.presenter;

/**
 * Mvp模式Presenter
 */
public interface IBasePresenter {

    void onAttach(Object view);

    void onDetach();
}
