package zity.net.basecommonmodule.commonbase;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

/**
 * 描述：Activity 基类：设置布局、绑定控件，再交给子类处理界面逻辑；退出时取消全部请求
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected BaseActivity mBaseActivity;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /** 网页界面创建的 WebView */
    protected ModelExtendDWebView mWebView;

    private Unbinder mUnbinder;
    private final LoadStateHelper mLoadState = new LoadStateHelper();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBaseActivity = this;
        setContentView(getLayoutId());
        mUnbinder = ButterKnife.bind(this);
        doViewLogic(savedInstanceState);
    }

    protected abstract int getLayoutId();

    protected abstract void doViewLogic(@Nullable Bundle savedInstanceState);

    public void showLoadDialog(String msg) {
        mLoadState.showLoadDialog(this, msg);
    }

    public void hideLoadDialog() {
        mLoadState.hideLoadDialog();
    }

    /** 恢复数据页面 */
    public void showDataView() {
        mLoadState.hideEmptyView();
    }

    /** 在 target 的位置显示空页面，code 4001 为无网络 */
    public void showEmptyView(View target, int code) {
        mLoadState.showEmptyView(target, code);
    }

    @Override
    protected void onDestroy() {
        mLoadState.hideLoadDialog();
        mCompositeDisposable.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
