package zity.net.basecommonmodule.commonbase;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import io.reactivex.disposables.CompositeDisposable;

import zity.net.basecommonmodule.utils.SPUtils;
import zity.net.basecommonmodule.widgets.ModelExtendDWebView;

/**
 * 描述：Fragment 基类：创建布局、绑定控件，再交给子类处理界面逻辑；userId 为创建布局时登录用户，未登录为 -1
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mBaseActivity;
    protected CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    protected int userId;
    protected ModelExtendDWebView mWebView;

    private Unbinder mUnbinder;
    private final LoadStateHelper mLoadState = new LoadStateHelper();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        userId = SPUtils.getInstance().getInt("userId");
        View view = initView(inflater, container);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        doViewLogic(savedInstanceState);
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void doViewLogic(Bundle savedInstanceState);

    public void showLoadDialog(String msg) {
        mLoadState.showLoadDialog(mBaseActivity, msg);
    }

    public void hideLoadDialog() {
        mLoadState.hideLoadDialog();
    }

    public void showDataView() {
        mLoadState.hideEmptyView();
    }

    public void showEmptyView(View target, int code) {
        mLoadState.showEmptyView(target, code);
    }

    @Override
    public void onDestroyView() {
        mLoadState.hideLoadDialog();
        mCompositeDisposable.clear();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroyView();
    }
}
