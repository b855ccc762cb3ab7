/*
 * Shows one battle notification in a list row; for some types it offers a check button that opens
 * a web page about the battle. swatData sets the text and time and shows the button only for types
 * 1002, 1004 and 1011. It also sets a listener that keeps the message and its type. A tap first
 * checks the network, then asks the server whether the battle may be viewed, using the apply
 * endpoint for 1002 and the battle endpoint otherwise. A delivered result opens the web battle
 * screen; an error only shows a toast.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.sys.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.bean.request.IsEnableViewBattlRequestInfo;
import com.zalrezo.nndj.bean.request.IsEnableViewBattleApplyRequestInfo;
import com.zalrezo.nndj.bean.request.WebBattleRequestInfo;
import com.zalrezo.nndj.bean.response.IsEnableViewBattleApplyResultInfo;
import com.zalrezo.nndj.bean.response.IsEnableViewBattleResulInfo;
import com.zalrezo.nndj.manager.LoginManager;
import com.zalrezo.nndj.tools.common.IntentUtils;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.tools.im.bean.MessageBean;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class SystemFightHolder extends RecyclerView.ViewHolder {
    private TextView fightTime;
    private TextView fightContent;
    private TextView fightCheck;
    /**
     * Root layout of the row, used only as the anchor view for toasts.
     */
    private final LinearLayout mLinearLayout;

    public SystemFightHolder(View itemView) {
        super(itemView);
        fightTime = (TextView) itemView.findViewById(R.id.tv_isf_fight_times);
        mLinearLayout = (LinearLayout) itemView.findViewById(R.id.ll_chat_system);
        fightContent = (TextView) itemView.findViewById(R.id.tv_isf_fight_content);
        fightCheck = (TextView) itemView.findViewById(R.id.tv_isf_fight_check);

    }

    public void swatData(final MessageBean messageBean) {
        fightContent.setText(messageBean.data.msg);
        final int msgType = messageBean.msgtype;
        // Only these three types get a visible button, so in practice a tap reaches the click code
        // with 1002, 1004 or 1011.
        if(msgType == 1002 || msgType == 1004 || msgType == 1011){
            fightCheck.setVisibility(View.VISIBLE);
        }else {
            fightCheck.setVisibility(View.GONE);
        }
        fightTime.setText(TimeUtils.timeDate(String.valueOf(messageBean.timestamp)));
        // The listener is set on every bind, even when the button is hidden, and replaces the one
        // left from the row's previous message.
        fightCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a network the tap stops here with a toast, and no request is made.
                if (!NetworkUtils.isNetworkAvailable(BaseApplication.getInstance())) {
                    TSnackFactory.showDefaultToastForTop(mLinearLayout, R.string.all_nonet);
                    return;
                } else {
                    // 1002 goes to the apply check and the apply list page; 1004 and 1011 both
                    // take the else branch to the battle detail page.
                    if (msgType == 1002){
                        IsEnableViewBattleApplyRequestInfo isEnableViewBattleApplyRequestInfo = new IsEnableViewBattleApplyRequestInfo();
                        isEnableViewBattleApplyRequestInfo.battle_id = messageBean.data.pk_id;
                        HttpUtils.requestIsEnableViewBattleApply(isEnableViewBattleApplyRequestInfo, new Subscriber<IsEnableViewBattleApplyResultInfo>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                // Unbounded demand, so the single result reaches onNext.
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(IsEnableViewBattleApplyResultInfo isEnableViewBattleApplyResultInfo) {
                                // The result object is not read: any delivered result opens the
                                // page. The request carries the logged-in user's uid and token
                                // plus the message's pk_id, and webType selects the apply list.
                                WebBattleRequestInfo webBattleRequestInfo = new WebBattleRequestInfo();
                                webBattleRequestInfo.uid = LoginManager.getInstance().getUid();
                                webBattleRequestInfo.token = LoginManager.getInstance().getToken();
                                webBattleRequestInfo.PkId = messageBean.data.pk_id;
                                webBattleRequestInfo.title = "对战申请列表";
                                webBattleRequestInfo.webType = "PkApplyList";
                                //跳转到web对战申请列表
                                IntentUtils.toWebBattleActivity(itemView.getContext(), webBattleRequestInfo);
                            }

                            @Override
                            public void onError(Throwable t) {
                                // A failed or refused check only shows the error message, and the
                                // page is not opened.
                                TSnackFactory.showshortToastForTop(mLinearLayout, t.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }else {
                        IsEnableViewBattlRequestInfo isEnableViewBattlRequestInfo = new IsEnableViewBattlRequestInfo();
                        isEnableViewBattlRequestInfo.battle_id = messageBean.data.pk_id;
                        HttpUtils.requestIsEnableViewBattle(isEnableViewBattlRequestInfo, new Subscriber<IsEnableViewBattleResulInfo>() {
                            @Override
                            public void onSubscribe(Subscription s) {
                                s.request(Long.MAX_VALUE);
                            }

                            @Override
                            public void onNext(IsEnableViewBattleResulInfo isEnableViewBattleResulInfo) {
                                // Same fields as the apply branch except title and webType, which
                                // select the battle detail page.
                                WebBattleRequestInfo webBattleRequestInfo = new WebBattleRequestInfo();
                                webBattleRequestInfo.uid = LoginManager.getInstance().getUid();
                                webBattleRequestInfo.token = LoginManager.getInstance().getToken();
                                webBattleRequestInfo.PkId = messageBean.data.pk_id;
                                webBattleRequestInfo.title = "对战详情";
                                webBattleRequestInfo.webType = "PkDetail";
                                //跳转到web对战详情
                                IntentUtils.toWebBattleActivity(itemView.getContext(), webBattleRequestInfo);
                            }

                            @Override
                            public void onError(Throwable t) {
                                TSnackFactory.showshortToastForTop(mLinearLayout, t.getMessage());
                            }

                            @Override
                            public void onComplete() {
                            }
                        });
                    }
                }
            }
        });
    }
}
