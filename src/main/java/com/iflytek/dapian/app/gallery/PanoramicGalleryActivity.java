/*
 * Collects chosen image paths in selectedPaths up to a size limit, with the next button showing
 * the running count against that limit. loadData starts a background query for images with a
 * nonzero size and shows a tip dialog while a preference flag is unset. Pressing next with enough
 * paths returns them, comma-separated under extra_paths, with RESULT_OK; the cursor is closed on
 * destroy.
 */
package com.iflytek.dapian.app.gallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.utils.SharedPrefsHelper;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.TipDialogBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Gallery图片选取类 
 * 
 */
public class PanoramicGalleryActivity extends TitleBaseActivity implements
		View.OnClickListener {

	ListView listView = null;
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	TextView titleView2 = null;
	
	private TextView nextButton = null;
	private MediaQueryHelper loader = null;
	ProgressDialog progressDialog = null;
	
	private PanoramicGalleryAdapter adapter = null;
	BucketAdapter picker = null;
	Cursor cursor = null;

	/**
	 * The result string lists paths in this order.
	 */
	public LinkedList<String> selectedPaths = new LinkedList<String>();
	boolean clearOnBack = false;
	
	private int preselectedCount;
	//图片限数
	private int sizeLimit;

	/**
	 * 将游标中的图片逐条转换为列表项
	 * @param activity activity
	 * @param cursor 图片游标
	 * @return 图片列表
	 */
	static List<GalleryFolder> readImages(PanoramicGalleryActivity activity, Cursor cursor) {
		List<GalleryFolder> list = new ArrayList<GalleryFolder>();
		// The do-while reads the first row unchecked, so the cursor needs at least one row;
		// date_added is in seconds and is multiplied by 1000 to milliseconds before yyyy-MM-dd
		// formatting.
		cursor.moveToFirst();
		do {
			GalleryFolder item = new GalleryFolder();
			item.path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
			item.date = activity.dateFormat.format(new Date(
					cursor.getLong(cursor.getColumnIndexOrThrow("date_added")) * 1000L));
			list.add(item);
		} while (cursor.moveToNext());
		return list;
	}

	/**
	 * 启动Gallery活动
	 * @param activity activity
	 * @param sizeLimit sizeLimit
	 */
	public static final void start(Activity activity, int sizeLimit) {
		Intent intent = new Intent(activity,
				PanoramicGalleryActivity.class);
		
		intent.putExtra("SizeLimit", sizeLimit);
		// Request code 2 lets the caller recognise this result in onActivityResult.
		activity.startActivityForResult(intent, 2);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Without a SizeLimit extra the limit is Integer.MAX_VALUE.
		sizeLimit = getIntent().getIntExtra("SizeLimit", Integer.MAX_VALUE);
		
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.gallery_main_item_pic;
	}
	
	@Override
	protected final void initView() {
		
		listView = (ListView) findViewById(R.id.pic_listView);

		listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		
		this.titleView2 = (TextView) findViewById(R.id.picCount);
		
		this.nextButton = (TextView) findViewById(R.id.go);
		
		this.setTitleText("选择照片");
		
		
	}
	@Override
	protected final void loadData() {
		loader = new MediaQueryHelper(this);
		// The selection "_size > 0 " keeps only rows with a nonzero size column.
		new Thread(new AllImagesQuery(loader, "_size > 0 ",
				new GalleryCursorCallback(this))).start();
		
		this.nextButton.setCompoundDrawables(null, null, null, null);
		updateNextButtonText();
		
		// A missing preference reads as false, so the tip dialog appears until true is stored
		// under this key.
		boolean flag = SharedPrefsHelper
				.getInstance(MiguMvApplication.getInstance())
				.getBoolean("corp_image_tip_flag", false);
		if (!flag) {
			TipDialogBuilder builder = new TipDialogBuilder(
					PanoramicGalleryActivity.this);
			builder.create().show();
		}
	}

	@Override
	protected final void setListeners() {
		
		this.nextButton.setOnClickListener(this);
		backButton.setOnClickListener(new DoneClickListener(this));

	}

	
	/**
	 * 更新下一步按钮文字
	 */
	public final void updateNextButtonText() {
		String text = "下一步";
		// With 3 paths selected, preselectedCount 0 and a limit of 9, the button reads 下一步(3/9).
		text += "(" + (selectedPaths.size() + preselectedCount) + "/" + this.sizeLimit + ")";
		nextButton.setText(text);
	}
	
	/**
	 * 选择是否已满
	 * @return boolean
	 */
	public final boolean isSelectionFull() {
		// Full once selections plus preselectedCount reach the limit, e.g. 9 of 9; the toast
		// appears only then.
		boolean full = sizeLimit <= (selectedPaths.size() + preselectedCount);
		
		if (full) {
			ToastUtils.showToast(
					PanoramicGalleryActivity.this, "您只能选取" + sizeLimit
							+ "张图片", Toast.LENGTH_SHORT);
		}
		
		return full;
	}
	
	
	/**
	 * Created during construction, before the background query can report back.
	 */
	Handler handler = new GalleryHandler(this);

	@Override
	public void onBackPressed() {
		
		// The selection is dropped on back only when clearOnBack is set.
		if (this.clearOnBack) {
			this.selectedPaths.clear();
		}
		// 统计
		com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "L-0-13");
		super.onBackPressed();
	}
	

	@Override
	public void onClick(View v) {
		
		if (nextButton == v) {
			// The result is built only when the selection count is at least sizeLimit; below that
			// the toast is shown.
			if (selectedPaths.size() < sizeLimit) {
				ToastUtils.showToast(PanoramicGalleryActivity.this, "您只能选取"
						+ sizeLimit + "张图片", Toast.LENGTH_SHORT);
			} else {
				Intent intent = new Intent();
				StringBuilder sb = new StringBuilder();
				int size = selectedPaths.size();
				// Joins with commas and no trailing separator: [a, b, c] becomes "a,b,c".
				for (int i = 0; i < size; i++) {
					if (i < size - 1) {
						sb.append(selectedPaths.get(i)).append(",");
					} else {
						sb.append(selectedPaths.get(i));
					}
				}
				intent.putExtra("extra_paths", sb.toString());
				setResult(Activity.RESULT_OK, intent);
				// 统计
				com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "L-0-12");
				finish();
			}
		}
	}
	
	
	@Override
	protected void onDestroy() {
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		super.onDestroy();
	}

}
