package cn.selvonia.commons.converter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the body of a 2xx answer, already converted by the Retrofit's Gson converter to the
 * call's type T, to success (null when the answer has no body); any other answer, a failed call
 * or a body that does not convert goes to failure.
 */
public abstract class GsonCallback<T> implements Callback<T> {

    public abstract void success(T t);

    public abstract void failure(RetrofitError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            failure(RetrofitError.fromResponse(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failure(RetrofitError.fromThrowable(t));
    }
}
