package cn.selvonia.commons.converter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * For Call<String>: hands the body of a 2xx answer to success as an XsonObject (empty when the
 * body is empty or not a JSON object); any other answer or a failed call goes to failure.
 */
public abstract class XsonCallback implements Callback<String> {

    public abstract void success(XsonObject object);

    public abstract void failure(RetrofitError error);

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (response.isSuccessful()) {
            success(new XsonObject(response.body()));
        } else {
            failure(RetrofitError.fromResponse(response));
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        failure(RetrofitError.fromThrowable(t));
    }
}
