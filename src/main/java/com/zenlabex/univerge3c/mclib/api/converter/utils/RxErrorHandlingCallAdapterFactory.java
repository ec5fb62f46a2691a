/*
 * Wraps Retrofit's own RxJava 2 adapter factory: for each service method return type it takes the
 * stock adapter and, when that is non-null, returns a wrapper that reports the same response type
 * and adds an error-mapping step to the reactive type the stock adapter produces. The mapping
 * keeps an McException as it is and routes other throwables to the matching McException.Companion
 * factory.
 */
package com.zenlabex.univerge3c.mclib.api.converter.utils;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * RxJava 2 call adapter whose Flowable and Observable results fail with an [McException]:
 * HTTP for an error status, NETWORK for an I/O failure, UNEXPECTED for anything else.
 */
public class RxErrorHandlingCallAdapterFactory extends CallAdapter.Factory {
    /**
     * Stock factory whose adapters do the real work; instances of this class come only through
     * create.
     */
    private final RxJava2CallAdapterFactory original = RxJava2CallAdapterFactory.create();

    private RxErrorHandlingCallAdapterFactory() {
    }

    public static CallAdapter.Factory create() {
        return new RxErrorHandlingCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null for return types the stock factory does not handle, so Retrofit goes on to other
        // factories.
        CallAdapter<?, ?> adapter = original.get(returnType, annotations, retrofit);
        return adapter == null ? null : new RxCallAdapterWrapper<>(retrofit, adapter);
    }

    private static final class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        private final Retrofit retrofit;
        private final CallAdapter<R, ?> wrapped;

        @SuppressWarnings("unchecked")
        RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<?, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrapped = (CallAdapter<R, ?>) wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @Override
        public Object adapt(Call<R> call) {
            // The stock adapter builds the stream; only its error path is replaced.
            Object result = wrapped.adapt(call);
            if (result instanceof Flowable) {
                return ((Flowable<?>) result).onErrorResumeNext(
                        (Throwable t) -> Flowable.error(asMcException(t)));
            }
            if (result instanceof Observable) {
                return ((Observable<?>) result).onErrorResumeNext(
                        (Throwable t) -> Observable.error(asMcException(t)));
            }
            // Other types, such as Single, Maybe or Completable, are returned without the mapping.
            return result;
        }

        private McException asMcException(Throwable throwable) {
            // An McException raised upstream passes through as it is, so an error is never wrapped
            // twice.
            if (throwable instanceof McException) {
                return (McException) throwable;
            }
            if (throwable instanceof HttpException) {
                // The URL comes from the request behind the raw response, and retrofit is passed
                // along with the response to the factory.
                Response<?> response = ((HttpException) throwable).response();
                return McException.Companion.httpError(
                        response.raw().request().url().toString(), response, retrofit);
            }
            if (throwable instanceof IOException) {
                return McException.Companion.networkError((IOException) throwable);
            }
            return McException.Companion.unexpectedError(throwable);
        }
    }
}
