/*
 * Edit text that intercepts the paste menu action: when FaceManager finds faces in the clipboard
 * text, it inserts FaceManager's parsed version at the cursor, sized from 16sp. Other pastes and
 * all other menu items get the default handling.
 */
package com.zalrezo.nndj.ui.widget.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.zalrezo.appcore.utils.ScreenUtils;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.widget.view.face.FaceManager;

/**
 * class: 监听粘贴 类型的输入处理
 */
public class PasteListenerEditText extends AppCompatEditText {


    private static final int PASTE_ID = android.R.id.paste;

    public PasteListenerEditText(Context context) {
        super(context);
    }

    public PasteListenerEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        boolean consumed ;
        if (id == PASTE_ID){
            ClipboardManager clip = (ClipboardManager) getContext().getSystemService
                    (Context.CLIPBOARD_SERVICE);
            // Null when the clipboard holds no text, which falls through to the normal paste.
            CharSequence clipText = clip.getText();
           if(clipText != null && FaceManager.getInstance().checkEditInputContainFace(clipText.toString())){
               // 16sp in pixels, passed to parsLocalFace as the size of the inserted faces.
               int typeSize = ScreenUtils.sp2px(BaseApplication.getInstance(),16.0F);
                // Inserts at the selection end without replacing selected text, and reports the
                // action handled so the default paste does not run as well.
                getText().insert(getSelectionEnd(), FaceManager.getInstance().parsLocalFace(typeSize, clipText.toString()));
               consumed =  true;
           }else {
               consumed =  super.onTextContextMenuItem(id);
           }
        }else {
            consumed =  super.onTextContextMenuItem(id);
        }
        return consumed;
    }
}
