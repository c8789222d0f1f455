package com.ralmerex.SocialNetwork.library.core.base.view;

/**
 * Mvp模式View
 */
public interface IBaseView {
}
