/*
 * Contract that pairs the zone fragment with its presenter. The view takes zone lists and
 * load-state callbacks and gives access to its FragmentManager and Activity. The presenter loads
 * zones and handles entering a zone's room.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chatRoom;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.zalrezo.nndj.bean.response.ChatRoomServiceQueryResultInfo;
import com.zalrezo.nndj.ui.contract.presenter.BasePresenter;
import com.zalrezo.nndj.ui.contract.view.IBaseView;
import com.zalrezo.nndj.ui.widget.inf.IloadViewResult;

import java.util.List;

public interface ChatRoomZoneFragmentContract {
    interface IViewI extends IBaseView<IPrestenter>,IloadViewResult {
        /**
         * Receives the zone list, or null after a failed load.
         */
        void setZoneAdapter(List<ChatRoomServiceQueryResultInfo.ZonesBean> arrayList);

        FragmentManager getMYFragmentManager();
        Activity getCurrentView();
    }


    interface IPrestenter extends BasePresenter {
        void getChatRoomZone();

        void enterChatRoomEvent(String ZoneId, String ZoneName);

    }


}
