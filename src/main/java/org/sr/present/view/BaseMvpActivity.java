package org.sr.present.view;

import org.sr.present.business.BasePresenter;

/**
 * A BaseActivity with a presenter: createPresenter runs once the layout is set, and the page is
 * attached to what it returns. The presenters are shared, so the page is detached by the
 * SRVideoPresenter.onDestroy...Page call of each screen, not here.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mPresenter;

    protected abstract P createPresenter();

    @Override
    @SuppressWarnings("unchecked")
    protected void attachView() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }
}
