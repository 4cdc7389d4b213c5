/*
 * Screen that fetches themes and shows the first three as posters with names in a list header,
 * with the rest in a list below. loadData creates themeAdapter over an empty moreThemes list and
 * sends a listThemes request handled by ThemeSetResultListener. showThemes fills the header from
 * themes and copies the entries from index 3 onward into moreThemes. The header views that
 * initView finds are used by showThemes and setListeners, and showThemes also needs the moreThemes
 * list and themeAdapter that loadData creates.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.ThemeAdapter;
import com.iflytek.dapian.app.domain.mv.Theme;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.DisplayHelper;

import java.util.ArrayList;

public class TemplateClassifyListActivity extends TitleBaseActivity
{
    public static void start(final Context context)
    {
        context.startActivity(new Intent(context, TemplateClassifyListActivity.class));
    }

    private ListView listView;
    /**
     * Header posters and name labels for themes 0, 1 and 2. They live in the header view added to
     * listView, not in adapter rows.
     */
    ImageView firstPoster;
    ImageView secondPoster;
    ImageView thirdPoster;
    TextView firstName;
    TextView secondName;
    TextView thirdName;

    ThemeAdapter themeAdapter;

    /**
     * Full theme list; it is null until set, and showThemes does nothing while it is null or
     * empty.
     */
    ArrayList<Theme> themes = null;
    /**
     * Themes after the third. This is the same list object themeAdapter was built with, so it is
     * cleared and refilled in place, never replaced.
     */
    ArrayList<Theme> moreThemes = null;

    DisplayImageOptions posterOptions = null;

    /**
     * 前三个主题显示在列表头部, 其余的交给列表适配器.
     */
    static void showThemes(final TemplateClassifyListActivity activity)
    {
        if (activity.themes != null && activity.themes.size() > 0)
        {
            // All six header views are hidden first so a slot with no theme stays blank; with two
            // themes, the third poster and name stay invisible. INVISIBLE keeps the space they
            // take in the layout.
            activity.firstPoster.setVisibility(View.INVISIBLE);
            activity.firstName.setVisibility(View.INVISIBLE);
            activity.secondPoster.setVisibility(View.INVISIBLE);
            activity.secondName.setVisibility(View.INVISIBLE);
            activity.thirdPoster.setVisibility(View.INVISIBLE);
            activity.thirdName.setVisibility(View.INVISIBLE);
            if (activity.themes.size() > 0)
            {
                activity.firstPoster.setVisibility(View.VISIBLE);
                activity.firstName.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(activity.themes.get(0).getPoster(), activity.firstPoster,
                    activity.posterOptions);
                activity.firstName.setText(activity.themes.get(0).getName());
            }
            if (activity.themes.size() >= 2)
            {
                activity.secondPoster.setVisibility(View.VISIBLE);
                activity.secondName.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(activity.themes.get(1).getPoster(), activity.secondPoster,
                    activity.posterOptions);
                activity.secondName.setText(activity.themes.get(1).getName());
            }
            if (activity.themes.size() >= 3)
            {
                activity.thirdPoster.setVisibility(View.VISIBLE);
                activity.thirdName.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(activity.themes.get(2).getPoster(), activity.thirdPoster,
                    activity.posterOptions);
                activity.thirdName.setText(activity.themes.get(2).getName());
            }
            // The list is cleared before refilling so repeated calls do not duplicate rows. With
            // five themes, only indices 3 and 4 are copied.
            activity.moreThemes.clear();
            if (activity.themes.size() > 3)
            {
                for (int i = 3; i < activity.themes.size(); i++)
                {
                    activity.moreThemes.add(activity.themes.get(i));
                }
            }
            // The adapter's list changed in place, so it must be told explicitly to redraw.
            activity.themeAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_template_classify_list;
    }

    @Override
    protected final void initView()
    {
        listView = (ListView) findViewById(R.id.list_view);

        final View header = getLayoutInflater().inflate(R.layout.header_classify_list, null);
        firstPoster = (ImageView) header.findViewById(R.id.first_poster);
        secondPoster = (ImageView) header.findViewById(R.id.second_poster);
        thirdPoster = (ImageView) header.findViewById(R.id.third_poster);

        firstName = (TextView) header.findViewById(R.id.first_classify_tag);
        secondName = (TextView) header.findViewById(R.id.second_classify_tag);
        thirdName = (TextView) header.findViewById(R.id.third_classify_tag);

        // Poster heights scale with screen width using a 640-pixel base: the first is 330/640 of
        // the width and the other two are 160/640. On a 1080-pixel-wide screen that gives 556 and
        // 270 pixels.
        final int width = getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) firstPoster.getLayoutParams();
        params.height = (int) (width / 640.0F * 330.0F);
        firstPoster.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) secondPoster.getLayoutParams();
        params.height = (int) (width / 640.0F * 160.0F);
        secondPoster.setLayoutParams(params);

        params = (FrameLayout.LayoutParams) thirdPoster.getLayoutParams();
        params.height = (int) (width / 640.0F * 160.0F);
        thirdPoster.setLayoutParams(params);

        // On older platform versions, ListView requires header views to be added before
        // setAdapter, which loadData calls.
        listView.addHeaderView(header);
    }

    @SuppressWarnings("boxing")
    @Override
    protected final void loadData()
    {
        setTitleText("选择模板");
        actionButton.setText("我的模板");

        moreThemes = new ArrayList<Theme>();
        themeAdapter = new ThemeAdapter(this, moreThemes);
        listView.setAdapter(themeAdapter);

        posterOptions = DisplayHelper.buildDisplayOptions(R.drawable.templates_default_big);
        final ApiRequest request = new ApiRequest("listThemes");
        showWaitDialog();
        // Only page 1 with a limit of 10 is requested, so at most three themes appear in the
        // header and seven in the list.
        request.put("limit", 10);
        request.put("page", 1);
        request.setShouldCache(false);
        RequestDispatcher.send(this, request, null, new ThemeSetResultListener(this));

    }

    @Override
    protected final void setListeners()
    {
        actionButton.setOnClickListener(new MyTemplatesClickListener(this));

        // The first two posters read themes.get(0) and themes.get(1) when tapped. The third poster
        // has its own listener.
        firstPoster.setOnClickListener(new FirstThemeClickListener(this));
        secondPoster.setOnClickListener(new SecondThemeClickListener(this));

        thirdPoster.setOnClickListener(new TemplateClassifyClickListener(this));

        // Positions passed to this item listener count the header view as position 0.
        listView.setOnItemClickListener(new TemplateClassifyItemClickListener(this));
    }
}
