/*
 * Drives the personal tab. It covers login state and user name, the saved-money total from
 * user/saving, links to local screens or server pages, sharing a download link, and app update
 * checks against app/version. initData binds the login button, fills in the installed version name
 * and calls onShow; onShow and loadData then follow the stored login state. An update check with
 * pro set also downloads the update file on ApiClient.EXECUTOR and reports progress on the UI
 * thread through showDownloadStatus.
 */
package com.zalnevo.shoppingguide.page.index.personal.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app539011.R;
import com.google.gson.JsonObject;
import com.zalnevo.shoppingguide.network.ApiClient;
import com.zalnevo.shoppingguide.network.ApiResponse;
import com.zalnevo.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.zalnevo.shoppingguide.page.index.aindex.IndexActivity;
import com.zalnevo.shoppingguide.page.index.home.bean.ResponseGetCouponTimes.DataBean;
import com.zalnevo.shoppingguide.page.index.personal.IndexPersonalView;
import com.zalnevo.shoppingguide.page.personal.login.UserLoginActivity;
import com.zalnevo.shoppingguide.util.common.LogUtil;
import com.zalnevo.shoppingguide.util.common.LoginStateChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class IndexPersonalPresenterImpl implements IndexPersonalPresenter {

    // 20007-20010 对应的服务器页面
    private static final String[] PAGES = {"suggestion", "service", "about", "help"};

    private IndexPersonalView view;

    public IndexPersonalPresenterImpl(IndexPersonalView view) {
        this.view = view;
    }

    @Override
    public void initData() {
        // Shown only while logged out (see onShow); tapping it opens the login screen.
        view.getLoginRegisterView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = view.getHostActivity();
                activity.startActivity(new Intent(activity, UserLoginActivity.class));
            }
        });
        // 当前版本：本机的版本名
        Context context = view.getHostActivity();
        try {
            // A failed lookup is only logged, and the view keeps its existing text.
            view.getVersionNameOldView().setText(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (Exception e) {
            LogUtil.logError("IndexPersonalPresenter-version-->" + e.toString());
        }
        onShow();
    }

    @Override
    public void onShow() {
        Context context = view.getHostActivity();
        boolean loggedIn = LoginStateChecker.isLoggedIn(context);
        // The login and name views are mutually exclusive; the name text is set either way.
        view.getLoginRegisterView().setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        view.getUserNameView().setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        view.getUserNameView().setText(LoginStateChecker.getUserName(context));
        // The savings row is only hidden here; loadData shows it once the total arrives.
        if (!loggedIn) {
            view.getSaveMoneyBaseLayout().setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {
        Context context = view.getHostActivity();
        // When logged out, no request is sent and the row stays as onShow left it.
        if (!LoginStateChecker.isLoggedIn(context)) {
            return;
        }
        // 省钱金额：用过的优惠券面额之和
        ApiClient.get(context, "user/saving", DataBean.class, new ApiClient.Callback<DataBean>() {
            @Override
            public void onSuccess(ApiResponse<DataBean> response) {
                // Example: coupons of 5 and 10 give 15, shown as "15.00"; an empty list shows
                // "0.00".
                long total = 0;
                for (DataBean.TotalSavingBean bean : response.getData().getTotal_saving()) {
                    total += bean.getCoupon_num();
                }
                view.getSaveMoneyValueView().setText(String.format("%.2f", (double) total));
                view.getSaveMoneyBaseLayout().setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String message) {
                LogUtil.logError("IndexPersonalPresenter-saving-->" + message);
            }
        }, "token", LoginStateChecker.getToken(context));
    }

    @Override
    public void openPersonalPage(int code) {
        Activity activity = view.getHostActivity();
        // Code 20005 switches the host's tab, so for this code the host activity must be an
        // IndexActivity.
        if (code == 20005) {
            ((IndexActivity) activity).showTab(IndexActivity.TAB_COLLECT);
        } else if (code == 20006) {
            activity.startActivity(new Intent(activity, BrowseGoodsActivity.class));
        } else if (code >= 20007 && code <= 20010) {
            // 20007 maps to PAGES[0], suggestion, and so on up to 20010, which maps to PAGES[3],
            // help. Codes outside 20005-20010 do nothing.
            openPage(PAGES[code - 20007]);
        }
    }

    @Override
    public void openTradePage(int code) {
        // 30001 opens the cart page; every other code opens orders.
        openPage(code == 30001 ? "cart" : "orders");
    }

    private void openPage(String name) {
        Activity activity = view.getHostActivity();
        // Uses an ACTION_VIEW intent, so whatever resolves the URL handles the page, not this
        // activity.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ApiClient.url(activity, "page/" + name + ".html"))));
    }

    @Override
    public void share() {
        Activity activity = view.getHostActivity();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " "
                + ApiClient.url(activity, "page/download.html"));
        // Sends the app name and the download page address as plain text through a chooser.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.personal_share)));
    }

    @Override
    public void checkOldUpdate() {
        checkUpdate(false);
    }

    @Override
    public void checkProUpdate() {
        checkUpdate(true);
    }

    /**
     * 服务器版本号大于本机时显示新版本；pro为true时下载更新文件
     */
    private void checkUpdate(final boolean pro) {
        final Context context = view.getHostActivity();
        ApiClient.get(context, "app/version", JsonObject.class, new ApiClient.Callback<JsonObject>() {
            @Override
            public void onSuccess(ApiResponse<JsonObject> response) {
                JsonObject data = response.getData();
                // Stays 0 if the package lookup fails, so any server code above 0 then counts as
                // newer.
                int versionCode = 0;
                try {
                    versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                } catch (Exception e) {
                    LogUtil.logError("IndexPersonalPresenter-version-->" + e.toString());
                }
                TextView remind = pro ? view.getVersionNameRemindProView() : view.getVersionNameRemindOldView();
                // Example: server 12 and local 12 show the latest-version text on this mode's row;
                // server 13 continues on.
                if (data.get("version_code").getAsInt() <= versionCode) {
                    remind.setText(R.string.personal_update_latest);
                    return;
                }
                // 有新版本：显示可下载的版本一栏
                view.getUpdateOldLayout().setVisibility(View.GONE);
                view.getUpdateProLayout().setVisibility(View.VISIBLE);
                view.getVersionNameRemindProView().setText(R.string.personal_update_new);
                view.getVersionNameProView().setText(data.get("version_name").getAsString());
                view.getVersionNameNotificationProView().setText(data.get("notification").getAsString());
                if (pro) {
                    // The file goes to the cache directory under one fixed name, overwriting any
                    // earlier download.
                    download(data.get("url").getAsString(), new File(context.getCacheDir(), "app-update.apk"));
                }
            }

            @Override
            public void onFailure(String message) {
                LogUtil.logError("IndexPersonalPresenter-version-->" + message);
            }
        });
    }

    private void download(final String url, final File file) {
        final Activity activity = view.getHostActivity();
        view.getDownloadStatusLayout().setVisibility(View.VISIBLE);
        // Shows 0% before the worker starts, so the row never appears blank.
        showDownloadStatus(activity, 0);
        ApiClient.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                int percent = -1;
                try {
                    // Runs on the executor thread; every view update goes through
                    // showDownloadStatus.
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    int length = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        // Progress stops at 99 until the streams close: 5,000,000 of 10,000,000
                        // bytes gives 49. done is a long, so done * 99 cannot overflow an int. An
                        // unknown length (-1) reports 0 throughout.
                        showDownloadStatus(activity, length > 0 ? (int) (done * 99 / length) : 0);
                    }
                    out.close();
                    in.close();
                    // Reached only when the whole body was read and both streams were closed.
                    percent = 100;
                } catch (Exception e) {
                    LogUtil.logError("IndexPersonalPresenter-download-->" + e.toString());
                }
                // Final status: 100 on success, or -1 if anything above threw.
                showDownloadStatus(activity, percent);
            }
        });
    }

    // percent：0-99 下载中，100 完成，-1 失败
    private void showDownloadStatus(final Activity activity, final int percent) {
        // Called from the download thread, so the text change is posted to the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Example: 42 shows the progress string formatted with 42; 100 and -1 pick the
                // done and failed strings.
                view.getDownloadStatusView().setText(percent == 100 ? activity.getString(R.string.personal_download_done)
                        : percent < 0 ? activity.getString(R.string.personal_download_failed)
                        : activity.getString(R.string.personal_download_progress, percent));
            }
        });
    }
}
