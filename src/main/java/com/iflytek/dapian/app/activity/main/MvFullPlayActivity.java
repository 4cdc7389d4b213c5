/*
 * Full-screen MV player. start packs the uuid, photo URL and MV URL into extras. getLayoutId
 * unpacks them into fields before returning the layout, initView finds the MvPlayerView, and
 * loadData passes it those values. Playback follows the lifecycle: the player resumes and is shown
 * in onResume, and pauses and is hidden in onPause.
 */
package com.iflytek.dapian.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.views.MvPlayerView;

public class MvFullPlayActivity extends BaseFragmentActivity {

	private String uuid;
	private String photoPath;
	private String mvPath;
	
	private MvPlayerView playerView;
	
    /**
     * 进入该界面的静态函数
     * @param uuid        mv记录的id
     * @param photoUrl          图像Url
     * @param mvUrl             Mv Url
     */
    public static void start(Context context, String uuid, String photoUrl, String mvUrl) {
        // 设置bundle
        Bundle bundle = new Bundle();
        bundle.putString("mvPath", mvUrl);
        bundle.putString("uuid", uuid);
        bundle.putString("photoPath", photoUrl);
        // 创建intent
        Intent i = new Intent();
        i.setClass(context, MvFullPlayActivity.class);
        // 把bundle放入intent
        i.putExtras(bundle);
        // 开启activity（无回调）
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
	
	@Override
	protected final int getLayoutId() {
		// Extras are read here, not in onCreate; without a bundle the three fields stay null.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mvPath =  bundle.getString("mvPath");
			uuid =  bundle.getString("uuid");
			photoPath = bundle.getString("photoPath");
		}
		return R.layout.mv_fullplay_layout;
	}

	@Override
	protected final void initView() {
		playerView = (MvPlayerView)findViewById(R.id.mvFullPlayView);
	}

	@Override
	protected final void loadData() {
		playerView.setMv(uuid, R.drawable.default_icon, photoPath,mvPath,true);
	}

	@Override
	protected final void setListeners() {
	}
	
	protected void onResume() {
		
		// The player resumes and is made visible before super.onResume.
		playerView.resume();
		playerView.setVisibility(View.VISIBLE);
		
		super.onResume();
	}
	
	protected void onPause() {
		
		// The view is hidden while paused.
		playerView.pause();
		playerView.setVisibility(View.GONE);
		
		super.onPause();
	}
}
