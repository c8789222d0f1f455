/*
 * Abstract fragment that asks the subclass for a presenter when attached, then reflects on its own
 * generic superclass to find the view type V. It attaches the presenter and binds an RxLifecycle
 * subject under the fragment's class only if the class itself implements V. The pause event is
 * sent through that subject, and detaching releases both the presenter and the binding.
 */
package com.ralmerex.SocialNetwork.library.core.base.annotation;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.ralmerex.SocialNetwork.library.core.RxLifecycle;
import com.ralmerex.SocialNetwork.library.core.base.presenter.IBasePresenter;

import io.reactivex.subjects.Subject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Mvp模式Fragment
 */
public abstract class BaseMvpFragment<V> extends Fragment {

    private IBasePresenter mPresenter;
    private Subject lifecycle;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mPresenter = createPresenter();

        Type superClass = this.getClass().getGenericSuperclass();
        // A fragment whose direct superclass carries no type arguments skips the check entirely,
        // leaving the presenter unattached and lifecycle null.
        if (superClass instanceof ParameterizedType) {
            Class view = (Class) ((ParameterizedType) superClass).getActualTypeArguments()[0];
            // Only interfaces declared directly on the runtime class are searched; an interface
            // implemented further up the hierarchy is not found and leads to the exception.
            Class[] clazzes = this.getClass().getInterfaces();
            for (Class clazz : clazzes) {
                if (view.isAssignableFrom(clazz)) {
                    //noinspection unchecked
                    if (mPresenter != null) {
                        mPresenter.onAttach(this);
                    }
                    // Bound per class rather than per instance, so instances of the same class
                    // share this entry.
                    lifecycle = RxLifecycle.getInstance().bind(this.getClass());
                    return;
                }
            }
            throw new IllegalArgumentException("Activity must implement  " + view.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        if (mPresenter != null) {
            mPresenter.onDetach();
        }
        RxLifecycle.getInstance().unbind(this.getClass());
        lifecycle = null;
        super.onDetach();
    }

    protected abstract IBasePresenter createPresenter();

    @Override
    public void onPause() {
        if (lifecycle != null) {
            // The 0 sent here matches the event value RetrofitHelper.execute gives to
            // bindLifecycle.
            lifecycle.onNext(0);
        }
        super.onPause();
    }
}
