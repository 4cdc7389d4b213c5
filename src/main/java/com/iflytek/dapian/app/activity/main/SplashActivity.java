/*
 * Runs the app's start screen. setListeners either syncs the server time first or starts the init
 * task directly. navigateNext then opens the home screen when an address is known, or city
 * selection when it is not. A navigating flag, checked under the instance lock, stops repeated
 * navigation until city selection reports back. A failed or cancelled city pick ends the whole
 * process.
 */
package com.iflytek.dapian.app.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.Window;

import com.iflytek.dapian.app.R;
import com.iflytek.dapian.app.activity.BaseFragmentActivity;
import com.iflytek.dapian.app.activity.city.SelectCityActivity;
import com.iflytek.dapian.app.g.LbsLocator;
import com.iflytek.dapian.app.g.LocationCallback;
import com.iflytek.dapian.app.request.ApiRequest;
import com.iflytek.dapian.app.request.RequestDispatcher;
import com.iflytek.dapian.app.request.ResultCallback;
import com.iflytek.dapian.app.request.ResultHandlerCache;
import com.iflytek.dapian.app.mvcache.TimeSyncListener;
import com.iflytek.dapian.app.utils.DisplayHelper;

public class SplashActivity extends BaseFragmentActivity {

    /**
     * When true, navigateNext sets no flag and starts no screen, so the splash stays open.
     */
    public static boolean skipNavigation = false;
    LbsLocator locationCallback;
    private boolean navigating = false;
    Context activityContext;
    Handler handler = new SplashHandler(this);

    static void navigate(SplashActivity activity, boolean hasAddress) {
        activity.navigateNext(hasAddress);
    }

    /**
     * Synchronized so that two callbacks arriving together cannot both pass the flag check. The
     * home route finishes the splash. The city route leaves it open so the result returns to
     * onActivityResult with request code 0.
     */
    synchronized void navigateNext(boolean hasAddress) {
        if (this.navigating) {
            return;
        }
        if (hasAddress && !skipNavigation) {
            this.navigating = true;
            HomeActivity.startHomeWithLocation(this.activityContext, hasAddress);
            finish();
        } else if (!hasAddress && !skipNavigation) {
            this.navigating = true;
            SelectCityActivity.start(this, 0);
        }
    }

    static LocationCallback createLocationCallback(SplashActivity activity) {
        return new SplashLocationCallback(activity);
    }

    final void loadInitialData() {
        (new SplashInitTask(this)).execute(new Void[0]);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected final void initView() {
    }

    @Override
    protected final void loadData() {
    }

    @Override
    protected final void setListeners() {
        // server time not synchronized yet
        if (DisplayHelper.getServerTime() == 0x7fffffffffffffffL) {
            // The response goes to the TimeSyncListener shared through ResultHandlerCache under
            // this request's cache key, and SplashResultCallback is passed as well.
            ApiRequest request = new ApiRequest("systemTime");
            ResultCallback callback = ResultHandlerCache.getInstance().getOrCreate(request.getCacheKey(), TimeSyncListener.class);
            RequestDispatcher.send(this.activityContext, request, callback, new SplashResultCallback(this));
        } else {
            loadInitialData();
        }
    }

    /**
     * Only request 0 with RESULT_OK continues. It clears the flag and navigates as if an address
     * exists. Any other result finishes the screen and kills the process.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == -1) {
            this.navigating = false;
            navigateNext(true);
        } else {
            finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }


    protected void onCreate(Bundle savedInstanceState) {
    	// A window feature must be requested before content is set, so this call precedes
    	// super.onCreate.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.activityContext = this;
    }

}
