/*
 * Handles the actions of the personal data screen for its view. start records whether the network
 * is available, and each action checks that flag first, showing a no-network message instead of
 * acting when it is false. updateSex opens a custom dialog that holds the choice in the sex field
 * until it is confirmed. updateBrith opens a date picker set to today. Both push their result to
 * the view for display. saveData turns the displayed sex text into a code, sends the update
 * request and, when a response arrives, refreshes the stored user info.
 */
package com.zalrezo.nndj.ui.activity.main.personal.personaldata;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.zalrezo.appcore.utils.NetworkUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.bean.request.UserUpdateRequestInfo;
import com.zalrezo.nndj.bean.response.MobileVerifyCodeResultInfo;
import com.zalrezo.nndj.tools.common.TimeUtils;
import com.zalrezo.nndj.tools.common.ToastUtils;
import com.zalrezo.nndj.tools.common.Utils;
import com.zalrezo.nndj.tools.http.HttpUtils;
import com.zalrezo.nndj.ui.widget.helper.TSnackFactory;

import java.util.Calendar;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class PersonalDataActivityPresenter implements PersonalDataActivityContract.IPrestenter {

    private PersonalDataActivityContract.IViewI iView;

    /**
     * Read once in start(). Every action uses this cached value, so start must run before any of
     * them.
     */
    private boolean mNetworkAvailable;

    /**
     * Pending choice in the sex dialog; reset to empty each time the dialog opens.
     */
    public String sex="";
    public PersonalDataActivityPresenter(PersonalDataActivityContract.IViewI view) {
        this.iView = view;
        // Registers with the view; this is how the activity gets its presenter reference.
        iView.setPresenter(this);
    }

    @Override
    public void start() {
        mNetworkAvailable = NetworkUtils.isNetworkAvailable(iView.getCurrentContext());
    }


    @Override
    public void updateSex() {
        if(!mNetworkAvailable){
            TSnackFactory.showshortToastForTop(iView.getCurrentView(),R.string.all_nonet);
        }else{
        // Cleared so that a choice made in an earlier dialog does not carry into this one.
        sex="";
        AlertDialog.Builder listDialog= new AlertDialog.Builder(iView.getCurrentContext());
        View view= LayoutInflater.from(iView.getCurrentContext()).inflate(R.layout.dialog_sex_layout,null);
        TextView dialogMen=(TextView) view.findViewById(R.id.tv_dialog_man);
        TextView dialogWomen=(TextView) view.findViewById(R.id.tv_dialog_women);
        TextView dialogAffirm=(TextView) view.findViewById(R.id.tv_dialog_affirm);
        TextView dialogCancle=(TextView) view.findViewById(R.id.tv_dialog_cancle);
        listDialog.setView(view);
        AlertDialog alertDialog=listDialog.create();
        alertDialog.show();
        // Each option turns its own background grey and resets the other to white, so only the
        // last pick is highlighted and kept.
        dialogMen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogMen.setBackgroundColor(iView.getCurrentContext().getResources().getColor(R.color.colorTextGrey));
                dialogWomen.setBackgroundColor(iView.getCurrentContext().getResources().getColor(R.color.colorTextWhite));
                sex="男";
            }
        });
        dialogWomen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogWomen.setBackgroundColor(iView.getCurrentContext().getResources().getColor(R.color.colorTextGrey));
                dialogMen.setBackgroundColor(iView.getCurrentContext().getResources().getColor(R.color.colorTextWhite));
                sex="女";
            }
        });
        dialogAffirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming without a pick defaults to "男".
                if(TextUtils.isEmpty(sex)){
                    sex="男";
                    iView.setSex(sex);
                }else{
                    iView.setSex(sex);
                }
                alertDialog.dismiss();
            }
        });
        dialogCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the view unchanged; the pending value stays in sex until the
                // dialog is next opened.
                alertDialog.dismiss();
            }
        });
        }
    }

    @Override
    public void updateBrith() {
        if(!mNetworkAvailable){
            TSnackFactory.showshortToastForTop(iView.getCurrentView(),R.string.all_nonet);
        }else{
        final Calendar c = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(iView.getCurrentContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker dp, int year, int mounth, int day) {
                // DatePicker months start at zero, so one is added: picking March arrives as 2 and
                // is passed on as 3.
                iView.setBirth(year,mounth+1,day);
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
        }
    }

    @Override
    public void saveData( String name,String sex,String birth) {
        if(!mNetworkAvailable){
            TSnackFactory.showshortToastForTop(iView.getCurrentView(),R.string.all_nonet);
        }else{
        int sexCode=0;
        // Maps the display text back to the code initData reads: "男" becomes 1, "女" becomes 2, and
        // any other text becomes 0.
        switch (sex){
            case "男":
               sexCode=1;
                break;
            case "女":
                 sexCode=2;
                break;
             default:
                 break;
        }
        UserUpdateRequestInfo userUpdateRequestInfo =new UserUpdateRequestInfo(name,sexCode,birth);
        // A copy of the code for the callback, since sexCode is reassigned above.
        int finalSexCode = sexCode;
        HttpUtils.requestUserUpdate(userUpdateRequestInfo, new Subscriber<MobileVerifyCodeResultInfo>() {
            @Override
            public void onSubscribe(Subscription s) {
                // Requests an unbounded number of items, so the response is delivered without
                // further demand.
                s.request(Long.MAX_VALUE);
            }

            @Override
            public void onNext(MobileVerifyCodeResultInfo mobileVerifyCodeResultInfo) {
                long time=0;
                // time stays 0 when the birth text equals "未设置"; otherwise TimeUtils.getTime
                // converts it.
                if(!birth.equals("未设置")) {
                     time = TimeUtils.getTime(birth);
                }
                // Updates the stored user info with the values just sent.
                Utils.refreshUserInfo(name, finalSexCode, time);
                TSnackFactory.showshortToastForTop(iView.getCurrentView(),R.string.update_success);
            }

            @Override
            public void onError(Throwable t) {
                // On error, the throwable's message is shown as a toast.
                ToastUtils.showToast(null, t.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
        }
    }
}
