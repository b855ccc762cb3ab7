/*
 * Fetches people near the device's last known position for a gender code, page by page, and hands
 * the results to the view. getNearby builds a fresh query for page 1, and on success it stores the
 * query in mNearbyQueryRequestInfo and the member list in mMembers. loadMore reuses that stored
 * query with the next page number and appends to the same list, which NearbyRightAdapter holds by
 * reference. start has to run before any load, because it creates the adapter and reads the host
 * activity used for snackbars. Replies are matched to the current query by object identity, so a
 * page from a replaced query is ignored.
 */
package com.zalrezo.nndj.ui.activity.main.chat.nearby;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.request.NearbyQueryRequestInfo;
import com.zalrezo.nndj.bean.response.NearbyQueryResultInfo;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.utils.LocationUtil;
import com.zalrezo.nndj.ui.activity.main.IndexFragmentActivity;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class NearbyFragmentPresenter implements NearbyFragmentContract.IPrestenter {
    private NearbyFragmentContract.IViewI iView;
    private NearbyRightAdapter nearbyRightAdapter;
    private NearbyLeftAdapter nearbyLeftAdapter;
    private NearbyQueryRequestInfo mNearbyQueryRequestInfo;
    /**
     * The page number is 1-based. A first page resets it, loadMore advances it and a failed
     * loadMore takes it back.
     */
    private int page = 1;
    private List<NearbyQueryResultInfo.MembersBean> mMembers;
    /**
     * Host activity as cast in start; the cast requires the view's activity to be an
     * IndexFragmentActivity.
     */
    private IndexFragmentActivity mCurrentView;

    public NearbyFragmentPresenter(NearbyFragmentContract.IViewI iView) {
        this.iView = iView;
        // Registering here is what gives the fragment its presenter reference.
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        nearbyRightAdapter = new NearbyRightAdapter();
        mCurrentView = (IndexFragmentActivity) iView.getCurrentAcitivity();
    }

    @Override
    public void getNearby(int sex) {
        // With no network, the view goes to its failed state and a snackbar appears on the host's
        // current view, and no request is sent.
        if (!NetworkUtils.isNetworkAvailable(iView.getCurrentAcitivity())) {
            iView.onLoadFailed();
            TSnackFactory.showDefaultToastForTop(mCurrentView.getCurrentView(), R.string.all_nonet);
        } else {
            final NearbyQueryRequestInfo nearbyQueryRequestInfo = new NearbyQueryRequestInfo();
            nearbyQueryRequestInfo.gender = sex;
            nearbyQueryRequestInfo.Page = 1;
            // loc[0] is used as longitude and loc[1] as latitude; when both are 0, the code treats
            // the device as having no position.
            double[] loc = LocationUtil.getLoc(BaseApplication.getInstance());
            if (loc[0] == 0 && loc[1] == 0) {
                // Asks the user to enable location and shows the empty state. No request is sent,
                // and there is no query to load more of.
                defulDialog();
                mNearbyQueryRequestInfo = null;
                iView.onLoadEmpty();
            } else {
                nearbyQueryRequestInfo.latitude = loc[1];
                nearbyQueryRequestInfo.longitude = loc[0];

                HttpUtils.requestNearbyQuery(nearbyQueryRequestInfo, new Subscriber<NearbyQueryResultInfo>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        // Asks for every item the request emits.
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(NearbyQueryResultInfo nearbyQueryResultInfo) {
                        // A first page replaces the list instead of appending to it. Its query is kept
                        // so loadMore can resend the same gender and position with a higher page
                        // number.
                        page = 1;
                        mNearbyQueryRequestInfo = nearbyQueryRequestInfo;
                        mMembers = nearbyQueryResultInfo.getMembers();
                        nearbyRightAdapter.setDatas(mMembers);
                        iView.setFriendsAdapter(nearbyRightAdapter, false);
                        iView.onLoadSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        iView.onLoadFailed();
                        if (t != null) {
                            ToastUtils.showToast(t.getMessage());
                        } else {
                            ToastUtils.showToast(null, R.string.request_failed);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }
    }

    @Override
    public void loadMore() {
        if (!NetworkUtils.isNetworkAvailable(iView.getCurrentAcitivity())) {
            iView.onLoadFailed();
            TSnackFactory.showDefaultToastForTop(mCurrentView.getCurrentView(), R.string.all_nonet);
        } else {
            // 还没有成功发起过第一页查询时无法加载下一页
            if (mNearbyQueryRequestInfo == null) {
                return;
            }
            // The stored query object itself is changed, so the next loadMore builds on its Page.
            // After a first page, page goes from 1 to 2 and query.Page becomes 2. If that request
            // fails while the query is still current, page drops back to 1 and the next call asks
            // for page 2 again.
            final NearbyQueryRequestInfo query = mNearbyQueryRequestInfo;
            page++;
            query.Page = page;
            HttpUtils.requestNearbyQuery(query, new Subscriber<NearbyQueryResultInfo>() {

                @Override
                public void onSubscribe(Subscription s) {
                    s.request(Long.MAX_VALUE);
                }

                @Override
                public void onNext(NearbyQueryResultInfo nearbyQueryResultInfo) {

                    // A page of a query that a newer first page replaced is dropped.
                    if (query != mNearbyQueryRequestInfo) {
                        return;
                    }
                    List<NearbyQueryResultInfo.MembersBean> members = nearbyQueryResultInfo.getMembers();
                    // mMembers is the same list the adapter holds, so appending here extends the
                    // rows shown. It was set in the same onNext that stored the query, so it is
                    // never null once the null check above has passed.
                    mMembers.addAll(members);
                    nearbyRightAdapter.setDatas(mMembers);
                    iView.setFriendsAdapter(nearbyRightAdapter, true);
                    iView.onLoadSuccess();
                }

                @Override
                public void onError(Throwable t) {
                    // The next loadMore asks for the page that failed.
                    if (query == mNearbyQueryRequestInfo) {
                        page--;
                    }
                    if (t != null) {
                        ToastUtils.showToast(t.getMessage());
                    } else {
                        ToastUtils.showToast(null, R.string.request_failed);
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Shows a two-button dialog asking to open location settings. Confirm starts the system
     * location settings from the host activity and closes the dialog, and cancel only closes it.
     * The click listeners are attached after show, because they are needed only when a button is
     * pressed.
     */
    public void defulDialog() {
        AlertDialog.Builder clearDialog = new AlertDialog.Builder(iView.getCurrentAcitivity());
        View view = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.dialog_cache_layout, null);
        TextView clear = (TextView) view.findViewById(R.id.tv_dialog_clear);
        TextView cancel = (TextView) view.findViewById(R.id.tv_dialog_cancel);
        TextView tilte = (TextView) view.findViewById(R.id.tv_dialog_tilte);
        tilte.setText(R.string.nearby_open);
        clearDialog.setView(view);
        final AlertDialog alertDialog = clearDialog.create();

        alertDialog.show();

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                iView.getCurrentAcitivity().startActivityForResult(intent, 0);
                alertDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


}
