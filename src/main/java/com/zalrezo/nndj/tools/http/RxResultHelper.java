/*
 * Adapts server responses wrapped in BaseHttpResult for use with compose in Flowable chains.
 * handleeResult unwraps each result. A Code other than 1 becomes onError carrying the server Msg,
 * a null Data emits nothing for that result, and otherwise Data is emitted. handleBaseHttpResult
 * passes results through unchanged.
 */
package com.zalrezo.nndj.tools.http;

import com.zalrezo.nndj.bean.response.BaseHttpResult;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.functions.Function;

/**
 * 服务器返回结果处理
 */
public class RxResultHelper {

    /**
     * 服务器成功的返回码
     */
    private static final int CODE_SUCCESS = 1;

    /**
     * 取出返回数据；返回码不是成功时，以服务器的 Msg 作为异常信息交给 onError
     */
    public static <T> FlowableTransformer<BaseHttpResult<T>, T> handleeResult() {
        return new FlowableTransformer<BaseHttpResult<T>, T>() {
            @Override
            public Publisher<T> apply(Flowable<BaseHttpResult<T>> upstream) {
                // flatMap lets each result become an error, an empty flow or a single item.
                return upstream.flatMap(new Function<BaseHttpResult<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(BaseHttpResult<T> result) throws Exception {
                        if (result.Code != CODE_SUCCESS) {
                            return Flowable.error(new Exception(result.Msg));
                        }
                        // A successful response with no Data produces no onNext, so a
                        // single-request subscriber sees only onComplete.
                        if (result.Data == null) {
                            return Flowable.empty();
                        }
                        return Flowable.just(result.Data);
                    }
                });
            }
        };
    }

    /**
     * 原样交出 BaseHttpResult，返回码由调用方自己判断
     */
    public static FlowableTransformer<BaseHttpResult, BaseHttpResult> handleBaseHttpResult() {
        return new FlowableTransformer<BaseHttpResult, BaseHttpResult>() {
            @Override
            public Publisher<BaseHttpResult> apply(Flowable<BaseHttpResult> upstream) {
                return upstream;
            }
        };
    }
}
