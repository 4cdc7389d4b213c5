/*
 * Screen that pages through the templates tagged with one class name in a grid and shows download
 * state on the visible cells. loadTemplates sends listMVTemplate with the tag, the current page
 * and a limit of 21. It is guarded by loading and by page == -1, which marks that no pages remain.
 * appendTemplates advances page only when a non-empty list arrives, and markLastPage and
 * finishLoading reset those guards. As a DownloadListener, the activity updates the progress bar,
 * download button and poster alpha of each attached grid child. Each child is matched by the id in
 * its progress bar tag plus _template.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.TemplateAdapter;
import com.iflytek.dapian.app.adapter.TemplateViewHolder;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadListener;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;

import java.util.ArrayList;

public class TemplateListActivity extends TitleBaseActivity implements DownloadListener
{
    @SuppressWarnings({ "rawtypes", "unchecked" })
    static void appendTemplates(final TemplateListActivity activity, final ArrayList list)
    {
        // A null or empty list leaves page and templates unchanged. After a non-empty first page,
        // page goes from 1 to 2 for the next request.
        if (list != null && list.size() > 0)
        {
            activity.page++;
            activity.templates.addAll(list);
            activity.templateAdapter.notifyDataSetChanged();
        }
    }

    public static void start(final String classifyName, final Context context)
    {
        // An empty class name opens nothing.
        if (!TextUtils.isEmpty(classifyName))
        {
            final Intent i = new Intent(context, TemplateListActivity.class);
            i.putExtra(EXTRA_CLASSIFY, classifyName);
            context.startActivity(i);
        }
    }

    private static final String EXTRA_CLASSIFY = "EXTRA_CLASSIFY";

    private GridView gridView;

    String classifyName;
    /**
     * Next page to request, starting at 1. A value of -1 means the last page was reached, so
     * loadTemplates sends nothing more.
     */
    int page = 1;
    /**
     * True from the moment a request is sent until finishLoading runs, so repeated calls do not
     * send a second request meanwhile.
     */
    boolean loading = false;
    TemplateAdapter templateAdapter;
    ArrayList<Template> templates;

    final void loadTemplates(final String classifyName)
    {
        if (page != -1 && !loading)
        {
            // Set before sending; only finishLoading clears it.
            loading = true;

            final ApiRequest request = new ApiRequest("listMVTemplate");
            final ArrayList<String> tag = new ArrayList<String>();
            tag.add(classifyName);
            request.put("tag", tag);
            request.put("page", page);
            request.put("limit", 21);
            request.setShouldCache(false);
            RequestDispatcher.send(this, request, null, new TemplateListResultListener(this));
        }
    }

    /**
     * 没有更多页时, 页码置为-1.
     */
    static int markLastPage(final TemplateListActivity activity)
    {
        activity.page = -1;
        return -1;
    }

    static boolean finishLoading(final TemplateListActivity activity)
    {
        // Clears the in-flight flag so the next loadTemplates call can send; always returns false.
        activity.loading = false;
        return false;
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_template_list;
    }

    @SuppressWarnings("boxing")
    @Override
    public final void onDownloadRemoved(final Download download)
    {
        // Only child views currently attached to the grid are scanned. The first one whose tag
        // plus _template equals the removed resno gets its button back and a dimmed poster (alpha
        // 160), and the scan stops there.
        if (gridView != null)
        {
            for (int i = 0; i < gridView.getChildCount(); i++)
            {
                final TemplateViewHolder h = (TemplateViewHolder) gridView.getChildAt(i).getTag();
                if (h != null && (((String) h.progressBar.getTag()) + "_template").equals(download.getResno()))
                {
                    h.progressBar.setVisibility(View.GONE);
                    h.downloadButton.setVisibility(View.VISIBLE);
                    h.poster.setAlpha(160);
                    return;
                }
            }
        }
    }

    @Override
    protected final void initView()
    {
        gridView = (GridView) findViewById(R.id.gridView);
    }

    @Override
    protected final void loadData()
    {
        classifyName = getIntent().getStringExtra(EXTRA_CLASSIFY);
        setTitleText(classifyName);
        actionButton.setText("我的模板");
        templates = new ArrayList<Template>();
        templateAdapter = new TemplateAdapter(this, templates);
        gridView.setAdapter(templateAdapter);
        loadTemplates(classifyName);
        showWaitDialog();
    }

    @Override
    protected final void setListeners()
    {
        // Registered here and removed in onDestroy, so download callbacks stop once the screen is
        // gone.
        DownloadManager.getInstance().addListener(this);
        templateAdapter.setClickListener(new TemplateDownloadClickListener(this));
        gridView.setOnItemClickListener(new TemplateItemClickListener(this));
        actionButton.setOnClickListener(new MyTemplateClickListener(this));

        gridView.setOnScrollListener(new TemplateListScrollListener(this));
    }

    @SuppressWarnings("boxing")
    @Override
    public final void onProgress()
    {
        if (gridView != null)
        {
            for (int i = 0; i < gridView.getChildCount(); i++)
            {
                final TemplateViewHolder h = (TemplateViewHolder) gridView.getChildAt(i).getTag();
                if (h != null)
                {
                    // A progress bar tag of xyz reads the xyz_template record.
                    final Download download = DownloadManager.getInstance().getDownload(
                        ((String) h.progressBar.getTag()) + "_template");
                    // No record: the progress bar is hidden and the download button is shown
                    // again.
                    if (download == null)
                    {
                        h.progressBar.setVisibility(View.GONE);
                        h.downloadButton.setVisibility(View.VISIBLE);
                    }
                    else if (600 == download.getStatus())
                    {
                        h.progressBar.setVisibility(View.GONE);
                        h.downloadButton.setVisibility(View.GONE);
                        h.poster.setAlpha(255);
                    }
                    else
                    {
                        h.progressBar.setVisibility(View.VISIBLE);
                        h.downloadButton.setVisibility(View.GONE);
                        // Same percent rule as in SelectSongActivity: 2,100 of 7,000 bytes gives
                        // 30, an unknown total gives 0, and the result is clamped to 0..100.
                        int progress = download.getTotalbytes() > 0 ? (int) (download.getCurrentbytes() * 100L / download.getTotalbytes()) : 0;
                        if (progress <= 0)
                        {
                            progress = 0;
                        }
                        else if (progress >= 100)
                        {
                            progress = 100;
                        }
                        h.progressBar.setProgress(progress);
                    }
                }
            }
        }
    }

    @Override
    protected synchronized void onDestroy()
    {
        // The listener is removed before super.onDestroy so this screen gets no further progress
        // calls.
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
