/*
 * Screen that lists the songs whose ids arrive as one comma-separated intent extra, downloads the
 * song the user picks and returns its uuid to the caller as the activity result. loadData sends a
 * listSongs request with SongListCallback, and showSongs binds the songs list to a new adapter. A
 * chosen song goes through onSongClicked, which starts the download, shows a data-traffic
 * confirmation or shows a no-network toast. While a download runs, downloadingSong and
 * progressDialog are set. onProgress closes the dialog and returns the song once the download
 * record reaches status 600. The activity registers as a DownloadListener in setListeners and
 * unregisters in onDestroy.
 */
package com.iflytek.dapian.app.activity.mv.make;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ListView;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.TitleBaseActivity;
import com.iflytek.dapian.app.adapter.SongListAdapter;
import com.iflytek.dapian.app.domain.mv.Song;
import com.iflytek.dapian.app.download.Download;
import com.iflytek.dapian.app.download.DownloadListener;
import com.iflytek.dapian.app.download.DownloadManager;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.utils.WifiAuthority;
import com.iflytek.dapian.app.utils.DataTrafficDialog;
import com.iflytek.dapian.app.utils.DialogHelper2;
import com.iflytek.dapian.app.utils.NetworkUtils;
import com.iflytek.dapian.app.utils.ToastUtils;
import com.iflytek.dapian.app.views.ProgressDialog3;

import java.util.ArrayList;

public class SelectSongActivity extends TitleBaseActivity implements DownloadListener
{
    @SuppressWarnings("boxing")
    public static void start(final Activity from, final String songIds)
    {
        // A null or empty id string opens nothing. Otherwise the result comes back under request
        // code 1, which TemplateInfoActivity checks for.
        if (!TextUtils.isEmpty(songIds))
        {
            final Intent i = new Intent(from, SelectSongActivity.class);
            i.putExtra(EXTRA_SONG_IDS, songIds);
            from.startActivityForResult(i, 1);
        }
    }

    private static final String EXTRA_SONG_IDS = "EXTRA_SONG_IDS";

    /**
     * 下载歌曲时显示的进度对话框.
     */
    private ProgressDialog3 progressDialog;

    /**
     * 正在下载的歌曲.
     */
    private Song downloadingSong;

    /**
     * Row check box tied to the current choice; it is unchecked and set to null when the download
     * fails to start, the download is removed or there is no network.
     */
    CheckBox pendingCheckBox;
    ListView listView;
    ArrayList<Song> songs;
    SongListAdapter songAdapter;

    private String songIds;

    @SuppressWarnings("boxing")
    private void startDownload(final Song song)
    {
        // downloadSong reports whether the download was accepted. Only then is the song tracked
        // and the dialog shown; otherwise the pending check box is reset at once.
        final boolean result = DownloadManager.getInstance().downloadSong(this, song);
        if (result)
        {
            downloadingSong = song;
            progressDialog = (ProgressDialog3) DialogHelper2.showTextDialog("歌曲下载中...", false);
        }
        else
        {
            pendingCheckBox.setChecked(false);
            pendingCheckBox = null;
        }
    }

    /**
     * 点击歌曲后, 根据网络状态决定直接下载、先确认或提示无网络.
     */
    static void onSongClicked(final SelectSongActivity activity, final Song song)
    {
        // A null song starts nothing and only drops the pending check box reference.
        if (song == null)
        {
            activity.pendingCheckBox = null;
        }
        else if (!WifiAuthority.isWifiAuthorized())
        {
            // When isWifiAuthorized returns false, the download starts without checking the
            // connection type.
            activity.startDownload(song);
        }
        else if (NetworkUtils.isWifiConnected(activity))
        {
            activity.startDownload(song);
        }
        else if (NetworkUtils.isActiveNetworkConnected(activity))
        {
            // On a connection that is not Wi-Fi, the download waits on the shared data-traffic
            // dialog; the listener set here holds this activity and the song.
            DataTrafficDialog.getInstance().setListener(new SongSelectionListener(activity, song));
            DataTrafficDialog.getInstance().showDataTrafficDialog();
        }
        else
        {
            ToastUtils.showToast("你没有连接网络");
            activity.pendingCheckBox.setChecked(false);
            activity.pendingCheckBox = null;
        }
    }

