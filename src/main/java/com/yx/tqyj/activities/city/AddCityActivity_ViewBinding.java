/*
 * Binds the views of AddCityActivity's layout to the activity's fields and later clears them. The
 * constructor looks up each id under a source view and assigns it to the activity. unbind nulls
 * the same fields, so the two lists must stay in step whenever a field is added or removed.
 */
package com.yx.tqyj.activities.city;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yx.tqyj.R;

public class AddCityActivity_ViewBinding implements Unbinder {
  private AddCityActivity target;

  @UiThread
  public AddCityActivity_ViewBinding(AddCityActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCityActivity_ViewBinding(AddCityActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here instead of leaving the
    // field null.
    target.etSearchCity = Utils.findRequiredViewAsType(source, R.id.et_search_city, "field 'etSearchCity'", EditText.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.rvCity = Utils.findRequiredViewAsType(source, R.id.rv_city, "field 'rvCity'", RecyclerView.class);
    target.rvProvince = Utils.findRequiredViewAsType(source, R.id.rv_province, "field 'rvProvince'", RecyclerView.class);
    target.flCity = Utils.findRequiredViewAsType(source, R.id.fl_city, "field 'flCity'", FrameLayout.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rvSearch'", RecyclerView.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCityActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearchCity = null;
    target.tvCancel = null;
    target.rvCity = null;
    target.rvProvince = null;
    target.flCity = null;
    target.rvSearch = null;
    target.rlEmpty = null;
  }
}
