/* Stand-in for Android-PickerView (not served): the time shown, whenever a wheel moves. */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
