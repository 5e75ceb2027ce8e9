package network;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import prompt.PromptState;

/**
 * The app's one HTTP client, shared by the progress upload and download and the prompt report.
 */
public final class HttpClientHolder
{
    public static final OkHttpClient client = new OkHttpClient();

    /**
     * Sends the prompt report as a GET of url. Once the server has taken it, the block goes back to
     * idle; on failure it stays, and the next resume retries.
     */
    public static void sendPrompt(Context context, String url, PromptState state)
    {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback()
        {
            @Override
            public void onFailure(Call call, IOException e)
            {
            }

            @Override
            public void onResponse(Call call, Response response)
            {
                if (response.isSuccessful())
                {
                    state.state = 0;
                    state.remaining = 100;
                    state.retries = 5;
                }
                response.close();
            }
        });
    }
}
