/*
 * Sets up a screen that uses both a binding and a ViewModel. onCreate first makes the status bar
 * transparent, with the layout drawn beneath it and dark status icons. It then inflates the
 * subclass layout through data binding and gets the ViewModel, whose class is read from the
 * subclass's second type argument. Finally it calls the iniView and initData hooks, in that order,
 * so both hooks can rely on mBinding and mViewModel already being set. Subclasses supply the
 * layout id, the ViewModel factory and preView.
 */
package com.talveren.greeyou.activity.base;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity的基类
 *
 * @param <T>  当前Activity对应的DataBinding
 * @param <VM> 当前Activity绑定的特定ViewModel
 */
public abstract class BaseActivity<T extends ViewDataBinding, VM extends ViewModel>
        extends AppCompatActivity {

    /**
     * Set in initBinding, with this activity as lifecycle owner, so LiveData used in layout
     * expressions follows the activity's lifecycle.
     */
    protected T mBinding;

    /**
     * Public so code that holds the activity can reach it; it stays null until initViewModel runs.
     */
    public VM mViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸式状态栏
        setupImmersiveStatusBar();
        //初始化Binding
        initBinding();
        //初始化ViewModel
        initViewModel();
        //界面相关数据初始化
        iniView();
        // 业务数据初始化
        initData();
    }

    private void initBinding() {
        // DataBindingUtil.setContentView both inflates the layout and installs it as the content
        // view, so no separate setContentView call is needed.
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        mBinding.setLifecycleOwner(this);
    }

    private void setupImmersiveStatusBar() {
        // The layout-fullscreen flag lets content extend under the status bar, so layouts must
        // leave room at the top themselves.
        Window window = getWindow();
        // 取消半透明状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // 布局延伸到状态栏下，状态栏使用深色文字
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // 告诉系统可以绘制状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏为透明
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    protected void initViewModel() {
        // 第二个泛型参数即ViewModel的类型
        Class<VM> cls = getActualType(this);
        // Passing this activity as the store owner means the same ViewModel instance is returned
        // after a configuration change rather than a new one.
        mViewModel = new ViewModelProvider(this, getViewModelProviderFactory()).get(cls);
    }

    /**
     * 获取类上的泛型实例类型
     */
    private <T> Class<T> getActualType(Object obj) {
        // Index 1 picks VM out of <T, VM>; index 0 would be the binding type.
        return getActualType(obj, 1);
    }

    private <T> Class<T> getActualType(Object obj, int index) {
        // Reads the type arguments of the direct superclass. For a subclass declared as extends
        // BaseActivity<ActivityMainBinding, MainViewModel>, index 1 yields MainViewModel.class.
        Type superClass = obj.getClass().getGenericSuperclass();
        if (superClass == null) {
            return null;
        }
        return (Class<T>) ((ParameterizedType) superClass).getActualTypeArguments()[index];
    }

    /**
     * 子类重写该方法返回Layout Id
     *
     * @return LayoutId
     */
    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * 子类重写该方法处理界面相关数据初始化
     */
    protected void iniView() {

    }

    /**
     * 子类重写该方法处理业务数据初始化
     */
    protected void initData() {

    }

    /**
     * 子类重写该方法返回ViewModelProvider的Factory
     *
     * @return ViewModelProvider的Factory实例
     */
    protected abstract ViewModelProvider.Factory getViewModelProviderFactory();

    //呈现数据给用户
    protected abstract void preView(String url);
}
