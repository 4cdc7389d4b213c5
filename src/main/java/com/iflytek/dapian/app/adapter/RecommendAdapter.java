/*
 * Feeds recommendation rows whose layout alternates by position parity: even positions use
 * item_recommend_even with an EvenViewHolder, odd positions item_recommend_odd with an
 * OddViewHolder. Each RecommendInfo's tag supplies a name, a backdrop poster URL and a list of
 * MVs. getView loads these through the shared ImageLoader and attaches click listeners. Holders
 * are built once per inflated row by bindEvenViews or bindOddViews, which also size columns and
 * images from the screen width. The click listener classes keep this adapter and read its listener
 * field only when clicked.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.mv.RecommendInfo;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;

import java.util.ArrayList;
import java.util.List;

public final class RecommendAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied, so clear and addItems change the list the caller passed in.
     * It may be null, in which case getCount and getItem report an empty list.
     */
    List<RecommendInfo> items;
    LayoutInflater inflater;
    /**
     * Read by ItemClickListener2 and MvClickListener at click time, so it can be set after rows
     * are bound; when it is null, clicks do nothing.
     */
    RecommendListener listener;

    public RecommendAdapter(Context context, List<RecommendInfo> objs) {
	this.inflater = LayoutInflater.from(context);
	this.items = objs;
    }

    /**
     * Used for the backdrop and has no placeholder drawables. Images are cached in memory and on
     * disc, decoded as RGB_565 (two bytes per pixel, no alpha) and downsampled by an integer
     * factor.
     */
    private static DisplayImageOptions plainOptions = new DisplayImageOptions.Builder()
	    .showImageForEmptyUri(null).showImageOnLoading(null)
	    .showImageOnFail(null).cacheOnDisc(true).cacheInMemory(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    /**
     * Used for most MV thumbnails: bg_image_placeholder shows while loading, on failure, and for a
     * null or empty URL, which is what a missing poster becomes.
     */
    private static DisplayImageOptions placeholderOptions = new DisplayImageOptions.Builder()
	    .showImageForEmptyUri(R.drawable.bg_image_placeholder)
	    .showImageOnLoading(R.drawable.bg_image_placeholder)
	    .showImageOnFail(R.drawable.bg_image_placeholder).cacheOnDisc(true)
	    .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
    /**
     * The same as above but with the 2x3 placeholder. It is used only for the one non-square slot
     * in each row, even-row mvImage2 and odd-row mvImage6, whose height is 0.5649351 of the column
     * width.
     */
    private static DisplayImageOptions altPlaceholderOptions = new DisplayImageOptions.Builder()
	    .showImageForEmptyUri(R.drawable.bg_image_placeholder_2x3)
	    .showImageOnLoading(R.drawable.bg_image_placeholder_2x3)
	    .showImageOnFail(R.drawable.bg_image_placeholder_2x3)
	    .cacheOnDisc(true).cacheInMemory(true)
	    .bitmapConfig(Bitmap.Config.RGB_565)
	    .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

    /**
     * Does nothing when the list is null or already empty, so no redraw is triggered then.
     */
    public final void clear() {
	if (items != null && !items.isEmpty()) {
	    items.clear();
	    notifyDataSetChanged();
	}
    }

    public final void setListener(RecommendListener listener) {
	this.listener = listener;
    }

    public final void setItems(List<RecommendInfo> items) {
	this.items = items;
	notifyDataSetChanged();
    }

    /**
     * Appends to the current list, creating one if it is null, without calling
     * notifyDataSetChanged. The new rows therefore appear only after a later redraw.
     */
    public final void addItems(List<RecommendInfo> items) {
	if (this.items == null) {
	    this.items = new ArrayList<RecommendInfo>();
	}
	this.items.addAll(items);
    }

    @Override
    public final int getCount() {
	return items == null ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
	return items == null ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
	return position;
    }

    /**
     * Chooses the holder type by position parity, binds images and listeners, and stores the
     * holder back as the row's tag.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
	View rootView;
	Object viewTag;
	final RecommendInfo info = (RecommendInfo) getItem(position);
	if (convertView == null) {
	    if (position % 2 == 0) {
		rootView = inflater.inflate(R.layout.item_recommend_even, null);
		viewTag = new EvenViewHolder();
		bindEvenViews((EvenViewHolder) viewTag, rootView, parent);
	    } else {
		rootView = inflater.inflate(R.layout.item_recommend_odd, null);
		viewTag = new OddViewHolder();
		bindOddViews((OddViewHolder) viewTag, rootView, parent);
	    }
	} else {
	    // The adapter reports a single view type, so the list may pass back a row built for the
	    // other parity. A tag of the wrong holder class makes getView inflate a fresh layout
	    // instead of reusing that row.
	    viewTag = convertView.getTag();
	    if ((position % 2 == 0 && !(viewTag instanceof EvenViewHolder))
		    || (position % 2 != 0 && !(viewTag instanceof OddViewHolder))) {
		if (position % 2 == 0) {
		    rootView = inflater.inflate(R.layout.item_recommend_even,
			    null);
		    viewTag = new EvenViewHolder();
		    bindEvenViews((EvenViewHolder) viewTag, rootView, parent);
		} else {
		    rootView = inflater.inflate(R.layout.item_recommend_odd,
			    null);
		    viewTag = new OddViewHolder();
		    bindOddViews((OddViewHolder) viewTag, rootView, parent);
		}
	    } else {
		rootView = convertView;
	    }
	}

	// Even rows show four MVs and odd rows seven. Missing posters just become null URLs, and
	// missing MVs get no click listener.
	if (position % 2 == 0) {
	    final EvenViewHolder viewHolder = (EvenViewHolder) viewTag;
	    String styleName = info.getTag().getName();
	    String backdropUrl = info.getTag().getPoster();
	    String[] posters = extractPosters(info.getTag().getMvs(), 4);

	    ImageLoader.getInstance().displayImage(backdropUrl,
		    viewHolder.posterView, plainOptions);

	    viewHolder.titleView.setTag(styleName);

	    ImageLoader.getInstance().displayImage(posters[0],
		    viewHolder.mvImage1, placeholderOptions);
	    ImageLoader.getInstance().displayImage(posters[1],
		    viewHolder.mvImage2, altPlaceholderOptions);
	    ImageLoader.getInstance().displayImage(posters[2],
		    viewHolder.mvImage3, placeholderOptions);
	    ImageLoader.getInstance().displayImage(posters[3],
		    viewHolder.mvImage4, placeholderOptions);

	    // Listeners are set on every bind because a recycled row still holds the previous item's
	    // listeners. A null from mvClickListenerAt clears a stale one.
	    viewHolder.titleView.setOnClickListener(newItemClickListener(info));
	    viewHolder.mvImage1.setOnClickListener(mvClickListenerAt(info, 0));
	    viewHolder.mvImage2.setOnClickListener(mvClickListenerAt(info, 1));
	    viewHolder.mvImage3.setOnClickListener(mvClickListenerAt(info, 2));
	    viewHolder.mvImage4.setOnClickListener(mvClickListenerAt(info, 3));
	} else {
	    final OddViewHolder viewHolder = (OddViewHolder) viewTag;
	    String styleName = info.getTag().getName();
	    String backdropUrl = info.getTag().getPoster();
	    // Seven slots are filled here, and MVs after the seventh are ignored.
	    String[] posters = extractPosters(info.getTag().getMvs(), 7);

	    ImageLoader.getInstance().displayImage(backdropUrl,
		    viewHolder.posterView, plainOptions);

	    viewHolder.titleView.setTag(styleName);

	    ImageLoader.getInstance().displayImage(posters[0],
		    viewHolder.mvImage1, placeholderOptions);
	    ImageLoader.getInstance().displayImage(posters[1],
		    viewHolder.mvImage2, placeholderOptions);
	    ImageLoader.getInstance().displayImage(posters[2],
		    viewHolder.mvImage3, placeholderOptions);
	    ImageLoader.getInstance().displayImage(posters[3],
		    viewHolder.mvImage4, placeholderOptions);
	    ImageLoader.getInstance().displayImage(posters[4],
		    viewHolder.mvImage5, placeholderOptions);
	    ImageLoader.getInstance().displayImage(posters[5],
		    viewHolder.mvImage6, altPlaceholderOptions);
	    ImageLoader.getInstance().displayImage(posters[6],
		    viewHolder.mvImage7, placeholderOptions);

	    viewHolder.titleView.setOnClickListener(newItemClickListener(info));
	    viewHolder.mvImage1.setOnClickListener(mvClickListenerAt(info, 0));
	    viewHolder.mvImage2.setOnClickListener(mvClickListenerAt(info, 1));
	    viewHolder.mvImage3.setOnClickListener(mvClickListenerAt(info, 2));
	    viewHolder.mvImage4.setOnClickListener(mvClickListenerAt(info, 3));
	    viewHolder.mvImage5.setOnClickListener(mvClickListenerAt(info, 4));
	    viewHolder.mvImage6.setOnClickListener(mvClickListenerAt(info, 5));
	    viewHolder.mvImage7.setOnClickListener(mvClickListenerAt(info, 6));
	}

	// The tag is set again even when convertView was reused, so it always matches the holder bound
	// here.
	rootView.setTag(viewTag);
	return rootView;
    }

    private View.OnClickListener newItemClickListener(
	    final RecommendInfo recommendInfo) {
	return new ItemClickListener2(this, recommendInfo);
    }

    private View.OnClickListener newMvClickListener(
	    final RecommendInfo recommendInfo, final String mvId) {
	return new MvClickListener(this, recommendInfo, mvId);
    }

    /**
     * Returns a listener keyed by the uuid of the MV at index, or null when the tag has no MV list
     * or the index is past its end. For example, with three MVs, index 3 yields null.
     */
    private View.OnClickListener mvClickListenerAt(RecommendInfo info,
	    int index) {
	List<UserMvDetailInfo> mvs = info.getTag().getMvs();
	return mvs != null && index < mvs.size() ? newMvClickListener(info,
		mvs.get(index).uuid) : null;
    }

    /**
     * Returns the MV of the recommendation whose uuid matches, or null.
     */
    static UserMvDetailInfo findMv(RecommendInfo info, String uuid) {
	// A non-null info must have a non-null tag, since getTag() is dereferenced on every check.
	if (info != null && info.getTag().getMvs() != null
		&& info.getTag().getMvs().size() > 0) {
	    for (UserMvDetailInfo mv : info.getTag().getMvs()) {
		if (mv.uuid.equals(uuid)) {
		    return mv;
		}
	    }
	}
	return null;
    }

    /**
     * Keeps the view's existing LayoutParams object, including subclass fields such as margins,
     * and only overwrites width and height. A plain ViewGroup.LayoutParams is created only when
     * the view has none.
     */
    private static void setSize(View view, int width, int height) {
	ViewGroup.LayoutParams params = view.getLayoutParams();
	if (params == null) {
	    params = new ViewGroup.LayoutParams(width, height);
	} else {
	    params.width = width;
	    params.height = height;
	}
	view.setLayoutParams(params);
    }

    /**
     * Looks up the odd row's views once and fixes their sizes from the screen width, so later
     * binds only change content.
     */
    private static void bindOddViews(OddViewHolder viewHolder, View rootView,
	    ViewGroup parent) {
	viewHolder.posterView = (ImageView) rootView
		.findViewById(R.id.bg_poster_iv);
	viewHolder.titleView = (ImageView) rootView
		.findViewById(R.id.title_back_view);
	viewHolder.mvImage1 = (ImageView) rootView
		.findViewById(R.id.message_back_view);
	viewHolder.mvImage2 = (ImageView) rootView
		.findViewById(R.id.message_back_top_left);
	viewHolder.mvImage3 = (ImageView) rootView
		.findViewById(R.id.message_back_top_right);
	viewHolder.mvImage4 = (ImageView) rootView
		.findViewById(R.id.message_back_last);
	viewHolder.mvImage5 = (ImageView) rootView.findViewById(R.id.mv_image_6);
	viewHolder.mvImage6 = (ImageView) rootView.findViewById(R.id.mv_image_7);
	viewHolder.mvImage7 = (ImageView) rootView.findViewById(R.id.mv_image_8);
	viewHolder.leftColumn = (LinearLayout) rootView
		.findViewById(R.id.title_back_layout);
	viewHolder.rightColumn = (LinearLayout) rootView
		.findViewById(R.id.message_back_layout);
	viewHolder.thirdColumn = (LinearLayout) rootView
		.findViewById(R.id.third_layout);
	viewHolder.bannerLayout = (LinearLayout) rootView
		.findViewById(R.id.banner_layout);

	Context context = parent.getContext();
	DisplayMetrics metric = context.getResources().getDisplayMetrics();
	int heightPixels = metric.heightPixels;
	float density = metric.density;
	int widthPixels = metric.widthPixels;
	float density2 = metric.density;
	int message_back_margin = context.getResources()
		.getDimensionPixelSize(R.dimen.message_back_margin);

	int screenWidth = metric.widthPixels;
	int screenHeight = metric.heightPixels;

	// This is the width of one column: the screen width minus four margins, halved with integer
	// division. With 1080 px and a 20 px margin it is (1080 - 80) / 2 = 500.
	int right_width = (metric.widthPixels - message_back_margin * 4) / 2;

	setSize(viewHolder.leftColumn, right_width,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	setSize(viewHolder.rightColumn, right_width,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	// Sizes are fixed fractions of the column width, truncated to int. At 500 px they come to 162
	// for mvImage1 and titleView, and 275 for mvImage2, mvImage4 and mvImage7. mvImage3 gets 500,
	// mvImage5 gets 418, mvImage6 gets a height of 282, and the poster is 500 by 103.
	setSize(viewHolder.mvImage1, (int) (right_width * .32467532f),
		(int) (right_width * .32467532f));
	setSize(viewHolder.mvImage2, (int) (right_width * .5519481f),
		(int) (right_width * .5519481f));
	setSize(viewHolder.mvImage3, right_width, right_width);
	setSize(viewHolder.mvImage4, (int) (right_width * .5519481f),
		(int) (right_width * .5519481f));
	setSize(viewHolder.mvImage5, (int) (right_width * .83766234f),
		(int) (right_width * .83766234f));
	setSize(viewHolder.mvImage6, ViewGroup.LayoutParams.MATCH_PARENT,
		(int) (right_width * .5649351f));
	setSize(viewHolder.mvImage7, (int) (right_width * .5519481f),
		(int) (right_width * .5519481f));
	setSize(viewHolder.titleView, (int) (right_width * .32467532f),
		(int) (right_width * .32467532f));
	setSize(viewHolder.posterView, right_width,
		(int) (right_width * .20779221f));
    }

    /**
     * Returns exactly size entries: entries past the MV count stay null, and MVs beyond size are
     * skipped. For example, three MVs with size 4 give [p0, p1, p2, null].
     */
    private static String[] extractPosters(List<UserMvDetailInfo> mvs,
	    int size) {
	String[] posters = new String[size];
	if (mvs != null && !mvs.isEmpty()) {
	    int length = mvs.size();
	    for (int i = 0; i < length && i < size; i++) {
		UserMvDetailInfo mvDetailInfo = mvs.get(i);
		posters[i] = mvDetailInfo.poster;
	    }
	}
	return posters;
    }

    /**
     * Does the same lookup and sizing for the even row, which has four MV images. Here
     * bannerLayout is a RelativeLayout, whereas the odd layout's is a LinearLayout, so each cast
     * must match its layout.
     */
    private static void bindEvenViews(EvenViewHolder viewHolder,
	    View rootView, ViewGroup parent) {
	viewHolder.posterView = (ImageView) rootView
		.findViewById(R.id.bg_poster_iv);
	viewHolder.titleView = (ImageView) rootView
		.findViewById(R.id.title_back_view);
	viewHolder.mvImage1 = (ImageView) rootView
		.findViewById(R.id.message_back_view);
	viewHolder.mvImage2 = (ImageView) rootView
		.findViewById(R.id.message_back_top_left);
	viewHolder.mvImage3 = (ImageView) rootView
		.findViewById(R.id.message_back_top_right);
	viewHolder.mvImage4 = (ImageView) rootView
		.findViewById(R.id.message_back_last);
	viewHolder.leftColumn = (LinearLayout) rootView
		.findViewById(R.id.title_back_layout);
	viewHolder.rightColumn = (LinearLayout) rootView
		.findViewById(R.id.message_back_layout);
	viewHolder.bannerLayout = (RelativeLayout) rootView
		.findViewById(R.id.banner_layout);

	Context context = parent.getContext();
	DisplayMetrics metric = context.getResources().getDisplayMetrics();
	int heightPixels = metric.heightPixels;
	float density = metric.density;
	int widthPixels = metric.widthPixels;
	float density2 = metric.density;
	int message_back_margin = context.getResources()
		.getDimensionPixelSize(R.dimen.message_back_margin);

	int screenWidth = metric.widthPixels;
	int screenHeight = metric.heightPixels;

	int right_width = (metric.widthPixels - message_back_margin * 4) / 2;

	int widthPixels2 = metric.widthPixels;

	setSize(viewHolder.leftColumn, right_width,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	setSize(viewHolder.rightColumn, right_width,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	// With a 500 px column this gives mvImage1 500 square, mvImage4 275, titleView 162, mvImage3
	// 418, mvImage2 500 by 282 and the poster 500 by 103.
	setSize(viewHolder.mvImage1, right_width, right_width);
	setSize(viewHolder.mvImage4, (int) (right_width * .5519481f),
		(int) (right_width * .5519481f));
	setSize(viewHolder.titleView, (int) (right_width * .32467532f),
		(int) (right_width * .32467532f));
	setSize(viewHolder.mvImage3, (int) (right_width * .83766234f),
		(int) (right_width * .83766234f));
	setSize(viewHolder.mvImage2, right_width,
		(int) (right_width * .5649351f));
	setSize(viewHolder.posterView, right_width,
		(int) (right_width * .20779221f));
    }
}
