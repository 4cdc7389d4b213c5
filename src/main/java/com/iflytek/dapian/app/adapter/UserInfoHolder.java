/*
 * Caches one user row's avatar and nickname views for reuse by UserInfoAdapter.
 */
package com.iflytek.dapian.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class UserInfoHolder {
    ImageView avatar;
    TextView nickname;
}
