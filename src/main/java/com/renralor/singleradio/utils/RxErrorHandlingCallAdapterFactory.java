/*
 * Wraps Retrofit's RxJava 2 call adapter factory so that error handling is done in one place. For
 * each return type the stock factory accepts, it returns an adapter that passes on the stock
 * response type and adaptation. It then maps any error the resulting Observable emits through
 * asRetrofitException. HTTP errors, IOExceptions and everything else each become the matching
 * RetrofitException kind, so subscribers see one error type.
 */
package com.renralor.singleradio.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 call adapter that turns every error of a call's Observable into a RetrofitException,
 * which the presenters cast to.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Does the real adaptation; this factory only decorates the adapters it returns.
     */
    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @SuppressWarnings("unchecked")
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<Object, ?> wrapped = (CallAdapter<Object, ?>) original.get(returnType, annotations, retrofit);
        // Null means the stock factory cannot handle this return type, and Retrofit then asks the
        // next registered factory.
        if (wrapped == null) {
            return null;
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return wrapped.responseType();
            }

            @Override
            public Object adapt(Call<Object> call) {
                // AppApi's calls are all Observables.
                Observable<Object> observable = (Observable<Object>) wrapped.adapt(call);
                // onErrorResumeNext swaps the error signal, so subscribers receive the
                // RetrofitException instead of the original throwable; emitted values pass through
                // unchanged.
                return observable.onErrorResumeNext((Throwable throwable) ->
                        Observable.error(asRetrofitException(throwable, retrofit)));
            }
        };
    }

    private static RetrofitException asRetrofitException(Throwable throwable, Retrofit retrofit) {
        // A non-2xx answer keeps its response, so its error body can be read.
        if (throwable instanceof HttpException) {
            return RetrofitException.httpError(((HttpException) throwable).response(), retrofit, throwable);
        }
        // Connection failures and timeouts surface as IOException and carry no response, so they
        // become network errors.
        if (throwable instanceof IOException) {
            return RetrofitException.networkError((IOException) throwable);
        }
        return RetrofitException.unexpectedError(throwable);
    }
}
