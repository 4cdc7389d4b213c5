/*
 * Screen that previews a stored template by uuid and lets the user pick another song before going
 * on to AddLabelActivity. loadData reads the Template through DbHelper and looks for a .mp4 and a
 * .mp3 in the template's folder. If both are found it plays them in playerView; otherwise it runs
 * UnzipTask. onActivityResult handles a picked song under request code 1 and image paths under
 * request code 2. songUuid starts as the template's song and changes only when a picked song has a
 * download record.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.dapian.app.MiguMvApplication;
import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.config.MediaPaths;
import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.domain.mv.Template;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.utils.DbHelper;
import com.iflytek.dapian.app.views.MvPlayerView;

import java.io.File;

public class TemplateInfoActivity extends TitleBaseActivity
{
    @SuppressWarnings("boxing")
    public static void start(final Context context, final String uuid)
    {
        final Intent i = new Intent(context, TemplateInfoActivity.class);
        i.putExtra("EXTRA_UUID", uuid);
        context.startActivity(i);
    }

    private TextView nameText;
    private Button actionButton2;
    MvPlayerView playerView;
    private ImageView posterView;

    private String uuid;

    /**
     * Null when the uuid is not in the database; loadData then shows a toast and finishes.
     */
    Template template;
    private String videoPath;
    /**
     * Audio file for the template. After a song is picked, it becomes the data path of that song's
     * download record.
     */
    String audioPath;

    @SuppressWarnings("boxing")
    final void loadLocalFiles()
    {
        // The folder path is MediaPaths.templateAltDir plus the uuid and a slash. If the folder
        // holds several .mp4 or .mp3 files, the last one listed wins, and File.list gives no fixed
        // order.
        final File dir = new File(MediaPaths.templateAltDir + template.getUuid() + "/");
        if (dir.exists() && dir.isDirectory())
        {
            final String[] fn = dir.list();
            // File.list returns null on an I/O error, which leaves both paths unchanged.
            if (fn != null)
            {
                for (String s : fn)
                {
                    if (s != null && s.endsWith(".mp4"))
                    {
                        videoPath = dir.getAbsolutePath() + "/" + s;
                    }
                    else if (s != null && s.endsWith(".mp3"))
                    {
                        audioPath = dir.getAbsolutePath() + "/" + s;
                    }
                }
            }
        }
    }

    /**
     * Run from loadData only when both media files were found. The view is bound to the template
     * uuid, the big poster and the local video file before playback is requested.
     */
    final void startPlayback()
    {
        playerView.bindMv(uuid, template.getBigPoster(), videoPath);
        MvPlayerView.requestPlay(playerView);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_template_info;
    }

    @Override
    protected final void initView()
    {
        nameText = (TextView) findViewById(R.id.template_info_template_name);
        actionButton2 = (Button) findViewById(R.id.template_info_btn_search_song);

        playerView = (MvPlayerView) findViewById(R.id.template_info_player_view);
        posterView = (ImageView) findViewById(R.id.template_info_poster);
    }

    @Override
    protected final void loadData()
    {
        uuid = getIntent().getStringExtra("EXTRA_UUID");
        template = DbHelper.query(Template.class, uuid);
        if (template == null)
        {
            ToastUtils.showToast("模板不存在,请重新下载");
            finish();
        }
        else
        {
            // The template's own song is the default; a result under request code 1 can replace
            // it.
            songUuid = template.getSongUUID();
            setTitleText(template.getName());
            nameText.setText(template.getSongName() + "(" + template.getSongArtist() + ")");
            loadLocalFiles();

            // Playback needs both files; if either is missing, UnzipTask runs with this activity
            // instead.
            if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(audioPath))
            {
                new UnzipTask(this).execute();
            }
            else
            {
                startPlayback();
            }
        }
    }

    @Override
    protected final void setListeners()
    {
        posterView.setOnClickListener(new SelectSongClickListener(this));
        actionButton2.setOnClickListener(new PanoramicGalleryClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
    }

    @SuppressWarnings("boxing")
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is what SelectSongActivity.start uses, and that screen returns the song
        // uuid.
        if (requestCode == 1 && resultCode == RESULT_OK)
        {
            final String songId = data.getStringExtra("EXTRA_SONG_UUID");
            final Song song = DbHelper.query(Song.class, songId);
            nameText.setText(song.getName() + "(" + song.getArtist() + ")");
            // The audio path comes from the download record keyed by uuid plus _song. Without a
            // record, neither audioPath nor songUuid changes, although nameText already shows the
            // new song.
            final Download download = DownloadManager.getInstance().getDownload(songId + "_song");
            if (download != null)
            {
                audioPath = download.getData();
                songUuid = songId;
            }
        }
        else if (requestCode == 2 && resultCode == RESULT_OK)
        {
            final String imagePaths = data.getStringExtra("extra_paths");
            if (!TextUtils.isEmpty(songUuid))
            {
                AddLabelActivity.start(this, imagePaths, template.getUuid(), songUuid);
            }
            else
            {
                // With no song uuid, the first id in the template's comma-separated list is used,
                // so "s1,s2" gives s1.
                final String[] songIdArray = template.getSongIds().split(",");
                AddLabelActivity.start(this, imagePaths, template.getUuid(), songIdArray[0]);
            }
        }
    }

    private String songUuid;

    @Override
    protected synchronized void onDestroy()
    {
        super.onDestroy();
        // The player view is released after the activity's own teardown, if it was found.
        if (playerView != null)
        {
            playerView.release();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event)
    {
        // Only the first key-down of a held back key finishes the screen. The event is still
        // passed to super afterwards.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0))
        {
            finish();

            com.umeng.a.a_2.a(MiguMvApplication.getInstance(), "L-0-11");
        }

        return super.onKeyDown(keyCode, event);
    }

    MediaPlayer mediaPlayer;

    @Override
    protected void onResume()
    {
        super.onResume();

        // Each time the screen comes to the front, the player resumes and a fresh
        // MediaPlayerListener is set through the static setPlayerCallback.
        playerView.resume();
        MvPlayerView.setPlayerCallback(new MediaPlayerListener(this));
    }

}
