/*
 * Handles the theme-set response for the classify screen. On success, only the first ThemeSet's
 * children become the activity's themes and are shown, while a failed request shows a network
 * toast. onRefresh runs after either branch.
 */
package com.iflytek.dapian.app.activity.mv.make;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.mv.ThemeSet;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

import java.util.ArrayList;

final class ThemeSetResultListener
  implements ResultUiCallback
{
  final TemplateClassifyListActivity activity;

  ThemeSetResultListener(TemplateClassifyListActivity paramTemplateClassifyListActivity)
  {
    this.activity = paramTemplateClassifyListActivity;
  }

  @Override
  public final void resultUI(VolleyError paramVolleyError, ResponseResult paramResponseResult)
  {
    if (paramResponseResult.resultJson.isSuccess())
    {
      ArrayList localArrayList = (ArrayList)paramResponseResult.resultJson.getListBody(ThemeSet.class);
      // An empty or null list, or a first set with no children, leaves themes unchanged and shows
      // no toast.
      if ((localArrayList != null) && (localArrayList.size() > 0))
      {
        ThemeSet localThemeSet = (ThemeSet)localArrayList.get(0);
        if ((localThemeSet != null) && (localThemeSet.getListChild() != null))
        {
          this.activity.themes = localThemeSet.getListChild();
          TemplateClassifyListActivity.showThemes(this.activity);
        }
      }
    }
    else
    {
      ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.request_failed_check_network);
    }
    this.activity.onRefresh();
  }
}
