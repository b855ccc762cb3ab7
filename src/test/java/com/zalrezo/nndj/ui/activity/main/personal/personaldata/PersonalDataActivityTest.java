/*
 * One Robolectric test of editing sex and birthday on the personal-data screen for a newly
 * registered user saved on the device. The values are chosen through the screen's dialogs and
 * saved to the server, then read back with a user-data request and checked again on a fresh
 * instance of the screen. pickSex opens the sex dialog, optionally taps the option with the given
 * view id, and confirms.
 */
package com.zalrezo.nndj.ui.activity.main.personal.personaldata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.bean.request.UserDataRequestInfo;
import com.zalrezo.nndj.bean.response.UserDataResultInfo;
import com.zalrezo.nndj.tools.http.HttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonalDataActivityTest {

    private static String text(PersonalDataActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A null option confirms the dialog with no choice made; the test shows this yields 男.
     */
    private static void pickSex(PersonalDataActivity a, Integer option) {
        a.findViewById(R.id.rl_personal_sex).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        if (option != null) {
            d.findViewById(option).performClick();
        }
        d.findViewById(R.id.tv_dialog_affirm).performClick();
    }

    @Test
    public void sexAndBirthdaySavedToServerAndShownNextTime() {
        TestSupport.grantPermissions();
        Phone.register().saveHere();
        PersonalDataActivity a = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        assertEquals("未设置", text(a, R.id.tv_personal_sex));
        pickSex(a, null);
        assertEquals("男", text(a, R.id.tv_personal_sex));
        pickSex(a, R.id.tv_dialog_women);
        assertEquals("女", text(a, R.id.tv_personal_sex));

        a.findViewById(R.id.rl_personal_brith).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so month 5 is June and the screen shows 1995-06-20.
        picker.updateDate(1995, 5, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date text is polled for up to 1000 ms after the positive button.
        assertTrue(TestSupport.waitFor(() -> "1995-06-20".equals(text(a, R.id.tv_personal_birthdays)), 1000));

        a.findViewById(R.id.tv_persoanl_save).performClick();
        assertTrue(TestSupport.waitFor(() -> TestSupport.shown(a).contains("修改成功"), 10000));
        UserDataResultInfo r = TestSupport.await(s -> HttpUtils.requestUserData(new UserDataRequestInfo(), s));
        // Read back from the server, 女 is stored as sex 2.
        assertEquals(2, r.profile.sex);

        // A new instance of the screen must load both saved values from the server.
        PersonalDataActivity again = Robolectric.buildActivity(PersonalDataActivity.class).setup().get();
        assertEquals("女", text(again, R.id.tv_personal_sex));
        assertEquals("1995-06-20", text(again, R.id.tv_personal_birthdays));
    }
}
