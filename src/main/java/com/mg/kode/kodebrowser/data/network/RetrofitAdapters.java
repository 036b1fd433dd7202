package com.mg.kode.kodebrowser.data.network;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * JSON bodies through Gson and Observable results for the Retrofit services (the build carries
 * neither Retrofit's converter-gson nor its RxJava 2 adapter).
 */
public final class RetrofitAdapters {
    private RetrofitAdapters() {
    }

    public static Converter.Factory gson() {
        final Gson gson = new Gson();
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                return body -> {
                    try {
                        return gson.fromJson(body.charStream(), type);
                    } finally {
                        body.close();
                    }
                };
            }
        };
    }

    public static CallAdapter.Factory observable() {
        return new CallAdapter.Factory() {
            @Override
            public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
                if (getRawType(returnType) != Observable.class) {
                    return null;
                }
                final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
                return new CallAdapter<Object, Observable<Object>>() {
                    @Override
                    public Type responseType() {
                        return bodyType;
                    }

                    @Override
                    public Observable<Object> adapt(retrofit2.Call<Object> call) {
                        return Observable.fromCallable(() -> {
                            Response<Object> response = call.clone().execute();
                            if (!response.isSuccessful() || response.body() == null) {
                                throw new HttpException(response);
                            }
                            return response.body();
                        });
                    }
                };
            }
        };
    }
}