    @SuppressWarnings("boxing")
    final void returnSelectedSong(final Song song)
    {
        final Intent i = new Intent();
        // The caller reads the uuid under EXTRA_SONG_UUID; finish follows setResult so the result
        // is delivered as RESULT_OK.
        i.putExtra("EXTRA_SONG_UUID", song.getUuid());
        setResult(RESULT_OK, i);
        finish();
    }

    static void showSongs(final SelectSongActivity activity)
    {
        // A new adapter is built over the current songs list each time, so calling this again
        // rebinds the whole list.
        activity.songAdapter = new SongListAdapter(activity, activity.songs);
        activity.listView.setAdapter(activity.songAdapter);
    }

    static void requestDownload(final SelectSongActivity activity, final Song song)
    {
        activity.startDownload(song);
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.activity_select_song;
    }

    @Override
    public final void onDownloadRemoved(final Download download)
    {
        // Song download ids are the song uuid plus _song, so for uuid abc only a removed record
        // with resno abc_song closes the dialog; other removals are ignored.
        if (download != null && downloadingSong != null
            && download.getResno().equals(downloadingSong.getUuid() + "_song"))
        {
            progressDialog.cancel();
            downloadingSong = null;

            if (pendingCheckBox != null)
            {
                pendingCheckBox.setChecked(false);
                pendingCheckBox = null;
            }
        }
    }

    @Override
    protected final void initView()
    {
        listView = (ListView) findViewById(R.id.list_view);
    }

    @Override
    protected final void loadData()
    {
        songIds = getIntent().getStringExtra(EXTRA_SONG_IDS);
        setTitleText("选择音乐");

        final ApiRequest request = new ApiRequest("listSongs");
        // ids goes out as an array split on commas, so "7,9" becomes ["7","9"]. songIds is
        // non-empty whenever the activity was opened through start.
        final String[] songIdArray = songIds.split(",");
        request.put("ids", songIdArray);
        request.setShouldCache(false);
        RequestDispatcher.send(this, request, null, new SongListCallback(this));

        showWaitDialog();
    }

    @Override
    protected final void setListeners()
    {
        // Registered here and removed in onDestroy, so the download manager does not keep calling
        // a destroyed screen.
        DownloadManager.getInstance().addListener(this);
        listView.setOnItemClickListener(new SongItemClickListener(this));
    }

    @SuppressWarnings("boxing")
    @Override
    public final void onProgress()
    {
        if (downloadingSong != null)
        {
            final Download download = DownloadManager.getInstance().getDownload(
                    downloadingSong.getUuid() + "_song");
            // If the download record has vanished, the dialog closes and no result is returned.
            if (download == null)
            {
                progressDialog.cancel();
                downloadingSong = null;
            }
            else if (600 == download.getStatus())
            {
                progressDialog.cancel();
                returnSelectedSong(downloadingSong);
                downloadingSong = null;
            }
            else
            {
                // The 100L factor does the multiplication in long arithmetic, and an unknown total
                // gives 0. For example, 1,500,000 of 3,000,000 bytes gives 50; the clamp below
                // keeps the value in 0..100.
                int progress = download.getTotalbytes() > 0
                        ? (int) (download.getCurrentbytes() * 100L / download.getTotalbytes()) : 0;
                if (progress <= 0)
                {
                    progress = 0;
                }
                else if (progress >= 100)
                {
                    progress = 100;
                }
                progressDialog.setProgress(progress);
            }
        }
    }

    @Override
    protected synchronized void onDestroy()
    {
        // The listener is removed before super.onDestroy so no progress callback reaches the
        // activity during teardown.
        DownloadManager.getInstance().removeListener(this);
        super.onDestroy();
    }
}
