/*
 * Tests the chat input bar and its face panel in a one-to-one chat between two new friends.
 * Tapping a face cell inserts its bracketed token with an image span, and the last cell deletes.
 * Input is capped at 200 characters, and both the send button and the keyboard's send action
 * deliver text to the other phone. setUp loads the faces the way the launcher does and waits until
 * [微笑] is recognised. The last test replaces RxJava's computation scheduler with a TestScheduler,
 * so the panel's timed steps run only when the test advances time while the views are taken off
 * and put back.
 */
package com.zalrezo.nndj.ui.widget.view.face.send;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.zalrezo.nndj.Phone;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.TestSupport;
import com.zalrezo.nndj.ui.activity.main.chat.chat.p2p.P2pChatActivity;
import com.zalrezo.nndj.ui.widget.view.face.FaceManager;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FaceSendLayoutTest {
    /** Cells of the first face page: [上] is 0, [微笑] 26, and the last one (27) is the delete key. */
    private static final int SHANG = 0, SMILE = 26, DELETE = 27;

    private Phone me;
    private Phone other;
    private P2pChatActivity chat;
    private EditText input;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.grantPermissions();
        // the launcher loads the faces on each start (GuiActivity -> initParam); it has started twice
        FaceManager.getInstance().init();
        FaceManager.getInstance().init();
        // The faces may not be ready straight away, so the test polls until the [微笑] token is
        // recognised.
        assertTrue(TestSupport.waitFor(() -> FaceManager.getInstance().checkEditInputContainFace("[微笑]"), 5000));
        me = Phone.fresh("小明");
        other = Phone.fresh("小红");
        Phone.friends(me, other);
        me.signIn();
        other.online();
        chat = other.chat(true);
        input = chat.findViewById(R.id.ed_chat_input);
    }

    /** Opens the face panel and taps the cells of its first page. */
    private void tapFaces(int... cells) {
        View panel = chat.findViewById(R.id.mLocalFaceLayout);
        // Opens the panel only when it is hidden, because tapping the emoji button while the panel
        // is shown hides it.
        if (panel.getVisibility() != View.VISIBLE) {
            TestSupport.tap(chat.findViewById(R.id.image_chat_emoji));
            assertTrue(TestSupport.waitFor(() -> panel.getVisibility() == View.VISIBLE, 3000));
            // The extra 100 ms gives the pager time to lay out its first page before its cells are
            // looked up.
            TestSupport.elapse(Duration.ofMillis(100));
        }
        ViewPager pager = chat.findViewById(R.id.localLiveFaceViewPager);
        RecyclerView page = (RecyclerView) pager.getChildAt(0);
        for (int cell : cells) {
            TestSupport.tap(page.findViewHolderForAdapterPosition(cell).itemView);
        }
    }

    private void type(String text) {
        input.setText(text);
        // Puts the caret at the end, so faces and deletions act after the typed text.
        input.setSelection(text.length());
    }

    @Test
    public void tappedFaceIsSentAsItsTokenAndShownAsAnImage() throws Exception {
        type("好的");
        tapFaces(SMILE);
        // The face pager must have three pages.
        assertEquals(3, ((ViewPager) chat.findViewById(R.id.localLiveFaceViewPager)).getAdapter().getCount());
        assertEquals("好的[微笑]", input.getText().toString());
        // One ImageSpan covers the inserted token.
        assertEquals(1, input.getText().getSpans(0, input.length(), ImageSpan.class).length);

        TestSupport.tap(chat.findViewById(R.id.tv_chat_send));
        assertEquals(Arrays.asList("好的[微笑]"), other.received(1, 5000));
        Spanned row = (Spanned) TestSupport.items(chat.findViewById(R.id.recycle_chat), R.id.tv_chat_msg).get(0);
        ImageSpan[] faces = row.getSpans(0, row.length(), ImageSpan.class);
        assertEquals(1, faces.length);
        // In 好的[微笑], the span starts after 好的 at index 2 and ends at 6, since [微笑] is four
        // characters.
        assertEquals(2, row.getSpanStart(faces[0]));
        assertEquals(6, row.getSpanEnd(faces[0]));
    }

    @Test
    public void lastCellDeletesAWholeFaceElseOneCharacter() {
        type("hi");
        // Adds [微笑] and [上]. Delete then removes the whole [上] token, not just its closing
        // bracket.
        tapFaces(SMILE, SHANG, DELETE);
        assertEquals("hi[微笑]", input.getText().toString());
        tapFaces(DELETE);
        assertEquals("hi", input.getText().toString());
        tapFaces(DELETE);
        // With no face before the caret, delete removes one character, taking hi to h.
        assertEquals("h", input.getText().toString());
    }

    @Test
    public void textIsKeptWithin200Characters() {
        // 196 a characters, so one four-character face brings the text to exactly 200.
        String a196 = new String(new char[196]).replace('\0', 'a');
        type(a196);
        tapFaces(SMILE);
        assertEquals(200, input.length());
        // Another face would pass 200, so nothing is added and the limit toast is shown.
        tapFaces(SHANG);
        assertEquals(200, input.length());
        assertEquals("输入内容已超过字数上限", ShadowToast.getTextOfLatestToast());

        // 196 + 5 = 201 typed characters are refused at send, with a different toast.
        type(a196 + "abcde");
        TestSupport.tap(chat.findViewById(R.id.tv_chat_send));
        assertEquals("抱歉你输入的文字超出限度", ShadowToast.getTextOfLatestToast());
        // the app sends in order: the next text is the first to arrive
        type("ok");
        TestSupport.tap(chat.findViewById(R.id.tv_chat_send));
        assertEquals(Arrays.asList("ok"), other.received(1, 5000));
    }

    @Test
    public void sendKeySendsLikeTheButton() {
        type("到了");
        // The keyboard's send action must send the text and clear the input, just as the button
        // does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(Arrays.asList("到了"), other.received(1, 5000));
        assertEquals("", input.getText().toString());
    }

    @Test
    public void barAndPanelWorkAgainWhenTakenOffAndPutBack() {
        View bar = chat.findViewById(R.id.mFaceSendLayout);
        View panel = chat.findViewById(R.id.mLocalFaceLayout);
        ViewGroup barParent = (ViewGroup) bar.getParent(), panelParent = (ViewGroup) panel.getParent();
        int barAt = barParent.indexOfChild(bar), panelAt = panelParent.indexOfChild(panel);
        // Timed RxJava steps on the computation scheduler now run only when the clock is advanced.
        // RxJava errors are collected in the list instead of being thrown.
        TestScheduler clock = new TestScheduler();
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            TestSupport.tap(chat.findViewById(R.id.image_chat_emoji));
            // Advancing 300 ms lets the delayed show of the panel run.
            clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, panel.getVisibility());
            // the panel hides, and the bar is taken off before the keyboard comes back
            TestSupport.tap(chat.findViewById(R.id.image_chat_emoji));
            barParent.removeView(bar);
            panelParent.removeView(panel);
            // The pending 200 ms step runs while the views are detached and must raise no RxJava
            // error.
            clock.advanceTimeBy(200, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals(new ArrayList<Throwable>(), errors);

            // Put back at their old positions, the same views must open the panel again.
            barParent.addView(bar, barAt);
            panelParent.addView(panel, panelAt);
            TestSupport.tap(bar.findViewById(R.id.image_chat_emoji));
            clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper();
            assertEquals(View.VISIBLE, panel.getVisibility());
            barParent.removeView(bar);
            panelParent.removeView(panel);
        } finally {
            // Restores RxJava's default schedulers and error handler even if an assertion fails.
            RxJavaPlugins.reset();
        }
    }
}
