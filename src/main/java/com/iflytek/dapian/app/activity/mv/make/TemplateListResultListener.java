/*
 * Handles each page response for the template list. Whichever of the three outcomes occurs, it
 * always ends with finishLoading and onRefresh, so the loading state is ended even after finish()
 * was called.
 */
package com.iflytek.dapian.app.activity.mv.make;

import com.iflytek.alex.http.volley.VolleyError;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.request.ResponseResult;
import com.iflytek.dapian.app.request.ResultUiCallback;
import com.iflytek.dapian.app.utils.ToastUtils;

import java.util.ArrayList;

final class TemplateListResultListener
  implements ResultUiCallback
{
  final TemplateListActivity activity;

  TemplateListResultListener(TemplateListActivity paramTemplateListActivity)
  {
    this.activity = paramTemplateListActivity;
  }

  @Override
  public final void resultUI(VolleyError paramVolleyError, ResponseResult paramResponseResult)
  {
    // There are three outcomes: rows are appended, an empty server result ends paging, and
    // any other failure toasts and closes the screen.
    if (paramResponseResult.resultJson.isSuccess())
    {
      // The cast expects getListBody to return an ArrayList of Template.
      TemplateListActivity.appendTemplates(this.activity, (ArrayList)paramResponseResult.resultJson.getListBody(Template.class));
    }
    else if (paramResponseResult.resultJson.isNotData())
    {
      TemplateListActivity.markLastPage(this.activity);
    }
    else
    {
      ToastUtils.showToast(MiguMvApplication.getInstance(), R.string.request_failed_check_network);
      this.activity.finish();
    }
    TemplateListActivity.finishLoading(this.activity);
    // Runs after finishLoading, even when the screen is already finishing.
    this.activity.onRefresh();
  }
}
