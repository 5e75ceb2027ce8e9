package dialog;

import com.solmevel.mots_fleches.send_progress.ProgressPage;

import java.io.IOException;

import app.sendprogress.RequestRateLimiter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import util.Clock;

/**
 * HTTP callback whose tag picks the request it answers; owner is the object the answer goes to.
 * Tag 28: the progress upload. The server answers with the six-digit code, which goes to the page's
 * fetchedCode; any failure gives "ERR". Tag 29: the code request, answered in ProgressPage's
 * resultCode ("NO" with data, "CODE" for an unknown code) or resultMessage. Each answered request
 * adds a stamp to RequestRateLimiter.
 */
public final class ResponseCallback implements Callback
{
    public final int tag;
    public final Object owner;

    public ResponseCallback(int tag, Object owner)
    {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public final void onFailure(Call call, IOException e)
    {
        RequestRateLimiter.timestamps.add(Clock.now());
        switch (tag)
        {
        case 28:
            ((ProgressPage) owner).fetchedCode = "ERR";
            break;
        case 29:
            ((ProgressPage) owner).resultMessage = e.toString();
            break;
        }
    }

    @Override
    public final void onResponse(Call call, Response response) throws IOException
    {
        RequestRateLimiter.timestamps.add(Clock.now());
        switch (tag)
        {
        case 28:
            String code;
            try
            {
                code = response.isSuccessful() ? response.body().string().trim() : "";
            }
            finally
            {
                response.close();
            }
            ((ProgressPage) owner).fetchedCode = code.matches("[0-9]{6}") ? code : "ERR";
            break;
        case 29:
            // The code request: 200 gives the stored progress, 404 an unknown code. data is set
            // before resultCode, which the page's poller reads.
            ProgressPage page = (ProgressPage) owner;
            try
            {
                if (response.code() == 404)
                {
                    page.resultCode = "CODE";
                }
                else if (response.isSuccessful())
                {
                    page.data = response.body().bytes();
                    page.resultCode = "NO";
                }
                else
                {
                    page.resultMessage = "HTTP " + response.code();
                }
            }
            catch (IOException readError)
            {
                page.resultMessage = readError.toString();
            }
            finally
            {
                response.close();
            }
            break;
        }
    }
}
