/*
 * Share screen that receives the chosen images, the template and song uuids, labels and location
 * fields through its intent, and binds share and upload taps to listeners in this package.
 * loadData copies each extra into a field and splits the image paths on commas. setListeners then
 * loads the first image as the cover through MvCoverLoadingListener, so it depends on
 * imagePathArray from loadData. isUploading and isShared start false and are not changed in this
 * class.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.social.ShareManager;

public class UploadMvActivity extends TitleBaseActivity
{
    @SuppressWarnings("boxing")
    public static void start(final Context context, final String imagePaths, final String templateUuid, final String songUuid,
        final String labels, final String lng, final String lat, final String gisLabel, final String city)
    {
        // The location, label and city extras use inline key strings rather than the constants
        // below, so readers must use the same strings.
        final Intent i = new Intent(context, UploadMvActivity.class);
        i.putExtra(EXTRA_IMAGE_PATHS, imagePaths);
        i.putExtra(EXTRA_TEMPLATE_UUID, templateUuid);
        i.putExtra(EXTRA_SONG_UUID, songUuid);
        i.putExtra(EXTRA_LABELS, labels);
        i.putExtra("EXTRA_LNG", lng);
        i.putExtra("EXTRA_LAT", lat);
        i.putExtra("EXTRA_GIS_LABEL", gisLabel);
        i.putExtra("EXTRA_CITY", city);
        context.startActivity(i);
    }

    private static final String EXTRA_IMAGE_PATHS = "EXTRA_IMAGE_PATHS";

    private static final String EXTRA_TEMPLATE_UUID = "EXTRA_TEMPLATE_UUID";

    private static final String EXTRA_SONG_UUID = "EXTRA_SONG_UUID";

    private static final String EXTRA_LABELS = "EXTRA_LABELS";

    ImageView coverImage;
    ImageView thumbnailImage;
    EditText descriptionEdit;
    private TextView shareText;
    private FrameLayout leftFrame;
    private FrameLayout rightFrame;
    TextView leftText;
    TextView rightText;

    String imagePaths;
    private String[] imagePathArray;
    String templateUuid;
    String songUuid;
    String labels;
    String lng;
    String lat;
    String city;
    String gisLabel;

    boolean isUploading = false;
    boolean isShared = false;

    /**
     * Called by onKeyDown for the back key. finish comes first, then the application instance and
     * a fixed string are passed to com.umeng.a.a_2.a.
     */
    final void finishWithAnalytics()
    {
        finish();
        com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "L-0-23");
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_upload_mv;
    }

    @Override
    protected final void initView()
    {
        coverImage = (ImageView) findViewById(R.id.cover_image);
        thumbnailImage = (ImageView) findViewById(R.id.thumbnail_image);
        descriptionEdit = (EditText) findViewById(R.id.description_edit);
        shareText = (TextView) findViewById(R.id.share_text);

        leftFrame = (FrameLayout) findViewById(R.id.left_frame);
        rightFrame = (FrameLayout) findViewById(R.id.right_frame);
        leftText = (TextView) findViewById(R.id.left_text);
        rightText = (TextView) findViewById(R.id.right_text);
    }

    @Override
    protected final void loadData()
    {
        setTitleText("分享");

        imagePaths = getIntent().getStringExtra(EXTRA_IMAGE_PATHS);
        // imagePaths must be non-null here; "a.jpg,b.jpg" gives two entries, and the first becomes
        // the cover.
        imagePathArray = imagePaths.split(",");

        templateUuid = getIntent().getStringExtra(EXTRA_TEMPLATE_UUID);
        songUuid = getIntent().getStringExtra(EXTRA_SONG_UUID);
        labels = getIntent().getStringExtra(EXTRA_LABELS);

        lng = getIntent().getStringExtra("EXTRA_LNG");
        lat = getIntent().getStringExtra("EXTRA_LAT");
        gisLabel = getIntent().getStringExtra("EXTRA_GIS_LABEL");
        city = getIntent().getStringExtra("EXTRA_CITY");
    }

    @Override
    protected final void setListeners()
    {
        ImageLoader.getInstance().loadImage("file://" + imagePathArray[0], new MvCoverLoadingListener(this));

        leftFrame.setOnClickListener(new SinaShareClickListener(this));

        rightText.setOnClickListener(new TencentShareClickListener(this));

        shareText.setOnClickListener(new UploadClickListener(this));

        backButton.setOnClickListener(new CloseClickListener(this));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        // Every result goes to ShareManager before the default handling, whatever the request
        // code.
        ShareManager.handleActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Only the first key-down of a held back key runs finishWithAnalytics. The event is still
        // passed to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            finishWithAnalytics();
        }

        return super.onKeyDown(keyCode, event);
    }
}
