/*
 * Maps bracketed text tokens such as "[微笑]" to drawable resources and turns those tokens in text
 * into inline image spans. A single shared instance is filled once by init(), which builds a token
 * list, a token-to-item map and one alternation regex on an RxJava io thread. The regex is stored
 * last in a volatile field, and every reader checks it for null first. Until loading finishes,
 * lookups return empty or unchanged results; afterwards they see the filled list and map.
 * parsLocalFace marks every token in a string, while addLocalFace builds a span for one chosen
 * item.
 */
package com.zalrezo.nndj.ui.widget.view.face;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.zalrezo.appcore.utils.ScreenUtils;
import com.zalrezo.nndj.R;
import com.zalrezo.nndj.application.BaseApplication;
import com.zalrezo.nndj.ui.widget.view.face.bean.FaceItemInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FaceManager {

    /**
     * 本地
     */
    private Map<String, FaceItemInfo> mLocalFaceMap = new HashMap<String, FaceItemInfo>();
    /**
     * Kept in insertion order, which is the order of the setLocalFace calls in loadLocalFace, and
     * exposed in that order by getLocalInfos; the map serves only lookup by matched text.
     */
    private List<FaceItemInfo> mLocalInfos = new ArrayList<FaceItemInfo>();
    /**
     * Null until loading compiles it. It is written after the list and map are filled, so a thread
     * that reads it as non-null also sees those earlier writes.
     */
    private volatile Pattern mPattern;// 匹配正则
    /**
     * Set by the first init.
     */
    private boolean mLoadStarted;

    private FaceManager() {

    }

    public static FaceManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private static class LazyHolder {
        /**
         * The JVM initialises this holder class on the first getInstance call, so the instance is
         * created lazily and only once without explicit locking.
         */
        private static final FaceManager INSTANCE = new FaceManager();
    }

    /**
     * 加载本地表情数据
     */
    public void init() {
        // Only the first call loads (the launcher calls this on every start): a second load would
        // append every entry to the list again, while the map keeps one entry per key.
        if (mLoadStarted) {
            return;
        }
        mLoadStarted = true;
        // The emitter never emits, so the consumer has nothing to do. Subscribing is what starts
        // the work, and subscribeOn runs it on an io thread rather than the caller's.
        loadLocalFace().subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
    }

    private Flowable loadLocalFace() {
        return Flowable.create(new FlowableOnSubscribe() {
            @Override
            public void subscribe(FlowableEmitter e) throws Exception {
                StringBuilder patternString = new StringBuilder();
                BaseApplication.getInstance().getResources();
                // Builds "(t1|t2|...|tn)". Each token is quoted so its brackets are literal, and
                // each is followed by '|'. For "[上]" and "[举手]" alone this would give
                // (\Q[上]\E|\Q[举手]\E|, and the trailing '|' is later turned into ')'.
                patternString.append('(');
                setLocalFace(patternString, "[上]", R.drawable.emoji_1);
                setLocalFace(patternString, "[举手]", R.drawable.emoji_2);
                setLocalFace(patternString, "[亲亲]", R.drawable.emoji_3);
                setLocalFace(patternString, "[傲慢]", R.drawable.emoji_4);
                setLocalFace(patternString, "[发烧]", R.drawable.emoji_5);
                setLocalFace(patternString, "[受伤]", R.drawable.emoji_6);
                setLocalFace(patternString, "[口哨]", R.drawable.emoji_7);
                setLocalFace(patternString, "[右]", R.drawable.emoji_8);
                setLocalFace(patternString, "[吃惊]", R.drawable.emoji_9);
                setLocalFace(patternString, "[吐舌]", R.drawable.emoji_10);
                setLocalFace(patternString, "[呆萌]", R.drawable.emoji_11);
                setLocalFace(patternString, "[呵呵]", R.drawable.emoji_12);
                setLocalFace(patternString, "[困]", R.drawable.emoji_13);
                setLocalFace(patternString, "[大哭]", R.drawable.emoji_14);
                setLocalFace(patternString, "[大笑]", R.drawable.emoji_15);
                setLocalFace(patternString, "[失望]", R.drawable.emoji_16);
                setLocalFace(patternString, "[好吃]", R.drawable.emoji_17);
                setLocalFace(patternString, "[好的]", R.drawable.emoji_18);
                setLocalFace(patternString, "[嫌弃]", R.drawable.emoji_19);
                setLocalFace(patternString, "[完美]", R.drawable.emoji_20);
                setLocalFace(patternString, "[崩溃]", R.drawable.emoji_21);
                setLocalFace(patternString, "[左]", R.drawable.emoji_22);
                setLocalFace(patternString, "[开心]", R.drawable.emoji_23);
                setLocalFace(patternString, "[弱]", R.drawable.emoji_24);
                setLocalFace(patternString, "[强]", R.drawable.emoji_25);
                setLocalFace(patternString, "[得意]", R.drawable.emoji_26);
                setLocalFace(patternString, "[微笑]", R.drawable.emoji_27);
                // The three ico_del_face keys share one drawable but are distinct strings, so each
                // gets its own map entry, list position and regex alternative.
                setLocalFace(patternString, "[ico_del_face]", R.drawable.ico_del_face);
                setLocalFace(patternString, "[怒]", R.drawable.emoji_28);
                setLocalFace(patternString, "[怒气]", R.drawable.emoji_29);
                setLocalFace(patternString, "[思考]", R.drawable.emoji_30);
                setLocalFace(patternString, "[恐惧]", R.drawable.emoji_31);
                setLocalFace(patternString, "[恶魔]", R.drawable.emoji_32);
                setLocalFace(patternString, "[惊讶]", R.drawable.emoji_33);
                setLocalFace(patternString, "[担心]", R.drawable.emoji_34);
                setLocalFace(patternString, "[拳头]", R.drawable.emoji_35);
                setLocalFace(patternString, "[挥手]", R.drawable.emoji_36);
                setLocalFace(patternString, "[无奈]", R.drawable.emoji_37);
                setLocalFace(patternString, "[无视]", R.drawable.emoji_38);
                setLocalFace(patternString, "[无语]", R.drawable.emoji_39);
                setLocalFace(patternString, "[晕]", R.drawable.emoji_40);
                setLocalFace(patternString, "[汗]", R.drawable.emoji_41);
                setLocalFace(patternString, "[流汗]", R.drawable.emoji_42);
                setLocalFace(patternString, "[淘气]", R.drawable.emoji_43);
                setLocalFace(patternString, "[满意]", R.drawable.emoji_44);
                setLocalFace(patternString, "[爱你]", R.drawable.emoji_45);
                setLocalFace(patternString, "[生气]", R.drawable.emoji_46);
                setLocalFace(patternString, "[生病]", R.drawable.emoji_47);
                setLocalFace(patternString, "[白眼]", R.drawable.emoji_48);
                setLocalFace(patternString, "[皱眉]", R.drawable.emoji_49);
                setLocalFace(patternString, "[眨眼睛]", R.drawable.emoji_50);
                setLocalFace(patternString, "[眼泪]", R.drawable.emoji_51);
                setLocalFace(patternString, "[瞌睡]", R.drawable.emoji_52);
                setLocalFace(patternString, "[破涕为笑]", R.drawable.emoji_53);
                setLocalFace(patternString, "[祈祷]", R.drawable.emoji_54);
                setLocalFace(patternString, "[ico_del_face_2]", R.drawable.ico_del_face);
                setLocalFace(patternString, "[脸红]", R.drawable.emoji_55);
                setLocalFace(patternString, "[色]", R.drawable.emoji_56);
                setLocalFace(patternString, "[苦恼]", R.drawable.emoji_57);
                setLocalFace(patternString, "[调皮]", R.drawable.emoji_58);
                setLocalFace(patternString, "[郁闷]", R.drawable.emoji_59);
                setLocalFace(patternString, "[酷]", R.drawable.emoji_60);
                setLocalFace(patternString, "[钱]", R.drawable.emoji_61);
                setLocalFace(patternString, "[闭嘴]", R.drawable.emoji_62);
                setLocalFace(patternString, "[难受]", R.drawable.emoji_63);
                setLocalFace(patternString, "[难过]", R.drawable.emoji_64);
                setLocalFace(patternString, "[震惊]", R.drawable.emoji_65);
                setLocalFace(patternString, "[露齿笑]", R.drawable.emoji_66);
                setLocalFace(patternString, "[飞吻]", R.drawable.emoji_67);
                setLocalFace(patternString, "[鼓掌]", R.drawable.emoji_68);
                setLocalFace(patternString, "[ico_del_face_3]", R.drawable.ico_del_face);
                // Swaps the final '|' for ')' to close the group.
                patternString.replace(patternString.length() - 1, patternString.length(), ")");
                // Assigned last so that readers, which test mPattern for null, never see a pattern
                // before the list and map are complete.
                mPattern = Pattern.compile(patternString.toString());
            }
        }, BackpressureStrategy.BUFFER).subscribeOn(Schedulers.io()).observeOn(Schedulers.io());
    }

    /**
     * Returns the live list, not a copy, once loading has completed (mPattern is set last);
     * an empty list until then.
     */
    public List<FaceItemInfo> getLocalInfos() {
        return mPattern == null ? new ArrayList<FaceItemInfo>() : mLocalInfos;
    }

    private void setLocalFace(StringBuilder patternString, String faceContent, int resid) {
        FaceItemInfo faceItemInfo = new FaceItemInfo();
        faceItemInfo.FaceContent = faceContent;
        faceItemInfo.resid = resid;
        setLocalData(patternString, faceItemInfo);
    }

    /**
     * A repeated token would overwrite its map entry but still be added to the list and the regex
     * a second time.
     */
    private void setLocalData(StringBuilder patternString, FaceItemInfo faceItemInfo) {
        patternString.append(Pattern.quote(faceItemInfo.FaceContent));
        patternString.append('|');
        mLocalFaceMap.put(faceItemInfo.FaceContent, faceItemInfo);
        mLocalInfos.add(faceItemInfo);
    }

    /**
     * 检查聊天框
     */
    public boolean checkEditInputContainFace(String originMsg) {
        // Before loading completes, and for null or empty input, reports that no token is present.
        if (mPattern == null || TextUtils.isEmpty(originMsg)) {
            return false;
        }
        final Matcher matcher = mPattern.matcher(originMsg);
        // find() succeeds on the first token anywhere in the text. For example, "hi[酷]!" returns
        // true, so the text need not consist only of tokens.
        return matcher.find();
    }

    /**
     * Wraps the plain text so that offsets found in oldStr line up with the builder's characters.
     */
    public SpannableStringBuilder parsLocalFace(int size, String oldStr) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(oldStr);
        return parsLocalFace(size, spannableString, oldStr);
    }

    /**
     * 加载本地表情
     */
    public SpannableStringBuilder parsLocalFace(int size, SpannableStringBuilder spannableString, String oldStr) {
        // Before loading completes, the text comes back with no spans added.
        if (mPattern == null) {
            return spannableString;
        }
        // Matches run over oldStr while spans go into spannableString, so both must hold the same
        // characters at the same offsets. Otherwise spans land on the wrong range, or setSpan
        // throws for an end past the builder's length.
        final Matcher matcher = mPattern.matcher(oldStr);
        while (matcher.find()) {
            // Every match is one of the map keys, because the regex was built from exactly those
            // keys, so the lookup finds an item.
            FaceItemInfo faceItemInfo = mLocalFaceMap.get(matcher.group());
            Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(faceItemInfo.resid);
            // size is used as both width and height in pixels, so each face is drawn as a
            // size×size square.
            drawable.setBounds(0, 0, size, size);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            // The span covers the whole token. For example, "[酷]" starting at offset 2 gives start
            // 2 and end 5, so the image replaces those characters on screen while the text itself
            // is unchanged.
            spannableString.setSpan(span, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public SpannableString addLocalFace(FaceItemInfo faceItemInfo) {
        SpannableString spannableString = null;
        try {
            // A fixed 16 sp size, converted to pixels through ScreenUtils.
            final int size = ScreenUtils.sp2px(BaseApplication.getInstance(), 16.0F);
            Drawable drawable = BaseApplication.getInstance().getResources().getDrawable(faceItemInfo.resid);
            drawable.setBounds(0, 0, size, size);
            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            spannableString = new SpannableString(faceItemInfo.FaceContent);
            // The span covers the full token, e.g. 0 to 4 for "[微笑]". When the result is inserted
            // into text, the image shows while the text still holds the token that parsLocalFace
            // and checkEditInputContainFace recognise.
            spannableString.setSpan(span, 0, faceItemInfo.FaceContent.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, such as a null item or a missing resource, yields null rather than a
            // partial string, so callers must check for null.
            spannableString = null;
        }
        return spannableString;
    }

    public static class FaceProperties {
        public String key;
        public String value;
    }
}
