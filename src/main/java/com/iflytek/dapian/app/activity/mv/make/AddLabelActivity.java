/*
 * Shows a preview of the first chosen image and up to five label slots. Labels arrive through
 * onActivityResult. Request code 0 adds a text label. Request code 1 adds a seat: a GisLabel when
 * the seat has a location, plain text otherwise. Each new label fills the next slot, so labels and
 * labelViews stay aligned by index. A dialog item tagged "delete_label_tip" plus a slot index,
 * chosen at position 0, removes that label and shifts the later ones left.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.domain.mv.GisLabel;

import java.util.ArrayList;

public class AddLabelActivity extends TitleBaseActivity {

	private String[] imagePathArray;

	String imagePaths;
	ImageView previewImage;

	/**
	 * Five fixed slots; the label at index i in labels is shown by labelViews[i].
	 */
	TextView[] labelViews;

	private Button confirmButton;
	private Button cancelButton;
	private TextView hintText;

	String templateUuid;
	String songUuid;

	/**
	 * Holds String and GisLabel entries; created on the first label result.
	 */
	ArrayList<Object> labels;

	public static void start(Context context, String imagePaths,
			String mTemplateUuid, String mSongUuid) {
		// Passes the comma-separated image paths and the template and song uuids as extras.
		Intent starter = new Intent(context, AddLabelActivity.class);
		starter.putExtra("EXTRA_IMAGE_PATHS", imagePaths);
		starter.putExtra("EXTRA_TEMPLATE_UUID", mTemplateUuid);
		starter.putExtra("EXTRA_SONG_UUID", mSongUuid);
		context.startActivity(starter);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_add_label;
	}

	@Override
	protected final void initView() {
		previewImage = (ImageView) findViewById(R.id.previewImage);

		labelViews = new TextView[5];
		labelViews[0] = (TextView) findViewById(R.id.label1);
		labelViews[1] = (TextView) findViewById(R.id.label2);
		labelViews[2] = (TextView) findViewById(R.id.label3);
		labelViews[3] = (TextView) findViewById(R.id.label4);
		labelViews[4] = (TextView) findViewById(R.id.label5);

		confirmButton = (Button) findViewById(R.id.confirmButton);
		cancelButton = (Button) findViewById(R.id.cancelButton);

		hintText = (TextView) findViewById(R.id.hintText);

	}

	@Override
	protected final void loadData() {
		setTitleText("添加标签");

		imagePaths = getIntent().getStringExtra("EXTRA_IMAGE_PATHS");
		System.out.println(imagePaths);
		// imagePaths must be non-null; split yields at least one element, so imagePathArray[0]
		// exists.
		imagePathArray = imagePaths.split(",");

		templateUuid = getIntent().getStringExtra("EXTRA_TEMPLATE_UUID");
		songUuid = getIntent().getStringExtra("EXTRA_SONG_UUID");

		// 加载预览图
		ImageLoader.getInstance().loadImage(
				"file://" + imagePathArray[0],
				new BlurredBackgroundLoadListener(this));
	}

	@Override
	protected final void setListeners() {
		confirmButton.setOnClickListener(new AddCustomLabelClickListener(this));
		cancelButton.setOnClickListener(new AddSeatClickListener(this));
		hintText.setOnClickListener(new UploadMvClickListener(this));

		int colorCount = labelViews.length;
		for (int position = 0; position < colorCount; ++position) {
			// The slot index is stored as the view tag, so one listener type serves all five
			// slots.
			labelViews[position].setTag(position);
			labelViews[position]
					.setOnClickListener(new DeleteLabelClickListener(this));
		}

		backButton.setOnClickListener(new CloseActivityClickListener(this));

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 0 && resultCode == RESULT_OK) {
			String selectedLabel = data.getStringExtra("EXTRA_LABEL");
			if (!TextUtils.isEmpty(selectedLabel)) {
				if (labels == null) {
					labels = new ArrayList<Object>();
				}

				labels.add(selectedLabel);

				String name = "#" + selectedLabel + "#";
				// The newest label sits at labels.size() - 1, so the third label added lands in
				// labelViews[2].
				TextView labelView = labelViews[labels.size() - 1];
				labelView.setText(name);
				labelView.setBackgroundResource(R.drawable.label_background);
				labelView.setVisibility(View.VISIBLE);
			}

		}

		if (requestCode == 1 && resultCode == RESULT_OK) {
			String selectedSeat = data.getStringExtra("EXTRA_SEAT_NAME");
			String seatLocation = data.getStringExtra("EXTRA_SEAT_LOCATION");

			if (!TextUtils.isEmpty(selectedSeat)) {
				if (labels == null) {
					labels = new ArrayList<Object>();
				}

				if (!TextUtils.isEmpty(seatLocation)) {
					GisLabel gisLabel = new GisLabel();
					gisLabel.setName(selectedSeat);

					// Expects "longitude,latitude", the order AddSeatActivity uses for seat
					// locations: "116.3,39.9" gives lng 116.3 and lat 39.9.
					String[] locationPair = seatLocation.split(",");
					gisLabel.setLng(locationPair[0]);
					gisLabel.setLat(locationPair[1]);

					labels.add(gisLabel);

					String name = "#" + selectedSeat + "#";
					TextView labelView = labelViews[labels.size() - 1];
					labelView.setText(name);
					labelView
							.setBackgroundResource(R.drawable.gis_label_background);
					labelView.setVisibility(View.VISIBLE);
				} else {
					// A seat without a location is kept as plain text and gets the ordinary label
					// background.
					labels.add(selectedSeat);

					String name = "#" + selectedSeat + "#";
					TextView labelView = labelViews[labels.size() - 1];
					labelView.setText(name);
					labelView.setBackgroundResource(R.drawable.label_background);
					labelView.setVisibility(View.VISIBLE);
				}

			}

		}

	}

	@Override
	public final void onItemClick(Dialog dialog, int position, Object item) {
		super.onItemClick(dialog, position, item);

		if (item != null && item instanceof String) {
			String tag = (String) item;

			// Only position 0 of that dialog confirms the delete.
			if (tag.startsWith("delete_label_tip") && position == 0) {
				// The index follows the 16-character prefix: "delete_label_tip2" gives
				// deletePosition 2.
				int deletePosition = Integer.parseInt(tag.substring(16));

				// Copies each later label's text and background one slot left before the list
				// changes, so labels.get(i + 1) still reads the old neighbour. With three labels
				// and deletePosition 0, slots 0 and 1 take labels 1 and 2.
				for (int i = deletePosition; i < labels.size() - 1; ++i) {
					TextView labelView = labelViews[i];
					Object nextLabel = labels.get(i + 1);

					if (nextLabel instanceof String) {
						labelView.setText("#" + (String) nextLabel + "#");
						labelView
								.setBackgroundResource(R.drawable.label_background);
					} else if (nextLabel instanceof GisLabel) {
						labelView
								.setText("#" + ((GisLabel) nextLabel).getName()
										+ "#");
						labelView
								.setBackgroundResource(R.drawable.gis_label_background);
					}
				}

				// The last filled slot is now a duplicate, so it is hidden; INVISIBLE keeps its
				// layout space.
				labelViews[labels.size() - 1].setVisibility(View.INVISIBLE);

				// Removed last, because the shift and the hide both read the old size.
				labels.remove(deletePosition);
			}
		}

	}

}
