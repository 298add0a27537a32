/*
 * Bottom popup hosting a city picker, capped at 70% of screen height. A result listener stored
 * through the chainable setPickerResultListener is handed to the picker in onCreate.
 */
package com.talveren.greeyou.popup;

import android.content.Context;

import com.talveren.clpv.CityLetterPickerView;
import com.talveren.greeyou.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class CityPickerPopup extends BottomPopupView {
    private CityLetterPickerView mCityLetterPickerView;
    private CityLetterPickerView.PickerResultListener mPickerResultListener;

    public CityPickerPopup(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mCityLetterPickerView = findViewById(R.id.cpv);
        // Only a listener set before onCreate reaches the picker; later calls just store it.
        if (mPickerResultListener != null) {
            mCityLetterPickerView.setPickerResultListener(mPickerResultListener);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.layout_city_picker_popup;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getScreenHeight(getContext()) * .7f);
    }

    public CityPickerPopup setPickerResultListener(CityLetterPickerView.PickerResultListener pickerResultListener) {
        this.mPickerResultListener = pickerResultListener;
        return this;
    }

    @Override
    public void dismiss() {
        // Relies on onCreate having run, since the picker view is looked up there.
        mCityLetterPickerView.detachView();
        super.dismiss();
    }
}
