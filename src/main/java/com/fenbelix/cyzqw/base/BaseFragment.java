/*
 * Keeps the host activity on attach, then builds the view by inflating getLayoutId and running
 * initView before init on it. Subclasses can therefore use mActivity and the inflated views in
 * both hooks.
 */
package com.fenbelix.cyzqw.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

/** Base of the app's fragments: inflates the layout, then calls initView and init. */
public abstract class BaseFragment extends Fragment {
    protected AppCompatActivity mActivity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        mActivity = (AppCompatActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; the container only supplies layout params.
        View view = inflater.inflate(getLayoutId(), container, false);
        initView(view, savedInstanceState);
        init(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view, Bundle savedInstanceState);

    protected abstract void init(View view);

    protected abstract void lazyLoad();
}
