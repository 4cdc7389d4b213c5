/*
 * Backs a list view with one mixed list that holds server-side UserMvDetailInfo entries and
 * on-device LocalMv entries, and draws each with one of two row layouts. getView picks or recycles
 * a view holder, binds the item and stores the holder as the row's tag. Full rows get click
 * listeners that forward to the shared UserMvActionListener, while upload-style rows show upload,
 * merge or failure state. The create*Holder methods and getView share currentView, the row view
 * being built and returned. The public bind methods update a given holder and also copy the new
 * values into matching items, so a later rebind shows the same numbers.
 */
package com.iflytek.dapian.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.domain.FollowMvStatus;
import com.iflytek.dapian.app.domain.MVDetailInfo;
import com.iflytek.dapian.app.domain.mv.LocalMv;
import com.iflytek.dapian.app.domain.user.UserManager;
import com.iflytek.dapian.app.domain.user.UserMvDetailInfo;
import com.iflytek.dapian.app.views.MvPlayerView;
import com.iflytek.dapian.app.views.MvTagView;
import com.iflytek.dapian.app.utils.DateTimeFormatter;
import com.iflytek.dapian.app.utils.DisplayHelper;
import com.iflytek.dapian.app.utils.LogUtils;
import com.iflytek.dapian.app.upload.UploadManager;
import com.iflytek.dapian.app.upload.UploadTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class MvListAdapter2 extends BaseAdapter {

	LayoutInflater inflater;
	// UserMvDetailInfo and LocalMv items
	List<Object> items;
	/**
	 * Read only by getMakingHint, which looks up a start time by uuid. Filled by setLocalMvs and
	 * kept apart from items.
	 */
	List<LocalMv> localMvs;
	/**
	 * May be null. Every click listener class here reads it at click time and skips the callback
	 * when it is null.
	 */
	UserMvActionListener listener;
	/** 用户头像显示选项 */
	private DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.avatar_def_middle)
			.showImageOnLoading(R.drawable.avatar_def_middle).showImageOnFail(R.drawable.avatar_def_middle)
			.cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	private DisplayImageOptions coverOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.self_mv_default_thumb)
			.showImageOnLoading(R.drawable.self_mv_default_thumb).showImageOnFail(R.drawable.self_mv_default_thumb)
			.cacheOnDisc(true).cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
	/**
	 * Set to convertView at the start of getView and replaced by a fresh layout when a
	 * create*Holder method inflates one; getView returns whatever it holds at the end.
	 */
	private View currentView;
	final Animation loadingAnimation;
	/**
	 * Both text colors are resolved once here, so rows never look them up again while binding.
	 */
	final int uploadingColor;
	final int failColor;
	/**
	 * Static, so all adapter instances share one formatter; it is used only when formatRecentTime
	 * returns null.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public MvListAdapter2(Context context, List<Object> items) {
		inflater = LayoutInflater.from(context);

		// loading animation
		loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.progressbar_rotate);

		uploadingColor = context.getResources().getColor(R.color.local_mv_item_uploading_text_color);
		failColor = context.getResources().getColor(R.color.local_mv_item_upload_failure_text_color);

		// The list is copied into the adapter's own ArrayList, so items must not be null (addAll
		// of null throws).
		setItems(items);
	}

	/**
	 * hide a view using {@link View#INVISIBLE}
	 * 
	 * @param view
	 */
	private static void hideView(View view) {

		// INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
		if (view != null) {
			view.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * create holder for remote mv detail info (uploaded and in making)
	 * 
	 * @return
	 */
	private MvDetailViewHolder createMvHolder() {

		// Inflated without a parent; getView, not this method, stores the holder as the view's
		// tag.
		View remoteItem = inflater.inflate(R.layout.bauhinia_mv_item, null);
		MvDetailViewHolder holder = new MvDetailViewHolder();
		holder.cover = (ImageView) remoteItem.findViewById(R.id.item_cover);
		holder.nickname = (TextView) remoteItem.findViewById(R.id.item_title);
		holder.time = (TextView) remoteItem.findViewById(R.id.item_date);

		holder.player = (MvPlayerView) remoteItem.findViewById(R.id.item_video);
		holder.description = (TextView) remoteItem.findViewById(R.id.animal_nickname);
		holder.duration = (TextView) remoteItem.findViewById(R.id.animal_duration);
		holder.statusText = (TextView) remoteItem.findViewById(R.id.animal_status_text);
		holder.city = (TextView) remoteItem.findViewById(R.id.description);
		holder.commentCount = (TextView) remoteItem.findViewById(R.id.mv_comment2);
		holder.followCount = (TextView) remoteItem.findViewById(R.id.mv_follow2);
		holder.shareCount = (TextView) remoteItem.findViewById(R.id.mv_share2);
		holder.tagContainer = (RelativeLayout) remoteItem.findViewById(R.id.mv_tag_container);
		holder.tagView = (MvTagView) remoteItem.findViewById(R.id.tag_view);

		holder.commentButton = remoteItem.findViewById(R.id.comment_button);
		holder.followButton = remoteItem.findViewById(R.id.follow_button);
		holder.shareButton = remoteItem.findViewById(R.id.share_button);

		// getView returns currentView, so pointing it at the new layout makes the fresh row the
		// one shown.
		currentView = remoteItem;
		return holder;
	}

	/**
	 * Returns null unless the item has a uuid and a LocalMv with the same uuid is in localMvs.
	 * Otherwise it uses the first match's start time to pick a staged hint.
	 */
	private String getMakingHint(UserMvDetailInfo info) {
		if (info == null || TextUtils.isEmpty(info.uuid)) {
			return null;
		}
		// find local mv
		if (localMvs == null || localMvs.isEmpty()) {
			return null;
		}
		for (LocalMv m : localMvs) {
			if (!info.uuid.equals(m.getUuid())) {
				continue;
			}
			long startTime = m.getStartTimeStamp();
			// the hint changes every five minutes since the start
			int deltaMinute = (int) ((System.currentTimeMillis() - startTime) / (60 * 1000 * 5));
			String text;
			switch (deltaMinute) {
			case 0:
				text = "导演！你先别管我，后期是个体力活，大片制作好了我会通知你！";
				break;
			case 1:
				text = "导演！你扣我工钱吧，我动作有点慢，再等我一会吧！";
				break;
			case 2:
				text = "导演！我就快好了，你再去喝一杯咖啡，保证好！";
				break;
			case 3:
				text = "导演！你能保证不打死我吗？因为我还没合成好！";
				break;
			case 4:
				text = "导演！后期都出去吃饭了，我是扫地阿姨，动作有点慢，你再等等我！";
				break;
			case 5:
				text = "导演！扫地阿姨回家做饭了，我是门卫大爷，这东西不好搞啊！";
				break;
			// Bucket 6 and above, and a negative bucket when the start time lies ahead of the
			// clock, all get the same generic text.
			case 6:
				text = "我们正在努力制作大片，做好会第一时间通知你！";
			default:
				text = "我们正在努力制作大片，做好会第一时间通知你！";
				break;
			}
			return text;
		}

		return null;
	}

	/**
	 * create holder for local mv (pending,in uploading, fail)
	 * 
	 * @return
	 */
	private LocalMvItemViewHolder createCacheHolder() {

		View cacheItem = inflater.inflate(R.layout.mv_upload_item, null);
		LocalMvItemViewHolder holder = new LocalMvItemViewHolder();
		holder.container = (RelativeLayout) cacheItem.findViewById(R.id.item_container);
		holder.progressBar = (ProgressBar) cacheItem.findViewById(R.id.progress_bar);
		holder.cover = (ImageView) cacheItem.findViewById(R.id.upload_cover);
		holder.playIcon = (ImageView) cacheItem.findViewById(R.id.local_mv_state_icon);
		holder.deleteIcon = (ImageView) cacheItem.findViewById(R.id.mvs_local_mv_delete_icon);
		holder.title = (TextView) cacheItem.findViewById(R.id.upload_title);
		// As in createMvHolder, this makes the new layout the row getView returns.
		currentView = cacheItem;
		return holder;
	}

	/**
	 * Keeps only the LocalMv entries. The iterator's remove allows deleting while looping without
	 * a ConcurrentModificationException.
	 */
	public final void removeRemoteItems() {
		if (items == null || items.size() == 0) {
			return;
		}

		Iterator<Object> iterator = items.iterator();
		while (iterator.hasNext()) {
			Object item = iterator.next();
			if (item instanceof UserMvDetailInfo) {
				iterator.remove();
			}
		}

		notifyDataSetChanged();
	}

	public final void setListener(UserMvActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Needs a non-empty mid and follow value. It assumes every UserMvDetailInfo in items has a
	 * non-null uuid.
	 */
	public final void bindPraiseStatus(MvDetailViewHolder holder, FollowMvStatus status) {
		if (status == null || TextUtils.isEmpty(status.mid) || TextUtils.isEmpty(status.follow) || items == null
				|| items.isEmpty()) {
			return;
		}

		for (Object obj : items) {

			if (obj instanceof UserMvDetailInfo) {
				UserMvDetailInfo info = (UserMvDetailInfo) obj;
				// There is no break, so every item with this uuid takes the new value.
				if (info.uuid.equals(status.mid)) {
					info.isPraised = status.follow;
				}
			}
		}

		// Only the exact string "true" counts as praised; any other value shows the not-praised
		// icon.
		boolean isFollow = "true".equals(status.follow);
		DisplayHelper.setGenderCompoundIcon(holder.followCount, isFollow);
	}

	/**
	 * Updates the holder's three counts, then copies the same counts into every item whose uuid
	 * equals info.mid. Assumes items is not null.
	 */
	public final void bindMvDetail(MvDetailViewHolder holder, MVDetailInfo info) {
		holder.commentCount.setText(info.commentCount + "");
		holder.followCount.setText(info.followCount + "");
		holder.shareCount.setText(info.shareCount + "");

		// An empty isPraised leaves both the icon and the stored flag untouched.
		if (!TextUtils.isEmpty(info.isPraised)) {
			DisplayHelper.setGenderCompoundIcon(holder.followCount, "true".equals(info.isPraised));
		}
		for (Object obj : items) {
			if (!(obj instanceof UserMvDetailInfo)) {
				continue;
			}

			UserMvDetailInfo mvDetailInfo = (UserMvDetailInfo) obj;
			if (!mvDetailInfo.uuid.equals(info.mid)) {
				continue;
			}

			mvDetailInfo.commentCount = info.commentCount;
			mvDetailInfo.shareCount = info.shareCount;
			mvDetailInfo.followCount = info.followCount;
			if (!TextUtils.isEmpty(info.isPraised)) {
				mvDetailInfo.isPraised = info.isPraised;
			}
		}
	}

	/**
	 * @param type
	 *            0 is comment count, 1 is follow count, 2 is share count
	 */
	public final void bindCount(MvDetailViewHolder holder, UserMvDetailInfo info, int type) {

		// Type 0 is comments, 1 is follows plus the praise icon, 2 is shares; any other type
		// changes neither the view nor the items.
		switch (type) {
		case 0:
			holder.commentCount.setText(info.commentCount + "");
			break;
		case 1:
			holder.followCount.setText(info.followCount + "");
			DisplayHelper.setGenderCompoundIcon(holder.followCount, "true".equals(info.isPraised));
			break;
		case 2:
			holder.shareCount.setText(info.shareCount + "");
			break;
		default:
			break;
		}

		// Copying back into the matching items keeps a rebind by getView consistent with what was
		// just shown.
		for (Object obj : items) {
			if (!(obj instanceof UserMvDetailInfo)) {
				continue;
			}

			UserMvDetailInfo mvDetailInfo = (UserMvDetailInfo) obj;
			if (!mvDetailInfo.uuid.equals(info.uuid)) {
				continue;
			}

			switch (type) {
			case 0:
				mvDetailInfo.commentCount = info.commentCount;
				break;
			case 1:
				mvDetailInfo.followCount = info.followCount;
				mvDetailInfo.isPraised = info.isPraised;
				break;
			case 2:
				mvDetailInfo.shareCount = info.shareCount;
				break;
			default:
				break;
			}
		}
	}

	/**
	 * refresh mv cache items, such as uploading, merging and upload fail
	 * 
	 * @param holder
	 * @param mvItem
	 *            status 1 is in uploading, 2 is merging, 3 is upload fail
	 */
	public final void bindLocalMv(LocalMvItemViewHolder holder, LocalMv mvItem) {
		String log = String.format("refreshCacheStatus %s, %s, %d", mvItem.getDescription(), mvItem.getUuid(),
				mvItem.getStatus());
		LogUtils.logError();
		String uri = null;
		if (!TextUtils.isEmpty(mvItem.getImagePaths())) {
			int endIndex = mvItem.getImagePaths().indexOf(",");
			if (endIndex < 0) {
				endIndex = mvItem.getImagePaths().length();
			}
			uri = "file://" + mvItem.getImagePaths().substring(0, endIndex);
		}

		// Assumes a current user exists; their avatar replaces the cover when the item has no
		// image paths.
		String avatar = UserManager.getInstance().getCurrentUser().getAvatar();
		if (TextUtils.isEmpty(uri)) {
			uri = avatar;
		}
		ImageLoader.getInstance().displayImage(uri, holder.cover, coverOptions);
		View clickView = (View) holder.title.getParent();
		// clear click listener
		clickView.setOnClickListener(null);
		// Rows are recycled, so listeners from an earlier item must go; only status 3 attaches new
		// ones below.
		clickView.setOnLongClickListener(null);

		// An unknown status leaves the progress, title and icons as the recycled row had them;
		// only the cover and cleared listeners change.
		switch (mvItem.getStatus()) {
		case 1:
			holder.progressBar.setVisibility(View.VISIBLE);
			hideView(holder.deleteIcon);
			holder.progressBar.setProgress(mvItem.getUploadProgress());
			holder.title.setText(String.format("正在上传视频资源 %d%%", mvItem.getUploadProgress()));
			holder.title.setTextColor(uploadingColor);
			holder.playIcon.setImageResource(R.drawable.bh_my_mvs_pause_btn);
			break;
		case 2:
			holder.progressBar.setVisibility(View.GONE);
			holder.playIcon.setImageResource(R.drawable.bh_my_mvs_uploading_btn);
			holder.title.setText(R.string.text_mv_merging);
			holder.title.setTextColor(uploadingColor);
			hideView(holder.deleteIcon);
			break;
		case 3:
			holder.progressBar.setVisibility(View.GONE);
			hideView(holder.deleteIcon);
			holder.title.setText(R.string.text_mv_upload_failure_desc);
			holder.title.setTextColor(failColor);
			holder.playIcon.setImageResource(R.drawable.bh_my_mvs_play_btn);
			// Only a failed upload reacts to taps, with both a click and a long-click handler for
			// this item.
			clickView.setOnClickListener(new LocalMvClickListener(this, mvItem));
			clickView.setOnLongClickListener(new LocalMvLongClickListener(this, mvItem));

			break;
		default:
			break;
		}
	}

	/**
	 * Only "making" and "wait" change the row, which then looks like the merging state; any other
	 * status leaves it as it is.
	 */
	public final void bindStatusText(LocalMvItemViewHolder holder, String status) {
		View clickView = (View) holder.title.getParent();

		if ("making".equals(status) || "wait".equals(status)) {
			// in the making
			clickView.setOnClickListener(null);
			clickView.setOnLongClickListener(null);

			holder.playIcon.setImageResource(R.drawable.bh_my_mvs_uploading_btn);
			holder.title.setText(R.string.text_mv_merging);
			holder.title.setTextColor(uploadingColor);
			hideView(holder.deleteIcon);
		}
	}

	/**
	 * List.remove(Object) removes the first element equal to item, then the list redraws.
	 */
	public final void removeItem(UserMvDetailInfo item) {
		if (items == null || items.isEmpty()) {
			return;
		}

		items.remove(item);

		notifyDataSetChanged();
	}

	public final void removeItemByUuid(String uuid) {

		if (items == null || items.isEmpty()) {
			return;
		}

		// The break must follow the removal, because continuing the for-each over a changed list
		// would throw ConcurrentModificationException.
		for (Object item : items) {
			if (item instanceof UserMvDetailInfo && ((UserMvDetailInfo) item).uuid.equals(uuid)) {
				removeItem((UserMvDetailInfo) item);
				notifyDataSetChanged();
				break;
			}
		}
	}

	/**
	 * Copies the entries into the adapter's own list; a null or empty argument just clears it. It
	 * does not redraw the list.
	 */
	public final void setLocalMvs(List<LocalMv> localMvs) {

		if (this.localMvs == null) {
			this.localMvs = new ArrayList<LocalMv>();
		} else {
			this.localMvs.clear();
		}
		if (localMvs == null || localMvs.isEmpty()) {
			return;
		}

		this.localMvs.addAll(localMvs);
	}

	/**
	 * Removes the first LocalMv whose id matches, but does not call notifyDataSetChanged, so the
	 * caller must redraw.
	 */
	public final boolean removeLocalMvById(int id) {

		if (items == null) {
			return false;
		}
		Iterator<Object> iterator = items.iterator();
		while (iterator.hasNext()) {
			Object item = iterator.next();
			if (item instanceof LocalMv && id == ((LocalMv) item).get_id()) {
				iterator.remove();
				return true;
			}
		}

		return false;
	}

	/**
	 * Changes only the status string, which getView uses to choose between the full and
	 * upload-style layouts; the caller must call notifyDataSetChanged to see it.
	 */
	public final boolean updateStatusByUuid(final String uuid, String status) {
		if (TextUtils.isEmpty(uuid)) {
			return false;
		}

		if (items == null) {
			return false;
		}

		for (Object obj : items) {

			if (!(obj instanceof UserMvDetailInfo)) {
				continue;
			}

			UserMvDetailInfo userMvDetailInfo = (UserMvDetailInfo) obj;
			if (uuid.equals(userMvDetailInfo.uuid)) {
				userMvDetailInfo.status = status;
				return true;
			}
		}

		return false;

	}

	/**
	 * Shows the same uploading visuals as status 1 in bindLocalMv, but leaves the cover and click
	 * listeners as they are.
	 */
	public final void bindCacheProgress(LocalMvItemViewHolder holder, LocalMv localMv) {
		holder.progressBar.setVisibility(View.VISIBLE);
		hideView(holder.deleteIcon);
		holder.progressBar.setProgress(localMv.getUploadProgress());
		holder.title.setText(String.format("正在上传视频资源 %d%%", localMv.getUploadProgress()));
		holder.title.setTextColor(uploadingColor);
		holder.playIcon.setImageResource(R.drawable.bh_my_mvs_pause_btn);

		String log = String.format("refreshCacheProcess %s, %s, %d", localMv.getDescription(), localMv.getUuid(),
				localMv.getUploadProgress());
		LogUtils.logError();
	}

	/**
	 * Replaces the contents while keeping the same list object, then redraws. A null argument
	 * throws.
	 */
	public final void setItems(List<Object> items) {
		if (this.items == null) {
			this.items = new ArrayList<Object>();
		} else {
			this.items.clear();
		}

		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Removes the first remote item with this uuid and reports whether it found one. Unlike
	 * removeItemByUuid, it does not redraw.
	 */
	public final boolean discardItemByUuid(String uuid) {
		if (TextUtils.isEmpty(uuid)) {
			return false;
		}

		if (items == null) {
			return false;
		}

		Iterator<Object> iterator = items.iterator();
		while (iterator.hasNext()) {
			Object obj = iterator.next();
			if (obj instanceof UserMvDetailInfo && uuid.equals(((UserMvDetailInfo) obj).uuid)) {
				iterator.remove();
				return true;
			}
		}

		return false;
	}

	/**
	 * Searches items, not localMvs. A null uuid throws once a LocalMv entry is reached.
	 */
	public final LocalMv findLocalMv(String uuid) {

		String log = "findLocalMvByUuid = " + uuid;
		LogUtils.logError();
		if (items == null || items.isEmpty()) {
			return null;
		}
		for (Object item : items) {
			if (item instanceof LocalMv && uuid.equals(((LocalMv) item).getUuid())) {
				return (LocalMv) item;
			}
		}
		return null;
	}

	/**
	 * Adds after the existing entries rather than replacing them.
	 */
	public final void appendItems(List<Object> items) {
		if (this.items == null) {
			this.items = new ArrayList<Object>();
		}

		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Position must be in range, or List.get throws.
		return items == null ? null : items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The position serves as the id, so ids are not stable across list changes.
		return position;
	}

	/**
	 * Reuses the recycled view only when its tag holds the holder type this item needs; otherwise
	 * it inflates a new layout. It then binds the item and tags the returned view with the holder.
	 */
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		String log = "getView " + position;
		LogUtils.logError();
		Object object = getItem(position);
		// A null item yields a null view.
		if (object == null) {
			log = "getView item null" + position;
			LogUtils.logError();
		} else {

			log = "getView refresh View" + position;
			LogUtils.logError();
			currentView = convertView;
			Object holder;
			if (object instanceof UserMvDetailInfo) {
				UserMvDetailInfo mvDetail = (UserMvDetailInfo) object;
				if (convertView == null) {
					String status = mvDetail.status;
					// Status "active" or "del" gets the full layout; every other status, including
					// null, gets the upload-style row.
					holder = "active".equals(status) || "del".equals(status) ? createMvHolder() : createCacheHolder();
				} else {
					Object tagObject = convertView.getTag();
					String status = mvDetail.status;
					if (tagObject instanceof MvDetailViewHolder) {
						// A full holder is reused only for full items; an upload-style item gets a
						// new cache layout instead.
						holder = "active".equals(status) || "del".equals(status) ? tagObject : createCacheHolder();
					} else {
						holder = "active".equals(status) || "del".equals(status) ? createMvHolder()
								: (LocalMvItemViewHolder) tagObject;
					}
				}
				// Clears any row click from recycling; only full rows set a new one just below.
				currentView.setOnClickListener(null);
				UserMvDetailInfo userMvDetailInfo = (UserMvDetailInfo) object;
				if (holder instanceof MvDetailViewHolder) {
					MvDetailViewHolder avatarHolder = (MvDetailViewHolder) holder;

					currentView.setOnClickListener(new DeleteClickListener2(this, userMvDetailInfo));
					ImageLoader.getInstance().displayImage(userMvDetailInfo.header, avatarHolder.cover, avatarOptions);
					avatarHolder.nickname.setText(userMvDetailInfo.nickname);

					// Only "male" gives the true icon; any other gender, including null, gives
					// false. The icon goes in the right-hand drawable slot.
					avatarHolder.nickname.setCompoundDrawables(
							null,
							null,
							DisplayHelper.getGenderIcon("male".equals(userMvDetailInfo.gender) ? true
									: false), null);
					avatarHolder.nickname.setTag(userMvDetailInfo.uuid);
					avatarHolder.cover.setOnClickListener(null);
					avatarHolder.duration.setVisibility(View.VISIBLE);
					avatarHolder.duration.setOnClickListener(new FollowClickListener2(this, userMvDetailInfo));
					avatarHolder.statusText.setVisibility(View.GONE);
					avatarHolder.statusText.setOnClickListener(null);
					// Clearing first drops the previous item's video from a recycled player before
					// this item's uuid, poster and url are bound.
					avatarHolder.player.clear();
					// put info
					avatarHolder.player.bindMv(userMvDetailInfo.uuid, userMvDetailInfo.poster, userMvDetailInfo.url);
					// createAt is in seconds, so multiplying by 1000L gives milliseconds; the long
					// literal keeps the product from overflowing int.
					String currentTimeStr = DateTimeFormatter.formatRecentTime(
							userMvDetailInfo.createAt * 1000L,
							System.currentTimeMillis());
					if (currentTimeStr == null) {
						currentTimeStr = dateFormat.format(new Date(userMvDetailInfo.createAt * 1000L));
					}
					avatarHolder.time.setText(currentTimeStr);
					String desc = userMvDetailInfo.description;
					// description
					if (TextUtils.isEmpty(desc)) {
						avatarHolder.description.setVisibility(View.GONE);
					} else {
						avatarHolder.description.setVisibility(View.VISIBLE);
						avatarHolder.description.setText(desc);
					}

					// city
					if (TextUtils.isEmpty(userMvDetailInfo.city)) {
						avatarHolder.city.setVisibility(View.GONE);
					} else {
						avatarHolder.city.setVisibility(View.VISIBLE);
						avatarHolder.city.setText(userMvDetailInfo.city);
					}

					// tag
					if (userMvDetailInfo.tag != null && !userMvDetailInfo.tag.isEmpty()) {
						avatarHolder.tagContainer.setVisibility(View.VISIBLE);
						avatarHolder.tagView.setVisibility(View.VISIBLE);
						avatarHolder.tagView.setTags(userMvDetailInfo.tag);
						avatarHolder.tagView.setTagFilter(new TagClickListener2(this));
					} else {
						avatarHolder.tagContainer.setVisibility(View.GONE);
						avatarHolder.tagView.setVisibility(View.GONE);
					}

					// comment count
					avatarHolder.commentCount.setText(userMvDetailInfo.commentCount + "");
					avatarHolder.commentCount.setTag(userMvDetailInfo.uuid);
					avatarHolder.commentButton.setOnClickListener(new UserMvCommentClickListener(this,
							userMvDetailInfo));
					// follow count
					avatarHolder.followCount.setText(userMvDetailInfo.followCount + "");
					avatarHolder.followCount.setTag(userMvDetailInfo.uuid);
					DisplayHelper.setGenderCompoundIcon(avatarHolder.followCount, "true"
							.equals(userMvDetailInfo.isPraised));
					// The follow button carries the count view both as its plain tag and under
					// R.id.mv_follow2. MyMvsAdapterListener praises in onMvShareClick and shares in
					// onMvFollowToggle, so each button takes the listener that reaches its action.
					avatarHolder.followButton.setTag(avatarHolder.followCount);
					avatarHolder.followButton.setOnClickListener(new UserMvShareClickListener(this, userMvDetailInfo));

					avatarHolder.followButton.setTag(R.id.mv_follow2, avatarHolder.followCount);

					// share count
					avatarHolder.shareCount.setText(userMvDetailInfo.shareCount + "");
					avatarHolder.shareCount.setTag(userMvDetailInfo.uuid);
					avatarHolder.shareButton.setOnClickListener(new UserMvFollowClickListener(this, userMvDetailInfo));

				} else {
					LocalMvItemViewHolder uploadHodler = (LocalMvItemViewHolder) holder;
					// Remote items in the upload-style row use their poster as the cover, not
					// local image paths.
					String uri = userMvDetailInfo.poster;
					ImageLoader.getInstance().displayImage(uri, uploadHodler.cover, coverOptions);

					// clear displays
					uploadHodler.progressBar.setVisibility(View.GONE);

					String status = userMvDetailInfo.status;

					uploadHodler.container.setTag(userMvDetailInfo.uuid);

					View clickView = (View) uploadHodler.title.getParent();
					// clean listeners
					clickView.setOnClickListener(null);
					clickView.setOnLongClickListener(null);

					// show title based on status
					if ("fail".equals(status)) {
						uploadHodler.playIcon.setImageResource(R.drawable.bh_my_mvs_play_btn);
						uploadHodler.title.setText(R.string.text_mv_make_failure_desc);
						uploadHodler.title.setTextColor(failColor);
						hideView(uploadHodler.deleteIcon);
						clickView.setOnClickListener(new UserMvSelectClickListener(this, userMvDetailInfo));
					} else {
						// in the making
						uploadHodler.playIcon.setImageResource(R.drawable.bh_my_mvs_uploading_btn);
						// Falls back to the merging string resource when no matching LocalMv gives
						// a hint.
						String hint = getMakingHint(userMvDetailInfo);
						if (TextUtils.isEmpty(hint)) {
							uploadHodler.title.setText(R.string.text_mv_merging);
						} else {
							uploadHodler.title.setText(hint);
						}
						uploadHodler.title.setTextColor(uploadingColor);
						hideView(uploadHodler.deleteIcon);
					}
				}

			} else if (object instanceof LocalMv) {
				if (convertView == null) {
					holder = createCacheHolder();
				} else {
					Object tagObject = convertView.getTag();
					// A recycled full row is never reused for a LocalMv; a new cache layout is
					// inflated instead.
					holder = tagObject instanceof MvDetailViewHolder ? createCacheHolder()
							: (LocalMvItemViewHolder) tagObject;
				}
				currentView.setOnClickListener(null);
				LocalMvItemViewHolder holder2 = (LocalMvItemViewHolder) holder;

				LocalMv localMv = (LocalMv) object;
				// The upload task is looked up under the uuid plus "_mv". With no task, the stored
				// status stays as it is.
				UploadTask task = UploadManager.getInstance().getTask(localMv.getUuid() + "_mv");
				if (task != null) {
					// Task status 0 maps to local status 1 (uploading, with progress), 1 maps to 3
					// (failure) and 2 maps to 2 (merging); other values keep the stored status.
					switch (task.getUploadStatus()) {
					case 0:
						// uploading
						localMv.setStatus(1);
						localMv.setUploadProgress(task.getUploadProgress());
						break;
					case 1:
						localMv.setStatus(3);
						break;
					case 2:
						localMv.setStatus(2);
						break;
					default:
						break;
					}
				}

				holder2.container.setTag(localMv.getUuid());
				log = "setTag = " + localMv.getUuid() + ", holder=" + holder2.toString() + ", headIv="
						+ holder2.cover.toString();
				LogUtils.logError();

				bindLocalMv(holder2, localMv);
			} else {
				holder = null;
			}

			view = currentView;
			// Storing the holder lets a later call find it on the recycled view.
			view.setTag(holder);
		}

		return view;
	}

}
