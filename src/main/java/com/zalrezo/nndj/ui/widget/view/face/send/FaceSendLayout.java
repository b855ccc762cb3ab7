/*
 * Chat input bar made of a text field, a face-panel toggle and a send button. Construction
 * inflates the layout, binds the views and creates a FaceSendLaoutPresenter, which registers
 * itself through setPresenter. bindData must then supply the LocalFaceLayout panel before the
 * emoji button is used. The presenter calls back into this view to insert or delete text, and a
 * send is validated by the presenter before the SendMessageCallback receives the trimmed text.
 * isShowKeyBoard records whether the face panel is open, and the show and hide paths swap keyboard
 * and panel on short timers.
 */
package com.zalrezo.nndj.ui.widget.view.face.send;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.zalrezo.appcore.utils.LogUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.tools.utils.SystemUtils;
import com.zalrezo.nndj.ui.widget.view.PasteListenerEditText;
import com.zalrezo.nndj.ui.widget.view.face.FaceManager;
import com.zalrezo.nndj.ui.widget.view.face.face.LocalFaceLayout;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class FaceSendLayout extends RelativeLayout implements FaceSendLaoutContract.IView {
    @BindView(R.id.image_chat_emoji)
    ImageView imageChatEmoji;
    @BindView(R.id.ed_chat_input)
    PasteListenerEditText edChatInput;
    @BindView(R.id.tv_chat_send)
    TextView tvChatSend;
    private Unbinder unbinder;
    private FaceSendLaoutContract.IPrestenter iPrestenter;
    /**
     * True while the face panel is meant to be visible: set by showEmotionLayout and cleared by
     * hideEmotionLayout.
     */
    private boolean isShowKeyBoard = false;
    private LocalFaceLayout mLocalFaceLayout;
    private SendMessageCallback sendMessageCallback;
    private Disposable mHideTimer;

    public FaceSendLayout(Context context) {
        this(context, null);
    }

    public FaceSendLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FaceSendLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        initView();
        initData();
        initListener();
    }

    /**
     * Must be called after construction, because the presenter exists only from then on, and
     * before either toggle runs, because both touch mLocalFaceLayout.
     */
    public void bindData(LocalFaceLayout localFaceLayout) {
        this.mLocalFaceLayout = localFaceLayout;
        this.mLocalFaceLayout.bindFaceSendLayoutPresenter(iPrestenter);
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_face_send, this);
        unbinder = ButterKnife.bind(this);
    }

    public void initData() {
        // The presenter's constructor calls setPresenter, which fills iPrestenter.
        new FaceSendLaoutPresenter(this);
    }

    public void initListener() {
        edChatInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // The send key sends as the send button does.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    onTvChatSendClicked();
                    handled = true;
                }
                return handled;
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Binds again on every attach, since each detach unbinds (a second unbind would throw).
        unbinder = ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The keyboard timer must not reach the unbound input.
        if (mHideTimer != null) {
            mHideTimer.dispose();
        }
        unbinder.unbind();
        sendMessageCallback = null;
    }

    @OnClick(R.id.image_chat_emoji)
    public void onImageChatEmojiClicked() {
        if (isShowKeyBoard) {
            hideEmotionLayout();
        } else {
            showEmotionLayout();
        }
    }

    @OnClick(R.id.ed_chat_input)
    public void onEdChatInputClicked() {
        // Tapping the input while the panel is open closes the panel and brings the keyboard back;
        // with the panel closed, the tap does nothing here.
        if (isShowKeyBoard) {
            hideEmotionLayout();
        }
    }

    @OnClick(R.id.tv_chat_send)
    public void onTvChatSendClicked() {
        // Trimmed text is both checked and sent, so leading and trailing spaces never reach the
        // callback, and input made only of spaces is rejected as empty.
        String content = edChatInput.getText().toString().trim();
        // The input is cleared only when the presenter accepts. The callback must be set by then,
        // including after a detach has cleared it.
        if (iPrestenter.sendYXMessage(content)) {
            sendMessageCallback.sendMessage(content);
            edChatInput.setText("");
        }
    }

    @Override
    public void setPresenter(FaceSendLaoutContract.IPrestenter presenter) {
        this.iPrestenter = presenter;
    }

    @Override
    public EditText getEditInput() {
        return edChatInput;
    }

    @Override
    public void addWorkEtTextForLocalFace(SpannableString ss) {
        LogUtils.e(ss.toString());
        // Inserts at the selection end, so any selected text stays and the face lands after it.
        edChatInput.getText().insert(edChatInput.getSelectionEnd(), ss);
    }

    @Override
    public void deleteLocalFace() {
        // Deletes a whole face token such as "[微笑]" ending at the cursor, otherwise one character.
        // E.g. "hi[微笑]" with the cursor at 6: "[" is at 2, so 2 to 6 is removed.
        int start = edChatInput.getSelectionStart();
        if (start > 0) {
            String body = edChatInput.getText().toString();
            if (TextUtils.isEmpty(body)) {
                return;
            }
            String tempStr = body.substring(0, start);
            int i = tempStr.lastIndexOf("[");//获取最后一个表情的位置
            if (i != -1) {
                CharSequence cs = tempStr.substring(i, start);
                // cs has no other "[": one "]" at its end plus a face match make it one token.
                if (cs.toString().indexOf("]") == cs.length() - 1 && FaceManager.getInstance().checkEditInputContainFace(cs.toString())) {
                    edChatInput.getEditableText().delete(i, start);
                    return;
                }
            }
            // Reached when no complete face token ends at the cursor; tempStr.length() equals
            // start, so only the character before the cursor is removed.
            edChatInput.getEditableText().delete(tempStr.length() - 1, start);
        }
    }

    @Override
    public void hideEmotionLayout() {
        isShowKeyBoard = false;
        mLocalFaceLayout.setVisibility(GONE);
        // The panel is hidden at once and the keyboard is shown 200 ms later on the main thread;
        // the Disposable is kept so that onDetachedFromWindow can cancel it.
        mHideTimer = Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                edChatInput.requestFocus();
                SystemUtils.showKeyBoard(edChatInput);
            }
        });
    }

    @Override
    public void showEmotionLayout() {
        isShowKeyBoard = true;
        SystemUtils.hideSoftInput(edChatInput);
        // The reverse order: the keyboard is hidden at once and the panel becomes visible 300 ms
        // later on the main thread.
        Observable.timer(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                mLocalFaceLayout.setVisibility(VISIBLE);
            }
        });
    }

    public void setSendMessageCallback(SendMessageCallback sendMessageCallback) {
        this.sendMessageCallback = sendMessageCallback;
    }

    public interface SendMessageCallback {
        void sendMessage(String content);
    }
}
