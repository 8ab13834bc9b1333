package cn.selvonia.commons.converter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the raw body of a 2xx answer to success (null when the answer has no body); any other
 * answer or a failed call goes to failure.
 */
public abstract class StringCallback implements Callback<String> {

    public abstract void success(String body);

    public abstract void failure(RetrofitError error);

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            success(response.body());
        } else {
            failure(RetrofitError.fromResponse(response));
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        failure(RetrofitError.fromThrowable(t));
    }
}
